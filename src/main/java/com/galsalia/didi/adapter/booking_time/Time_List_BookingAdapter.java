/*
 * Renders booking time slots from two parallel lists: citylist holds each slot's label, and count
 * holds 0 for an unavailable slot and 1 for a bookable one. Binding colors and enables each label
 * by that flag, then applies the selected look to the row whose position equals thisPosition. A
 * tap on a bookable row reports the view, position and label to the listener stored by setListenr,
 * which must be set before the first tap.
 */
package com.galsalia.didi.adapter.booking_time;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.adapter.course.Time_list_Adapter;
import com.galsalia.didi.utils.LogUtils;

import java.util.List;

public class Time_List_BookingAdapter extends RecyclerView.Adapter<Time_List_BookingAdapter.Myhoder> {
    List<String> citylist;
    private List<Integer> count;
    //被选中时的item的position
    private int thisPosition = -1;
    Context context;

    /**
     * Typed by Time_list_Adapter's listener interface, so callers pass that type rather than the
     * nested one below, though both declare the same method.
     */
    Time_list_Adapter.setOnclickListenr listenr;
    public int getthisPosition() {
        return thisPosition;
    }
    /**
     * Only stores the index, and rows show the change when they are next bound; -1 selects
     * nothing.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public Time_List_BookingAdapter(List<String> citylist, List<Integer> count, Context context) {
        this.citylist = citylist;
        this.count=count;
        this.context = context;
    }

    public interface setOnclickListenr {
        void clickListen(View v, int position, String name);
    }

    public void setListenr(Time_list_Adapter.setOnclickListenr listenr) {
        this.listenr = listenr;
    }

    @Override
    public Time_List_BookingAdapter.Myhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.time_item, parent,false);
        Time_List_BookingAdapter.Myhoder myhoder=new Time_List_BookingAdapter.Myhoder(inflate);
        return myhoder;
    }

    @Override
    public void onBindViewHolder(final Time_List_BookingAdapter.Myhoder holder, final int position) {
        LogUtils.i("TAG",""+count.size());
        // count must be at least as long as citylist, since getItemCount uses citylist. A value
        // other than 0 or 1 skips both branches, and the recycled view keeps its old text, color
        // and enabled state.
        if (count.get(position)==0){
            holder.city_tv.setTextColor(Color.parseColor("#C9C9CD"));
            holder.city_tv.setEnabled(false);//不可点击
            holder.city_tv.setText(citylist.get(position));

        }else if (count.get(position)==1){
            holder.city_tv.setTextColor(Color.parseColor("#000000"));
            holder.city_tv.setEnabled(true);//可点击
            holder.city_tv.setText(citylist.get(position));
        }


        final Time_List_BookingAdapter.Myhoder recViewHolderLeft = holder;
        holder.city_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // position is the value captured at bind time, so a tap checks the flag of the row
                // as it was bound.
                if(count.get(position)==1){
                    String name = holder.city_tv.getText().toString();
                     listenr.clickListen(v, position, name);

                }
             }
        });

        // Runs after the availability colors so the selected row's white text wins. For example,
        // with count [0,1,1] and thisPosition 2, row 0 is gray and disabled, row 1 is black on
        // none_checked, and row 2 is white on time_tv_bg.
        if (position == getthisPosition()) {
            recViewHolderLeft.city_tv.setTextColor(Color.WHITE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.time_tv_bg);
            recViewHolderLeft.city_tv.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.none_checked);
            recViewHolderLeft.city_tv.setBackgroundDrawable(drawable);
        }


    }

    @Override
    public int getItemCount() {
        return citylist.size();
    }

    public class Myhoder extends RecyclerView.ViewHolder {
        TextView city_tv;

        public Myhoder(View itemView) {
            super(itemView);
            city_tv= (TextView) itemView.findViewById(R.id.time_tv);
        }
    }
}
