/*
 * Adds whole-row click handling to the holders that subclasses create, and leaves binding entirely
 * to onBindDataViewHolder.
 */
package com.galsalia.didi.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 适配器基类。数据由子类自己持有（T 只标明数据类型），
 * 子类实现 onCreateDataViewHolder / onBindDataViewHolder / getItemCount，
 * 整项点击通过 setOnItemClick 回调出去。
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ItemClickHelper.OnItemClickListener onItemClickListener;

    public void setOnItemClick(ItemClickHelper.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateDataViewHolder(parent, viewType);
        // The listener is attached once per holder at creation, not on every bind. It reads
        // onItemClickListener at tap time, so setOnItemClick also works for rows that already
        // exist.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder was removed or its position is not yet settled;
                // such taps are dropped instead of being reported as -1.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindDataViewHolder(holder, position);
    }

    public T getItem(int position) {
        return null;
    }

    public abstract VH onCreateDataViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract void onBindDataViewHolder(VH holder, int position);
}
