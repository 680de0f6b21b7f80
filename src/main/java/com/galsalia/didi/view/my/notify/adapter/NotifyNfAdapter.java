/*
 * Shows notice entries in a RecyclerView, each with a round icon, a title, a shortened start time,
 * and either a text body or a picture. onCreateDataViewHolder inflates a row and caches its five
 * views. onBindDataViewHolder fills them from the entry at a position in the list given to the
 * constructor.
 */
package com.galsalia.didi.view.my.notify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.my.notify.NewNotifyNBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

public class NotifyNfAdapter extends BaseAdapter<NewNotifyNBean.ResultBean, NotifyNfAdapter.ViewHolder> {

    /**
     * Held as passed in and indexed directly by position on each bind.
     */
    private List<NewNotifyNBean.ResultBean> list;
    private Context context;

    public NotifyNfAdapter(Context context, List<NewNotifyNBean.ResultBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {

        // attachToRoot is false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notify_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.tv_assistant_title = (TextView) view.findViewById(R.id.tv_assistant_title);
        viewHolder.tv_assistant_time = (TextView) view.findViewById(R.id.tv_assistant_time);
        viewHolder.tv_assistant_content = (TextView) view.findViewById(R.id.tv_assistant_content);
        viewHolder.iv_assistant_icon = (ImageView) view.findViewById(R.id.iv_assistant_icon);
        viewHolder.iv_assistant_bg = (ImageView) view.findViewById(R.id.iv_assistant_bg);

        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {

        NewNotifyNBean.ResultBean resultBean = list.get(position);

        GlideUtils.loadRoundBitmap(context, resultBean.getImgurl(), holder.iv_assistant_icon);

        holder.tv_assistant_title.setText(resultBean.getTitle());
        // Keeps the first 16 characters of start_time. The value must be at least that long, or
        // substring throws StringIndexOutOfBoundsException; a null value throws
        // NullPointerException.
        holder.tv_assistant_time.setText(resultBean.getStart_time().substring(0, 16));
        String url = resultBean.getUrl();

        // With an image URL the picture replaces the text content
        if (TextUtils.isEmpty(url)) {
            // Both branches set both visibilities because a recycled row may arrive in the other
            // layout.
            holder.iv_assistant_bg.setVisibility(View.GONE);
            holder.tv_assistant_content.setVisibility(View.VISIBLE);
            holder.tv_assistant_content.setText(resultBean.getContent());
        } else {
            holder.iv_assistant_bg.setVisibility(View.VISIBLE);
            holder.tv_assistant_content.setVisibility(View.GONE);
            // DiskCacheStrategy.ALL stores both the downloaded source and the resized result on
            // disk, so binding the same URL again can skip the network.
            Glide.with(context)
                    .load(resultBean.getUrl())
                    .placeholder(R.drawable.home_month_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_assistant_bg);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_assistant_title;
        private TextView tv_assistant_time;
        private TextView tv_assistant_content;
        private ImageView iv_assistant_icon;
        private ImageView iv_assistant_bg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
