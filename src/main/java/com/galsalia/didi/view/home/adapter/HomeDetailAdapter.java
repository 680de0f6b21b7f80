/*
 * Renders article cards showing a title, a love count, a browse count, a shortened timestamp and a
 * picture loaded with Glide. It extends the raw BaseAdapter type, so creation returns a general
 * RecyclerView.ViewHolder and binding casts it back to this adapter's own ViewHolder. getItem
 * exposes the article at a position without copying it.
 */
package com.galsalia.didi.view.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.bean.HomeDetailBean;
import com.galsalia.didi.util.RoundedCornersTransformation;

import java.util.List;

public class HomeDetailAdapter extends BaseAdapter {

   private  Context context;
   private LayoutInflater layoutInflater;
   /**
    * Overwritten on every holder creation; binding uses its parameter rather than this field.
    */
   private ViewHolder viewHolder;
   private List<HomeDetailBean.ResultBean.ArticleBean> mlist;

    public HomeDetailAdapter(Context context, List<HomeDetailBean.ResultBean.ArticleBean> lists) {
        this.context=context;
        this.mlist=lists;
        layoutInflater= LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list means zero items.
        return mlist==null?0:mlist.size();
    }

    @Override
    public HomeDetailBean.ResultBean.ArticleBean getItem(int position) {
        return mlist.get(position);
    }

    /**
     * 创建viewholder
     * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param i
     */
    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        View  view = LayoutInflater.from(context).inflate(R.layout.item_home_detail, viewGroup, false);
        viewHolder = new ViewHolder(view);
        viewHolder.ivDetailImage= (ImageView) view.findViewById(R.id.iv_detail_image);
        viewHolder.tvDetailTittle= (TextView) view.findViewById(R.id.tv_detail_tittle);
        viewHolder.tvOnlooking= (TextView) view.findViewById(R.id.tv_onlooking);
        viewHolder.tvApproving= (TextView) view.findViewById(R.id.tv_approving);
        viewHolder.tvTime= (TextView) view.findViewById(R.id.tv_time);

        return viewHolder;
    }

     /**
      * Viewholder赋值
     */
    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        // onCreateDataViewHolder only ever returns this class's ViewHolder, so the cast holds.
        ViewHolder holder = (ViewHolder) viewHolder1;
        HomeDetailBean.ResultBean.ArticleBean articleBean = mlist.get(i);
        holder.tvApproving.setText(articleBean.getLove());
        holder.tvDetailTittle.setText(articleBean.getTitle());
        holder.tvOnlooking.setText(articleBean.getBrowse());
        // For a "yyyy-MM-dd HH:mm:ss" value, characters 5 to 16 give "MM-dd HH:mm"; a string
        // shorter than 16 characters throws.
        holder.tvTime.setText(articleBean.getR_time().substring(5,16));

        // Only the top corners are rounded, so the image fits the top of the card, and it fades in
        // over 1000 ms.
        Glide.with(context).load(articleBean.getPicture()).bitmapTransform(new RoundedCornersTransformation(context,5, 0, RoundedCornersTransformation.CornerType.TOP))
                .crossFade (1000).into(holder.ivDetailImage);

    }




    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDetailImage;
        private TextView tvDetailTittle,tvOnlooking,tvApproving,tvTime;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
