/*
 * Binds a list of LisaiBean items to card rows in a RecyclerViewPager. Each row shows the item's
 * logo as a center-cropped, rounded image, along with its es text. The adapter keeps the caller's
 * list reference, so later changes to that list are what getItemCount and binding see. Rows are
 * inflated from item_competion_list, and their two child views are looked up once per holder.
 */
package com.galsalia.didi.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.bean.HomeDetailBean;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.GlideRoundTransform;

import java.util.List;

public class LayoutAdapter extends BaseAdapter<List<HomeDetailBean.ResultBean.LisaiBean>, LayoutAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Holds only the most recently created holder; binding uses the holder passed in, not this
     * field.
     */
    private ViewHolder viewHolder;
    private List<HomeDetailBean.ResultBean.LisaiBean> mlisaiBeanList;

    public LayoutAdapter(Context context, RecyclerViewPager recyclerView, List<HomeDetailBean.ResultBean.LisaiBean> lisaiBeanList) {
        this.mContext = context;
        mlisaiBeanList = lisaiBeanList;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0 rows.
        return mlisaiBeanList.size() == 0 ? 0 : mlisaiBeanList.size();
    }

    @Override
    public LayoutAdapter.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_competion_list, viewGroup, false);
        viewHolder = new ViewHolder(view);
        viewHolder.iv_month_bg = view.findViewById(R.id.iv_month_bg);
        viewHolder.tv_style = view.findViewById(R.id.tv_style);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(LayoutAdapter.ViewHolder holder, int position) {
        // With exactly one item, the layout's own image size is kept. Any other count forces a
        // fixed size of 315 by 140 dp, converted to pixels by DensityUtil.
        if (mlisaiBeanList.size() != 1) {
            holder.iv_month_bg.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 315), DensityUtil.dip2px(mContext, 140)));
        }
        HomeDetailBean.ResultBean.LisaiBean lisaiBean = mlisaiBeanList.get(position);

        // An empty or null logo skips loading, and the image view is cleared.
        if (!TextUtils.isEmpty(lisaiBean.getLogo())) {
            // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the
            // already cropped image; both the source and the transformed result are disk-cached.
            Glide.with(mContext).load(lisaiBean.getLogo())
                    .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(holder.iv_month_bg);
        } else {
            // Clearing first cancels any load still pending from when this recycled view showed
            // another item, so that load can't overwrite the placeholder.
            Glide.clear(holder.iv_month_bg);
            holder.iv_month_bg.setImageResource(R.drawable.home_month_bg);
        }
        holder.tv_style.setText(lisaiBean.getEs());

        // The row's tag holds its position as an Integer, for code that reads it back from the
        // view.
        holder.itemView.setTag(position);
    }

    /**
     * Fields are filled in by onCreateDataViewHolder, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_month_bg;
        public TextView tv_style;


        public ViewHolder(View arg0) {
            super(arg0);
        }

    }
}
