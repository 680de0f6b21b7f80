/*
 * Lists time strings as text rows and draws the row at selectIndex in a teal color and every other
 * row in gray. Callers move the highlight with setSelectIndex and must refresh the adapter
 * themselves, since the setter does not notify.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;

import java.util.List;

public class TextviewTimeAdapter extends BaseAdapter <String,TextviewTimeAdapter.ViewHolder> {
    private List<String> list;
    private Context context;
    /**
     * Starts at 0, so the first item is highlighted until a caller changes it; an index outside
     * the list highlights no row.
     */
    private int selectIndex = 0;
    private int background = R.drawable.btn_blue_bg;

    public TextviewTimeAdapter(List<String> list) {
        this.list = list;
    }
    public void setBackground(int background) {
        this.background = background;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Returns the list size; the empty check yields the same value.
        return list.isEmpty() ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the parent's context for inflation, so binding needs no stored Context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_textview_time, null);
        ViewHolder vh = new ViewHolder(view);
        vh.tv_time = (TextView) view.findViewById(R.id.tv_class_rv_time);
        return vh;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder viewHolder, int i) {
        String s = list.get(i);
        viewHolder. tv_time.setText(s);
        // Both branches set a color, so a recycled row drops its old highlight.
        if(selectIndex == i){
            viewHolder.tv_time.setTextColor(Color.parseColor("#2ec4b6"));
        }else{
            viewHolder.tv_time.setTextColor(Color.parseColor("#909090"));
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the position rather than the string if the list is
        // reordered.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_time;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
