/*
 * Renders a list of schedule slots as rows showing start time, places left, member and non-member
 * price, plus a booking button whose text and background depend on a booking mode chosen by the
 * caller. The constructor captures the slot list, the mode, a shared duration text and a
 * millisecond timestamp. onCreateDataViewHolder looks up every row view once, and
 * onBindDataViewHolder fills them per position. In mode 1 the timestamp's time of day is compared
 * with each slot's start time to decide whether the slot can still be booked.
 */
package com.galsalia.didi.view.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.view.home.bean.GoExperienceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 场次 item
 */
public class GoExperienceListAdapter extends BaseAdapter<List<List<GoExperienceBean.ResultBean.ScheduleBean>>,GoExperienceListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<GoExperienceBean.ResultBean.ScheduleBean> mDatas;
    /**
     * Shown unchanged in tv_time_length on every row.
     */
    private String s_time;
    private int iPosition;
    private int is_Keyi;//0未开抢 1按当前时间判断是否可预定 2可预定
    /**
     * Epoch milliseconds, read only when is_Keyi is 1; only its HH:mm part matters.
     */
    private long long1;
    public GoExperienceListAdapter(Context context, List<GoExperienceBean.ResultBean.ScheduleBean> datats, int iPosition2, int keyi, String s_time, long long1) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        iPosition=iPosition2;
        this.is_Keyi=keyi;
        this.s_time=s_time;
        this.long1=long1;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindDataViewHolder is never reached with null data.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        View view = mInflater.inflate(R.layout.item_play_reserve, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTxt =  view.findViewById(R.id.tv_time);
        viewHolder.mNum=  view.findViewById(R.id.tv_residual);
        viewHolder.price=view.findViewById(R.id.tv_member_price);
        viewHolder.bt_Predetermined=view.findViewById(R.id.bt_Predetermined);
        viewHolder.tv_number_no=view.findViewById(R.id.tv_number_no);
        viewHolder.tv_young=view.findViewById(R.id.tv_young);
        viewHolder.line1=view.findViewById(R.id.line1);
        viewHolder.tv_time_length=view.findViewById(R.id.tv_time_length);
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(final ViewHolder viewHolder, final int position) {
        if(mDatas.size()>0){
            viewHolder.mTxt.setText(mDatas.get(position).getStartime());
            viewHolder.mNum.setText(mDatas.get(position).getPlaces());
            // A member price such as "0.00" loses its last three characters to become "0" and is
            // shown as free, with the youth label hidden. "25.00" fails that test and is shown as
            // is, keeping its ".00".
            if(mDatas.get(position).getM_price().contains(".00")){
                if(mDatas.get(position).getM_price().substring(0,mDatas.get(position).getM_price().length()-3).equals("0")){
                    viewHolder.price.setText("免费");
                    viewHolder.tv_number_no.setText("仅此一次(非会员)");
                    viewHolder.tv_young.setVisibility(View.GONE);
                }else {
                    viewHolder.price.setText(mDatas.get(position).getM_price());
                    viewHolder.tv_young.setVisibility(View.VISIBLE);
                    viewHolder.tv_number_no.setText("¥"+mDatas.get(position).getPrice()+"(非会员)");
                }
            }else {
                viewHolder.price.setText(mDatas.get(position).getM_price());
                viewHolder.tv_young.setVisibility(View.VISIBLE);
                viewHolder.tv_number_no.setText("¥"+mDatas.get(position).getPrice()+"(非会员)");
            }
        }
        // Mode 1 decides per slot: zero places means sold out, otherwise the slot is sold out once
        // the reference time is past its start.
        if(is_Keyi==1){
            if(!mDatas.get(position).getPlaces().equals("0")){
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                // Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are the "HH:mm" part, e.g.
                // "...14:30:05" gives "14:30".
                String s1=df.format(new Date(long1)).substring(11,16);
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                try {
                    // Both strings go through the same HH:mm formatter, so both dates fall on the
                    // same day and only time of day is compared.
                    java.util.Date date = formatter.parse(s1);
                    java.util.Date mDate = formatter.parse(mDatas.get(position).getStartime());
                    // Reference 14:30 against a 14:00 start is after, so the row shows sold out
                    // and zero places; an equal time is not after and stays bookable.
                    if(date.after(mDate)){
                         viewHolder.bt_Predetermined.setBackgroundResource(R.drawable.btn_grey909090_bg);
                         viewHolder.bt_Predetermined.setText("已抢完");
                         viewHolder.mNum.setText("0");
                    }else {
                        viewHolder.bt_Predetermined.setText("预定");
                        viewHolder.bt_Predetermined.setBackgroundResource(R.drawable.btn_orange_bg);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                viewHolder.mNum.setText("0");
                viewHolder.bt_Predetermined.setBackgroundResource(R.drawable.btn_grey909090_bg);
                viewHolder.bt_Predetermined.setText("已抢完");
            }
        }else if(is_Keyi==0){
            viewHolder.bt_Predetermined.setText("未开抢");
            viewHolder.bt_Predetermined.setBackgroundResource(R.drawable.btn_grey909090_bg);
        }else if(is_Keyi==2){
            if(!mDatas.get(position).getPlaces().equals("0")){
                viewHolder.bt_Predetermined.setText("预定");
                viewHolder.bt_Predetermined.setBackgroundResource(R.drawable.btn_orange_bg);
            }else {
                viewHolder.mNum.setText("0");
                viewHolder.bt_Predetermined.setBackgroundResource(R.drawable.btn_grey909090_bg);
                viewHolder.bt_Predetermined.setText("已抢完");
            }
        }
        viewHolder.tv_time_length.setText(s_time);
        viewHolder.itemView.setTag(position);

        // Both branches set visibility because holders are recycled; only the last row hides its
        // divider.
        if(position == mDatas.size()-1){
            viewHolder.line1.setVisibility(View.GONE);
        }else {
            viewHolder.line1.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Fields stay null until onCreateDataViewHolder fills them after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTxt;
        TextView mNum;
        TextView price;
        TextView tv_number_no;//非会员价格
        TextView bt_Predetermined;//预定按钮
        TextView tv_young;
        TextView tv_time_length;
        View line1;//线 最后一个隐藏
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
