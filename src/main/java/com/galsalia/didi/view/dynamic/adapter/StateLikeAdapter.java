/*
 * A RecyclerView adapter that shows the avatars of users who liked a post as round images. At most
 * five avatars are shown. An empty or null URL shows the default icon.
 */
package com.galsalia.didi.view.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class StateLikeAdapter extends BaseAdapter {
    /**
     * Holds only the most recently created holder; binding uses the holder passed in.
     */
    private ViewHolder viewHolder;
    private Context context;
    private List<String> imgurl = new ArrayList<>();

    public StateLikeAdapter(Context context, List<String> imgurl) {
        this.context = context;
        this.imgurl = imgurl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_detital_like_head, viewGroup, false);

        viewHolder = new ViewHolder(inflate);
        viewHolder.iv_like_head = (ImageView) inflate.findViewById(R.id.iv_like_head);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        String imageUrl = (String) imgurl.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Each null or empty URL falls back to the bundled icon, so a row never keeps a recycled
        // avatar.
        if (imageUrl != null && !imageUrl.equals("")) {
            GlideUtils.loadRoundBitmap(context, imageUrl, viewHolder.iv_like_head);
        } else {
            viewHolder.iv_like_head.setImageResource(R.drawable.my_icon);
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at five: 8 URLs give 5 items, 3 URLs give 3. A null list would throw
        // here.
        return imgurl.size() <= 5 ? imgurl.size() : 5;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_like_head;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
