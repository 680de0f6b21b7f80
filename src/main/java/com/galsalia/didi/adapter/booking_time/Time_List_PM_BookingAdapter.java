/*
 * Renders time-slot labels from two parallel lists: citylist for the text, and list for an
 * availability flag where 0 grays and disables a slot and 1 enables it in black. After the flag
 * styling, the row at thisPosition gets white text on the time_tv_bg background, and every other
 * row gets none_checked. Taps on enabled rows go to the Timepm_list_Adapter listener stored by
 * setListenr, which must be set before the first tap.
 */
package com.galsalia.didi.adapter.booking_time;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.adapter.course.Timepm_list_Adapter;

import java.util.List;

public class Time_List_PM_BookingAdapter extends RecyclerView.Adapter<Time_List_PM_BookingAdapter.Myhoder> {
    List<String> citylist;
    List<Integer> list;
    //被选中时的item的position
    private int thisPosition = -1;
    Context context;
    /**
     * Typed by Timepm_list_Adapter's interface, not the nested setOnclickListenr, which declares
     * the same single method.
     */
    private Timepm_list_Adapter.setOnclickListenr listenr;
    public int getthisPosition() {
        return thisPosition;
    }
    /**
     * Only records the index; -1 means no row is selected, and rows reflect a new value when they
     * are rebound.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public Time_List_PM_BookingAdapter(List<String> citylist, List<Integer> list, Context context) {
        this.citylist = citylist;
        this.list=list;
        this.context = context;
    }

    public interface setOnclickListenr {
        void clickListen(View v, int position, String name);
    }

    public void setListenr(Timepm_list_Adapter.setOnclickListenr listenr) {
        this.listenr = listenr;
    }


    @Override
    public Time_List_PM_BookingAdapter.Myhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflated root's layout_ attributes from the XML are not applied,
        // unlike the adapters here that pass the parent.
        View inflate = View.inflate(context, R.layout.time_item, null);
        Time_List_PM_BookingAdapter.Myhoder myhoder=new Time_List_PM_BookingAdapter.Myhoder(inflate);
        return myhoder;
    }

    @Override
    public void onBindViewHolder(final Time_List_PM_BookingAdapter.Myhoder holder, final int position) {
        // list must hold an entry for every index of citylist. A flag other than 0 or 1 skips both
        // branches, and the view keeps its recycled state.
        if (list.get(position)==0){
            holder.city_tv.setTextColor(Color.parseColor("#C9C9CD"));
            holder.city_tv.setEnabled(false);//不可点击
            holder.city_tv.setText(citylist.get(position));

        }else if (list.get(position)==1){
            holder.city_tv.setTextColor(Color.parseColor("#000000"));
            holder.city_tv.setEnabled(true);//可点击
            holder.city_tv.setText(citylist.get(position));
        }

        final Time_List_PM_BookingAdapter.Myhoder recViewHolderLeft = holder;
        holder.city_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // Re-checks the flag for the position captured at bind time before calling the
                // listener with the label currently shown.
                if(list.get(position)==1){
                    String name = holder.city_tv.getText().toString();
                     listenr.clickListen(v, position, name);
                }
             }
        });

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
        RecyclerView list_rev;
        TextView city_tv;

        public Myhoder(View itemView) {
            super(itemView);
            city_tv= (TextView) itemView.findViewById(R.id.time_tv);
        }
    }
}
