/*
 * RecyclerView adapter that shows one review per row: star rating, round avatar, text, author
 * name, order number, and the entry's test, start time and title. onCreateDataViewHolder inflates
 * item_assess_layout, looks up each child view once into the ViewHolder, and records the Context
 * that onBindDataViewHolder later hands to Glide. Binding fills the views from the list item at
 * the given position.
 */
package com.galsalia.didi.view.my.assess.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.my.bean.MyAssessBean;
import com.galsalia.didi.util.netutils.GlideCircleTransform;

import java.util.List;

public class MyAssessAdapter extends BaseAdapter<MyAssessBean.ResultBean, MyAssessAdapter.ViewHolder> {

    /**
     * Held as passed in, not copied, and both binding and getItemCount read it directly.
     */
    private List<MyAssessBean.ResultBean> mLists;
    private Context context;
    /**
     * Fallback author name for reviews that have no nickname.
     */
    private String phoneNumber;

    public MyAssessAdapter(List<MyAssessBean.ResultBean> lists, String phoneNumber) {
        this.mLists = lists;
        this.phoneNumber = phoneNumber;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_assess_head;
        RatingBar ratingBar;
        TextView tv_assess_content;
        TextView tv_assess_name;
        TextView tv_assess_orderid;
        TextView tv_assess_venue;
        TextView tv_assess_time;
        TextView tv_assess_layout;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assess_layout,
                        parent, false);
        // Captured here because binding needs a Context for Glide and has none of its own; a
        // holder is always created before it is bound.
        context = view.getContext();
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_assess_head = (ImageView) view.findViewById(R.id.iv_assess_head);
        viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        viewHolder.tv_assess_content = (TextView) view.findViewById(R.id.tv_assess_content);
        viewHolder.tv_assess_name = (TextView) view.findViewById(R.id.tv_assess_name);
        viewHolder.tv_assess_orderid = (TextView) view.findViewById(R.id.tv_assess_orderid);
        viewHolder.tv_assess_layout = (TextView) view.findViewById(R.id.tv_assess_layout);
        viewHolder.tv_assess_venue = (TextView) view.findViewById(R.id.tv_assess_venue);
        viewHolder.tv_assess_time = (TextView) view.findViewById(R.id.tv_assess_time);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        String star = mLists.get(position).getStar();
        // An empty or null star leaves the bar unchanged. A value such as "4.5" sets 4.5 stars,
        // and a non-numeric value makes parseFloat throw.
        if (!TextUtils.isEmpty(star))
            holder.ratingBar.setRating(Float.parseFloat(star));
        // A missing or empty avatar URL shows the default icon. Otherwise Glide shows that icon
        // while loading and draws the downloaded image as a circle.
        if (mLists.get(position).getHeadimgurl() == null || mLists.get(position).getHeadimgurl().equals("")) {
            holder.iv_assess_head.setImageResource(R.drawable.my_icon);
        } else {
            Glide.with(context)
                    .load(mLists.get(position).getHeadimgurl())
                    .placeholder(R.drawable.my_icon)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.iv_assess_head);
        }

        holder.tv_assess_content.setText(mLists.get(position).getContent());

        // A non-empty nickname is shown as it is; a null or empty one falls back to the stored
        // phone number.
        if (!TextUtils.isEmpty(mLists.get(position).getNickname())) {
            holder.tv_assess_name.setText(mLists.get(position).getNickname());
        } else {
            holder.tv_assess_name.setText(phoneNumber);
        }
        holder.tv_assess_orderid.setText(mLists.get(position).getNumber());
        holder.tv_assess_venue.setText(mLists.get(position).getTest());
        holder.tv_assess_time.setText(mLists.get(position).getStartime());
        holder.tv_assess_layout.setText(mLists.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Gives the same result as size(), which is already 0 for an empty list.
        return mLists.isEmpty() ? 0 : mLists.size();
    }
}
