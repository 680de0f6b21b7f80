/*
 * Shows each homepage classify entry as a tile with its name and a rounded logo image, and reports
 * taps to a listener the caller sets. The constructor keeps the given list reference, so that
 * list's size drives getItemCount and each position indexes it in onBindViewHolder. Click handling
 * is wired once per holder and reads the listener field at tap time, so setOnItemClickLitener
 * works whether it is called before or after the list is shown.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsalia.didi.R;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.custom.GlideRoundTransform;
import com.galsalia.didi.entity.HomePageBean;

import java.util.List;

public class HomePageLogoAdapter extends RecyclerView.Adapter<HomePageLogoAdapter.ViewHolder> {
    private List<HomePageBean.ResultBean.HomepageClassifyBean> homepageClassify;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    public HomePageLogoAdapter(List<HomePageBean.ResultBean.HomepageClassifyBean> homepageClassify, Context context) {
        this.homepageClassify = homepageClassify;
        this.context = context;
        // The inflater is built once from the given context and reused for every row.
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public HomePageLogoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's params resolve against the
        // RecyclerView without adding the view, which RecyclerView does itself.
        View inflate = mLayoutInflater.inflate(R.layout.homepage_logo, parent, false);
        HomePageLogoAdapter.ViewHolder holder = new HomePageLogoAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomePageLogoAdapter.ViewHolder holder, int position) {
        holder.textView.setText(homepageClassify.get(position).getName());
        // The entry's logo path is appended to a fixed server prefix; the same mipmap is shown
        // while loading and on failure, and Glide is given the app-wide instance rather than the
        // adapter's context.
        Glide.with(MyApp.getInstance()).load("http://www.sports-app.example/Public//" + homepageClassify.get(position).getLogo()).
                transform(new GlideRoundTransform(MyApp.getInstance())).placeholder(R.mipmap.home_load_fail).
                error(R.mipmap.home_load_fail).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return homepageClassify.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.dingcheng_img);
            textView = (TextView) itemView.findViewById(R.id.dingcheng_txt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // getLayoutPosition gives the row's position in the current layout at tap
                        // time, not the one it was bound with.
                        mOnItemClickLitener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    /**
     * Passing null turns taps off, since onClick checks for null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
