/*
 * Shows one image per URL string for a post, loading each through GlideUtils into a recycled item
 * view.
 */
package com.galsalia.didi.view.my.state.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galsalia.didi.R;
import com.galsalia.didi.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态的图片九宫格，每项一张图片（item_statedetital_image）
 */
public class LikeStateImagesAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor argument replaces this empty list and may be null, in which case getCount
     * reports zero items.
     */
    private List<String> list = new ArrayList<>();

    public LikeStateImagesAdapter(List<String> url, Context context) {
        this.list = url;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no view is recycled; otherwise the ImageView comes from
        // the holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_statedetital_image, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind loads again, so a recycled view gets the URL of its new position.
        GlideUtils.loadImageView(context, list.get(position), viewHolder.iv_image);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
    }
}
