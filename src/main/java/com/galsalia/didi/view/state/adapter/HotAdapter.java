/*
 * Binds a RecyclerView list of popular posts, each with a picture, avatar, shortened nickname,
 * trimmed time, text and like value, on top of the app's own BaseAdapter. onCreateDataViewHolder
 * inflates item_new_layout and caches its six child views in a ViewHolder. onBindDataViewHolder
 * then fills those views from the ResultBean at that position.
 */
package com.galsalia.didi.view.state.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.state.HotData;
import com.galsalia.didi.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends BaseAdapter {
    private List<HotData.ResultBean> result = new ArrayList<>();
    private Context context;
    private HotAdapter.ViewHolder viewHolder;

    /**
     * Keeps the caller's list, replacing the empty default; a null list gives a count of zero.
     */
    public HotAdapter(List<HotData.ResultBean> result, Context context) {
        this.result = result;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_layout, viewGroup, false);
        viewHolder = new HotAdapter.ViewHolder(view);
        viewHolder.iv_state_like = view.findViewById(R.id.iv_state_like);
        viewHolder.iv_new_head = view.findViewById(R.id.iv_new_head);
        viewHolder.iv_state_news = view.findViewById(R.id.iv_state_news);
        viewHolder.tv_news_name = view.findViewById(R.id.tv_news_name);
        viewHolder.tv_news_time = view.findViewById(R.id.tv_news_time);
        viewHolder.tv_state_news = view.findViewById(R.id.tv_state_news);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotData.ResultBean resultBean = result.get(position);
        // Binds into the holder of this position, not the most recently created one.
        HotAdapter.ViewHolder viewHolder = (HotAdapter.ViewHolder) holder;
        GlideUtils.loadImageViewCache(context, resultBean.getUrl(), viewHolder.iv_state_news);
        // Only a null avatar URL falls back to my_icon; an empty string is still handed to
        // GlideUtils.
        if (resultBean.getHeadimgurl() != null) {
            GlideUtils.loadRoundBitmap(context, resultBean.getHeadimgurl(), viewHolder.iv_new_head);
        } else {
            viewHolder.iv_new_head.setImageResource(R.drawable.my_icon);
        }
        // Nicknames longer than five characters are cut to their first five, so "abcdefgh" shows
        // as "abcde"; getNickname must not return null.
        if (resultBean.getNickname().length() > 5) {
            viewHolder.tv_news_name.setText(resultBean.getNickname().substring(0, 5));
        } else {
            viewHolder.tv_news_name.setText(resultBean.getNickname());
        }
        // As in the follow feed, keeps characters 5 through 15 of r_time, which must be at least
        // 16 characters long.
        viewHolder.tv_news_time.setText(resultBean.getR_time().substring(5, 16));
        viewHolder.tv_state_news.setText(resultBean.getR_content());
        viewHolder.iv_state_like.setText(resultBean.getLove());
    }

    @Override
    public int getItemCount() {
        return result == null ? 0 : result.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_new_head;
        ImageView iv_state_news;
        TextView iv_state_like;
        TextView tv_news_name;
        TextView tv_news_time;
        TextView tv_state_news;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
