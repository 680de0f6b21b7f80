/*
 * Shows each ReservationVenueBean.ResultBean name as one venue_item row and forwards taps to the
 * registered setOnclickListenr with the row's adapter position. The adapter never moves the
 * highlight on its own. The caller sets it through setThisPosition and must have the rows rebound
 * for the green colour to move, because colours are only applied in onBindViewHolder.
 */
package com.galsalia.didi.adapter.course;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.entity.ReservationVenueBean;

import java.util.List;

/**
 * Venue list of the lesson booking popup. The row at setThisPosition is highlighted.
 */
public class Venue_list_Adapter extends RecyclerView.Adapter<Venue_list_Adapter.Myhoder> {
    private List<ReservationVenueBean.ResultBean> list;
    private Context context;
    //被选中时的item的position
    private int thisPosition = -1;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private setOnclickListenr listenr;

    public Venue_list_Adapter(List<ReservationVenueBean.ResultBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface setOnclickListenr {
        void clickListen(View v, int position);
    }

    public void setListenr(setOnclickListenr listenr) {
        this.listenr = listenr;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public Myhoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.venue_item, parent, false);
        return new Myhoder(inflate);
    }

    @Override
    public void onBindViewHolder(final Myhoder holder, int position) {
        holder.venue_tv.setText(list.get(position).getName());
        // Every bind sets the colour explicitly, so a recycled holder that was green turns black
        // again; the initial -1 matches no row.
        holder.venue_tv.setTextColor(Color.parseColor(position == thisPosition ? "#00c879" : "#000000"));
        holder.venue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenr != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays right after rows move.
                    listenr.clickListen(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    public class Myhoder extends RecyclerView.ViewHolder {
        TextView venue_tv;

        public Myhoder(View itemView) {
            super(itemView);
            venue_tv = (TextView) itemView.findViewById(R.id.venue_tv);
        }
    }
}
