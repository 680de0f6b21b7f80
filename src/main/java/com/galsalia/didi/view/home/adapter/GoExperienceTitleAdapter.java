/*
 * Renders a row of date items, each showing a date string and a weekday label taken from a
 * parallel list of digit strings. The item whose position equals the index passed to setSelects is
 * drawn in full colour with an underline, the rest faded. onCreateDataViewHolder stores the
 * inflated view's context, which onBindDataViewHolder then uses for dp-to-pixel margins. The week
 * list must be at least as long as the date list.
 */
package com.galsalia.didi.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * 日期item
 */
public class GoExperienceTitleAdapter extends BaseAdapter<List<String>,GoExperienceTitleAdapter.ViewHolder>{
    private LayoutInflater mInflater;
    private List<String> mDatas;
    private List<String> week;
    private Context mContext;
    private Context context;
    private Drawable drawables;
    /**
     * Starts at 0, so the first date is highlighted until setSelects is called.
     */
    private int selectss;
    int select=0;
    /**
     * Only stores the index; the caller must trigger a rebind for the highlight to move.
     */
    public void setSelects(int selects) {
        this.selectss = selects;
    }
    public GoExperienceTitleAdapter(Context context, List<String> datats,List<String> weekdable) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
        this.week=weekdable;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_go_experiencr, viewGroup, false);
        // Kept for the dp conversions in onBindDataViewHolder, which always runs after at least
        // one holder is created.
        context=view.getContext();
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTxt =  view.findViewById(R.id.tv_play_experoencr);
        viewHolder.tv_weak =  view.findViewById(R.id.tv_weak);
        viewHolder.view_line=view.findViewById(R.id.view_line);
        viewHolder.ll_days=view.findViewById(R.id.ll_days);
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(ViewHolder viewHolder, final int position) {
        // Every item gets a 25dp left margin; the last also gets 33dp on the right. Both branches
        // reset margins because a recycled holder may have been the last item before.
        if(position==getItemCount()-1){//最后一项右侧多留边距
            RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)viewHolder.ll_days.getLayoutParams();
            lp.setMargins(DensityUtil.dip2px(context,25),0,DensityUtil.dip2px(context,33),0);
            viewHolder.ll_days.setLayoutParams(lp);
        }else {
           RelativeLayout.LayoutParams  lp=(RelativeLayout.LayoutParams)viewHolder.ll_days.getLayoutParams();
            lp.setMargins(DensityUtil.dip2px(context,25),0,0,0);
            viewHolder.ll_days.setLayoutParams(lp);
        }
        viewHolder.mTxt.setText(mDatas.get(position));
        // "1" to "7" map to Monday through Sunday; any other value leaves the label from the
        // holder's previous binding.
        if (week.get(position).equals("1")){
            viewHolder.tv_weak.setText("星期一");
        }else if(week.get(position).equals("2")){
            viewHolder.tv_weak.setText("星期二");
        }else if(week.get(position).equals("3")){
            viewHolder.tv_weak.setText("星期三");
        }else if(week.get(position).equals("4")){
            viewHolder.tv_weak.setText("星期四");
        }else if(week.get(position).equals("5")){
            viewHolder.tv_weak.setText("星期五");
        }else if(week.get(position).equals("6")){
            viewHolder.tv_weak.setText("星期六");
        }else if(week.get(position).equals("7")){
            viewHolder.tv_weak.setText("星期日");
        }

        // "#43011627" is the same colour as the selected one with alpha 0x43 (67 of 255, about
        // 26%), so unselected items look faded.
        if(selectss==position){
            viewHolder.mTxt.setTextColor(Color.parseColor("#011627"));
            viewHolder.tv_weak.setTextColor(Color.parseColor("#011627"));
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mTxt.setTextColor(Color.parseColor("#43011627"));
            viewHolder.tv_weak.setTextColor(Color.parseColor("#43011627"));
            viewHolder.view_line.setVisibility(View.GONE);
        }
        viewHolder.itemView.setTag(position);
    }

    /**
     * Views are filled in by onCreateDataViewHolder, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTxt;
        TextView tv_weak;//周几
        View view_line;
        LinearLayout ll_days;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
