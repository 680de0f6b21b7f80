/*
 * Binds a list of venue records to rows that show a rounded, center-cropped cover image, name,
 * booking count, distance and an optional tag, and nests a horizontal RecyclerView of service
 * labels inside each row. onCreateDataViewHolder looks the row's views up once and caches them on
 * the holder, and onBindDataViewHolder fills them for one position. Each bound row that has
 * services gets a new inner ServiceAdapter over that row's own service list. The show flag from
 * the constructor, together with each record's level, decides whether the tag view appears.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.play.VenueDataBean;
import com.galsalia.didi.util.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动场馆RecyclerView的Adapter
 */

public class PlayFacilityAdapter extends BaseAdapter{
    private Context context;
    private List<VenueDataBean.ResultBean> result;
    /**
     * Holds the inner adapter built by the latest bind that had services, so it refers to the last
     * such row bound rather than to any particular row.
     */
    private ServiceAdapter serviceAdapter;
    private ViewHodler viewHodler;
    /**
     * Display switch from the constructor; only the value 1 lets level-3 venues show their tag
     * view.
     */
    private int show;

    public PlayFacilityAdapter(Context context, List<VenueDataBean.ResultBean> result, int show) {
        this.context = context;
        this.result = result;
        this.show = show;
    }
    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.item_facility_layout,null);
        // Views are looked up once here and cached on the holder so binding does not repeat
        // findViewById for every row.
        viewHodler = new ViewHodler(view);
        viewHodler.iv_facility_bg = (ImageView) view.findViewById(R.id.iv_facility_bg);
        viewHodler.tv_facility_name = (TextView) view.findViewById(R.id.tv_facility_name);
        viewHodler.tv_facility_style = (TextView) view.findViewById(R.id.tv_facility_style);
        viewHodler.tv_people_number = (TextView) view.findViewById(R.id.tv_people_number);
        viewHodler.tv_km = (TextView) view.findViewById(R.id.tv_km);
        viewHodler.rv_service = (RecyclerView) view.findViewById(R.id.rv_service);
        return viewHodler;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHodler viewHodler = (ViewHodler) holder;
        VenueDataBean.ResultBean resultBean = result.get(position);
        // Center-crops first and then applies the rounded transform; DiskCacheStrategy.ALL caches
        // both the source image and the transformed result.
        Glide.with(context)
                .load(resultBean.getUrl())
                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(viewHodler.iv_facility_bg);
        // The tag view is shown only when the level string is exactly "3" and show is 1; every
        // other case sets GONE, which also resets a recycled row.
        if(resultBean.getLevel().equals("3") && show == 1){
            viewHodler.tv_facility_style.setVisibility(View.VISIBLE);
        }else {
            viewHodler.tv_facility_style.setVisibility(View.GONE);
        }
        // Both branches set the text, so a null or empty name clears whatever a recycled row
        // showed before.
        if(!TextUtils.isEmpty(resultBean.getName()))
            viewHodler.tv_facility_name.setText(resultBean.getName());
        else
            viewHodler.tv_facility_name.setText("");
        // The booking suffix is added only when a count is present, e.g. "12" becomes "12人预定".
        if(!TextUtils.isEmpty(resultBean.getComes())){
            viewHodler.tv_people_number.setText(resultBean.getComes() + "人预定");
        }else{
            viewHodler.tv_people_number.setText("");
        }
        if(!TextUtils.isEmpty(resultBean.getJuli())){
           String juli = resultBean.getJuli();
            // Keeps one digit after the decimal point by cutting at the point's index plus two:
            // for "3.456" the point is at 1, substring(0, 3) gives "3.4" and the view shows
            // "3.4km"; values without a point are shown whole.
            if (juli.contains(".")){
                int i = juli.indexOf(".");
                juli = juli.substring(0,i+2);
            }
            viewHodler.tv_km.setText(juli+"km");
        }else{
            viewHodler.tv_km.setText("");
        }

        // A row with a non-empty services list gets its own horizontal layout manager and a new
        // ServiceAdapter over that list; other rows have their inner adapter cleared.
        if(resultBean.getServices() != null && resultBean.getServices().size() != 0){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHodler.rv_service.setLayoutManager(linearLayoutManager);
            if(serviceAdapter == null){
                serviceAdapter = new ServiceAdapter(resultBean.getServices());
            }else{
                // Both branches end with a new adapter over this row's services; the notify call
                // goes to that fresh adapter before it is attached.
                serviceAdapter = null;
                serviceAdapter = new ServiceAdapter(resultBean.getServices());
                serviceAdapter.notifyDataSetChanged();
            }
            viewHodler.rv_service.setAdapter(serviceAdapter);
        }else{
            // A recycled row must not keep the previous venue's services.
            viewHodler.rv_service.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size; the zero check yields the same value either way.
        return result.size() == 0 ? 0: result.size() ;
    }

    class ViewHodler extends RecyclerView.ViewHolder{
        ImageView iv_facility_bg;
        TextView tv_facility_name;
        TextView tv_facility_style;
        TextView tv_people_number;
        TextView tv_km;
        RecyclerView rv_service;

        public ViewHodler(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner adapter for one row's service labels; it uses the outer adapter's context to inflate
     * its items.
     */
    class ServiceAdapter extends BaseAdapter {
        private ViewHolder viewHolder;
        private List<VenueDataBean.ResultBean.ServicesBean> services = new ArrayList<>();

        public ServiceAdapter(List<VenueDataBean.ResultBean.ServicesBean> services) {
            this.services = services;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates against the parent with attachToRoot false so the item's layout params are
            // resolved for the horizontal list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_service_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.tv_service = (TextView) view.findViewById(R.id.tv_service);
            return viewHolder;
        }

        @Override
        protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String name = services.get(position).getName();
            if(!TextUtils.isEmpty(name)){
                viewHolder.tv_service.setText(name);
            }else{
                viewHolder.tv_service.setText("");
            }
            // Names of four or more characters get the long background and shorter or null names
            // the short one, so a two-character label uses the short drawable.
            if(name != null && name.length() >= 4){
                viewHolder.tv_service.setBackgroundResource(R.drawable.poject_style_long_icon);
            }else {
                viewHolder.tv_service.setBackgroundResource(R.drawable.poject_style_short_icon);
            }
        }

        @Override
        public int getItemCount() {
            return services.size() == 0 ? 0 : services.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_service;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
