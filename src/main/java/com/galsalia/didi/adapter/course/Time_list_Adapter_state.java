package com.galsalia.didi.adapter.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Morning slot grid of the re-booking picker. Each label is "HH:mm". When date (yyyy-MM-dd) is today, the slots
 * that have already begun are greyed out and cannot be picked. The row at setThisPosition is
 * highlighted.
 */
public class Time_list_Adapter_state extends RecyclerView.Adapter<Time_list_Adapter_state.Myhoder> {
    private List<String> citylist;
    private Context context;
    private String date;
    //被选中时的item的position
    private int thisPosition = -1;
    private setOnclickListenr listenr;

    public Time_list_Adapter_state(List<String> citylist, Context context, String date) {
        this.citylist = citylist;
        this.context = context;
        this.date = date;
    }

    public interface setOnclickListenr {
        void clickListen(View v, int position, String name);
    }

    public void setListenr(setOnclickListenr listenr) {
        this.listenr = listenr;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    /**
     * True when date is today and the slot's time is not later than now.
     */
    private boolean isPast(String slot) {
        Date now = new Date();
        if (date == null || !date.equals(new SimpleDateFormat("yyyy-MM-dd").format(now))) {
            return false;
        }
        return slot.compareTo(new SimpleDateFormat("HH:mm").format(now)) <= 0;
    }

    @Override
    public Myhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.time_item, parent, false);
        return new Myhoder(inflate);
    }

    @Override
    public void onBindViewHolder(final Myhoder holder, int position) {
        final String slot = citylist.get(position);
        holder.city_tv.setText(slot);
        final boolean past = isPast(slot);
        holder.city_tv.setEnabled(!past);
        Drawable drawable;
        if (position == thisPosition) {
            holder.city_tv.setTextColor(Color.WHITE);
            drawable = context.getResources().getDrawable(R.drawable.time_tv_bg);
        } else {
            holder.city_tv.setTextColor(Color.parseColor(past ? "#C9C9CD" : "#000000"));
            drawable = context.getResources().getDrawable(R.drawable.none_checked);
        }
        holder.city_tv.setBackgroundDrawable(drawable);
        holder.city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!past && listenr != null) {
                    listenr.clickListen(v, holder.getAdapterPosition(), slot);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return citylist.size();
    }

    public class Myhoder extends RecyclerView.ViewHolder {
        TextView city_tv;

        public Myhoder(View itemView) {
            super(itemView);
            city_tv = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }
}
