/*
 * Fills a RecyclerView with city names, one TextView per row from city_item. The row at
 * thisPosition is drawn white on the time_tv_bg background, and every other row black on
 * none_checked. Clicks go to the registered listener with the row's current adapter position. The
 * adapter never changes the selection itself, so the caller sets it and refreshes the list.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;

import java.util.List;

/**
 * City grid of the city picker. The row at setThisPosition is highlighted.
 */
public class City_list_Adapter extends RecyclerView.Adapter<City_list_Adapter.Myhoder> {
    private List<String> citylist;
    private Context context;
    //被选中时的item的position
    private int thisPosition = -1;
    private setOnclickListenr listenr;

    public City_list_Adapter(List<String> citylist, Context context) {
        this.citylist = citylist;
        this.context = context;
    }

    public interface setOnclickListenr {
        void clickListen(View v, int position);
    }

    public void setListenr(setOnclickListenr listenr) {
        this.listenr = listenr;
    }

    public void setThisPosition(int thisPosition) {
        // Only stores the index; rows that are already bound keep their look until the adapter is
        // notified and rebinds them.
        this.thisPosition = thisPosition;
    }

    @Override
    public Myhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        return new Myhoder(inflate);
    }

    @Override
    public void onBindViewHolder(final Myhoder holder, int position) {
        holder.city_tv.setText(citylist.get(position));
        Drawable drawable;
        if (position == thisPosition) {
            holder.city_tv.setTextColor(Color.WHITE);
            drawable = context.getResources().getDrawable(R.drawable.time_tv_bg);
        } else {
            holder.city_tv.setTextColor(Color.parseColor("#000000"));
            drawable = context.getResources().getDrawable(R.drawable.none_checked);
        }
        holder.city_tv.setBackgroundDrawable(drawable);
        holder.city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenr != null) {
                    // getAdapterPosition is used instead of the bound position because the holder
                    // may have moved since binding; it is -1 (NO_POSITION) while the row is being
                    // removed.
                    listenr.clickListen(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it appear only after the adapter is
        // notified.
        return citylist.size();
    }

    public class Myhoder extends RecyclerView.ViewHolder {
        TextView city_tv;

        public Myhoder(View itemView) {
            super(itemView);
            city_tv = (TextView) itemView.findViewById(R.id.city_tv);
        }
    }
}
