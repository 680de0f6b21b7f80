/*
 * Binds a list of order results to rows of item_clear_over, one ResultBean per row.
 * onCreateDataViewHolder inflates a row, looks up its views once into the ViewHolder and records
 * the Context. onBindDataViewHolder then fills those views from the bean at the same position.
 */
package com.galsalia.didi.view.my.destroyorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.my.destroyorder.DestroyOrderListBean;
import com.galsalia.didi.util.DensityUtil;

import java.util.List;

/**
 * 订单列表
 */

public class DestroyListAdapter extends BaseAdapter<DestroyOrderListBean.ResultBean, DestroyListAdapter.ViewHolder> {



    /**
     * The constructor's list is read directly on every bind and count. It may be null, in which
     * case getItemCount reports zero rows.
     */
    private List<DestroyOrderListBean.ResultBean> resultBeen;
    //周几的单位数组
    private String[] num_lower = {"一","二","三","四","五","六","日"};
    /**
     * Taken from the inflated row in onCreateDataViewHolder and used in onBindDataViewHolder to
     * convert sp to pixels, so binding relies on a row having been created first.
     */
    private Context context;


    public DestroyListAdapter(List<DestroyOrderListBean.ResultBean> resultBeen)
    {
        this.resultBeen = resultBeen;
    }


    @Override
    public DestroyListAdapter.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clear_over, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        context=inflate.getContext();
        viewHolder.tv_order_number=inflate.findViewById(R.id.tv_order_number);
        viewHolder.tv_order_status=inflate.findViewById(R.id.tv_order_status);
        viewHolder.tv_order_name=inflate.findViewById(R.id.tv_order_name);
        viewHolder.tv_order_club=inflate.findViewById(R.id.tv_order_club);
        viewHolder.tv_order_location=inflate.findViewById(R.id.tv_order_location);
        viewHolder.tv_order_date=inflate.findViewById(R.id.tv_order_date);
        viewHolder.tv_order_price=inflate.findViewById(R.id.tv_order_price);
        viewHolder.btn_delete_order=inflate.findViewById(R.id.btn_delete_order);
        viewHolder.btn_experience_again=inflate.findViewById(R.id.btn_experience_again);
        viewHolder.btn_order_pay=inflate.findViewById(R.id.btn_order_pay);
        viewHolder.v_line=inflate.findViewById(R.id.v_line);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(DestroyListAdapter.ViewHolder viewHolder, int position) {
        DestroyOrderListBean.ResultBean resultBean = resultBeen.get(position);
        // Visibilities are set on every bind because rows are recycled and would otherwise keep
        // the state of an earlier order.
        viewHolder.v_line.setVisibility(View.GONE);
        viewHolder.tv_order_number.setText(resultBean.getNumber());
        viewHolder.tv_order_name.setText(resultBean.getTitle());
        viewHolder.tv_order_club.setText(resultBean.getContent());
        viewHolder.tv_order_location.setText(resultBean.getVenue());
        viewHolder.tv_order_date.setVisibility(View.VISIBLE);
        // Source "6" hides the date line, and source "4" shows the coach name followed by 教练. Any
        // other source shows the reservation date, weekday and time.
        if ("6".equals(resultBean.getSource())) {
            viewHolder.tv_order_date.setVisibility(View.GONE);
        }else if ("4".equals(resultBean.getSource())) {
            viewHolder.tv_order_date.setText(resultBean.getCoach()+"教练");
        }else
        {
            String daytime = resultBean.getReservation();
            // Fixed offsets are used here. For a reservation laid out as YYYY-MM-DD hh:mm:ss,
            // characters 0–10 give the date plus its trailing space and 11–15 give hh:mm. With
            // zhou "3" the line reads that date, then 星期三, then (hh:mm).
            String yeartime = daytime.substring(0, 11);//年月日
            String time = daytime.substring(11, 16);//时分
            viewHolder.tv_order_date.setText(yeartime+"星期"+num_lower[Integer.parseInt(resultBean.getZhou())-1] + " ("+time+")");
        }

        viewHolder.tv_order_status.setVisibility(View.GONE);
        // Enlarges the characters before the first dot to 23sp and leaves the rest at the view's
        // size, so "128.50" shows "128" large and ".50" normal. The price needs a dot for the span
        // end to be valid.
        SpannableString str=new SpannableString(resultBean.getPrice());
        str.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 23)),0,
                resultBean.getPrice().indexOf("."),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_order_price.setText(str);
    }

    @Override
    public int getItemCount() {
        return resultBeen==null?0:resultBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_order_status;
        private TextView tv_order_name;
        private TextView tv_order_club;
        private TextView tv_order_location;
        private TextView tv_order_date;
        private TextView tv_order_price;
        private TextView btn_delete_order;
        private TextView btn_experience_again;
        private TextView btn_order_pay;
        private View v_line;
        private TextView tv_order_number;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
