/*
 * Shows one coupon card per string in list and keeps track of a single selected row. Only
 * lasePosition and lastSelect are stored. onBindDataViewHolder shows the checked icon on that one
 * row, and only while the flag is true. A click is passed to onSelectListener, which chooses the
 * new selection through setLast and must refresh the adapter itself. The type string picks the
 * style: "1" shows the check icon, and any other value applies the grey card backgrounds. Rows
 * come from list, whatever the generic ResultBean parameter says.
 */
package com.galsalia.didi.view.pay.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.my.bean.MyOrderListBean;

import java.util.List;

public class UseCouponAdapter extends BaseAdapter<MyOrderListBean.ResultBean, UseCouponAdapter.ViewHolder> {

    private String type;
    private onSelectListener listener;
    private List<String> list;

    /**
     * Together with lasePosition = 0, this starts the first row as selected before any click.
     */
    private boolean lastSelect = true;
    private int lasePosition = 0;
    /**
     * Never assigned in the code shown.
     */
    private Context context;

    public UseCouponAdapter(String type, List<String> list, onSelectListener listener) {
        this.type = type;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv_coupon_bg = (ImageView) view.findViewById(R.id.iv_coupon_bg);
        viewHolder.iv_coupon_tab_n = (ImageView) view.findViewById(R.id.iv_coupon_tab_n);
        viewHolder.iv_coupon_tab_y = (ImageView) view.findViewById(R.id.iv_coupon_tab_y);
        viewHolder.cb_coupon_check = (ImageView) view.findViewById(R.id.cb_coupon_check);
        viewHolder.tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
        viewHolder.tv_coupon_price_type = (TextView) view.findViewById(R.id.tv_coupon_price_type);
        viewHolder.tv_coupon_title = (TextView) view.findViewById(R.id.tv_coupon_title);
        viewHolder.tv_coupon_type = (TextView) view.findViewById(R.id.tv_coupon_type);
        viewHolder.tv_coupon_date = (TextView) view.findViewById(R.id.tv_coupon_date);

        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(final ViewHolder holder, final int position) {
        // Only "1" sets the check icon to VISIBLE. Other types change just the two backgrounds and
        // leave the icon as the layout defines it.
        if ("1".equals(type)) {
            holder.cb_coupon_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_coupon_bg.setImageResource(R.drawable.coupon_bg_n);
            holder.itemView.setBackgroundResource(R.drawable.coupon_item_bg_n);
        }
        // Example: after setLast(false, 1), row 1 matches the position but its flag is false, so
        // every row draws order_unread.
        if (position == lasePosition) {
            if (lastSelect) {
                holder.cb_coupon_check.setImageResource(R.drawable.order_read);
            } else {
                holder.cb_coupon_check.setImageResource(R.drawable.order_unread);
            }
        } else {
            holder.cb_coupon_check.setImageResource(R.drawable.order_unread);
        }

        // The price text is the raw list string at this position; the other text views keep their
        // layout values.
        holder.tv_coupon_price.setText(list.get(position));
        // position is captured at bind time and handed to the listener. With a null listener, as
        // in the grey mode, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setSelect(holder.cb_coupon_check, position);
                }
            }
        });
    }

    /**
     * Only stores the state; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setLast(boolean lastSelect, int lastPosition) {
        this.lasePosition = lastPosition;
        this.lastSelect = lastSelect;
    }

    public int getLastPosition() {
        return this.lasePosition;
    }

    public boolean getLastSelect() {
        return this.lastSelect;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }


    /**
     * The fields are filled in onCreateDataViewHolder, not in this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_coupon_bg;
        private ImageView iv_coupon_tab_n;
        private ImageView iv_coupon_tab_y;
        private ImageView cb_coupon_check;
        private TextView tv_coupon_price;
        private TextView tv_coupon_price_type;
        private TextView tv_coupon_title;
        private TextView tv_coupon_type;
        private TextView tv_coupon_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped row's check icon and its adapter position.
     */
    public interface onSelectListener {
        void setSelect(View view, int position);
    }

}
