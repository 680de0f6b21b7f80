/*
 * Shows a row of date cells, each with a date from mSevendate and "星期" followed by the matching
 * entry from weeks. The cell at selectorIndex is coloured #2ec4b6 and all other cells #909090. The
 * caller moves the highlight with setSelectorIndex. Every cell gets a 25dp left margin, and the
 * last cell also gets a 33dp right margin.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.util.DensityUtil;

import java.util.List;

public class FacilityDataAdapter extends BaseAdapter<String, FacilityDataAdapter.ViewHolder> {

    private Context context;
    private List<String> mSevendate;//日期
    /**
     * Must have at least as many entries as mSevendate, because the count comes only from the
     * dates while both lists are read at each position.
     */
    private List<String> weeks;//星期
    /**
     * Holds only the weekday of the last bound cell.
     */
    private String text;

    /**
     * Only stores the index. The caller must refresh the adapter for the colours to change.
     */
    public void setSelectorIndex(int selectorIndex) {
        this.selectorIndex = selectorIndex;
    }

    /**
     * Starts at 0, so the first date is highlighted at first; an index outside the list highlights
     * no cell.
     */
    private int selectorIndex=0;

    public FacilityDataAdapter(List<String> sevendate,List<String> week, Context context) {
        mSevendate = sevendate;
        weeks = week;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mSevendate == null ? 0 : mSevendate.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        // With a null parent, the root's XML layout params are dropped. llDays keeps its own,
        // which must be RelativeLayout params for the casts in binding.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_textview3_time, null);
        ViewHolder vh = new ViewHolder(view);
        vh.tvData = (TextView) view.findViewById(R.id.tv_class_rv_time);
        vh.tvWeek = (TextView) view.findViewById(R.id.tv_class_rv_week);
        vh.rlData= (RelativeLayout) view.findViewById(R.id.rl_data);
        vh.llDays= (LinearLayout) view.findViewById(R.id.ll_days);
        return vh;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {

        // Both branches reset the margins because holders are recycled. With 7 dates, position 6
        // gets 25dp left and 33dp right, and positions 0 to 5 get 25dp left only.
        if (position==getItemCount()-1){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDays.getLayoutParams();//取控件当前的布局参数
            lp.setMargins(DensityUtil.dip2px(context,25), 0, DensityUtil.dip2px(context,33),0);//参数：（左,上,右,下）
            holder.llDays.setLayoutParams(lp);//使控件的布局参数生效
        }else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDays.getLayoutParams();//取控件当前的布局参数
            lp.setMargins(DensityUtil.dip2px(context,25), 0, 0,0);//参数：（左,上,右,下）
            holder.llDays.setLayoutParams(lp);//使控件的布局参数生效
        }
        holder.tvData.setText(mSevendate.get(position));
        text = weeks.get(position);
        // An entry "X" from weeks is shown as "星期X".
        holder.tvWeek.setText("星期"+text);

        //根据position设置自己的item被选中效果
        if(selectorIndex==position){
            holder.tvData.setTextColor(Color.parseColor("#2ec4b6"));
            holder.tvWeek.setTextColor(Color.parseColor("#2ec4b6"));

        }else{

            holder.tvData.setTextColor(Color.parseColor("#909090"));
            holder.tvWeek.setTextColor(Color.parseColor("#909090"));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvData;
        private TextView tvWeek;
        private RelativeLayout rlData;
        private LinearLayout llDays;

        public ViewHolder(View view) {
            super(view);

        }
    }
}
