/*
 * A RecyclerView adapter that shows each string in the list as one image, loaded by Glide from
 * that string as a URL. Every row uses the same single-image item layout.
 */
package com.galsalia.didi.view.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is used as given: the constructor stores the caller's list reference.
 */
class MyAdapter extends BaseAdapter {
    List<String> list = new ArrayList<>();
    private Context context;
    private View view;
    private ViewHolder viewHolder;


    public MyAdapter(List<String> url,Context context) {
        list=url;
        this.context=context;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {

        // Both branches inflate the same layout, so the list size does not change the row view.
        if (list.size()!=1){
            view = LayoutInflater.from(context).inflate(R.layout.item_statedetital_image, viewGroup, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.item_statedetital_image, viewGroup, false);
        }


        // The field keeps only the most recently created holder. The image view is looked up once
        // per holder, so binding does not search the view tree again.
        viewHolder = new ViewHolder(view);
        viewHolder.iv_image = (ImageView)view.findViewById(R.id.iv_image);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        String imageUrl = (String) list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk, so a rebound row can
        // reload it without another download.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.iv_image);
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
