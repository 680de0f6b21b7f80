/*
 * Binds coupon records to coupon card rows in a RecyclerView, styling every row by a type string
 * fixed at construction: "1" is the usable list, and other values are the record or expired lists.
 * onCreateDataViewHolder inflates the card and looks up its views once into the holder.
 * onBindDataViewHolder then fills in the price or discount, minimum spend, title, project and
 * expiry date from the record at that position. The list is held by reference, so the owner edits
 * its contents and calls notifyDataSetChanged instead of passing in a new list.
 */
package com.galsalia.didi.view.my.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.my.bean.MyCouponBean;
import com.galsalia.didi.presenter.my.bean.MyOrderListBean;

import java.util.List;

public class CouponAvailableAdapter extends BaseAdapter<MyOrderListBean.ResultBean, CouponAvailableAdapter.ViewHolder> {

    private List<MyCouponBean.ResultBean> list;
    private Context context;
    private String type;

    public CouponAvailableAdapter(String type, List<MyCouponBean.ResultBean> list) {
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.iv_coupon_bg = (ImageView) itemView.findViewById(R.id.iv_coupon_bg);
        holder.iv_coupon_tab_n = (ImageView) itemView.findViewById(R.id.iv_coupon_tab_n);
        holder.iv_coupon_tab_y = (ImageView) itemView.findViewById(R.id.iv_coupon_tab_y);
        holder.cb_coupon_check = (ImageView) itemView.findViewById(R.id.cb_coupon_check);
        holder.tv_coupon_price = (TextView) itemView.findViewById(R.id.tv_coupon_price);
        holder.tv_coupon_price_type = (TextView) itemView.findViewById(R.id.tv_coupon_price_type);
        holder.tv_coupon_title = (TextView) itemView.findViewById(R.id.tv_coupon_title);
        holder.tv_coupon_type = (TextView) itemView.findViewById(R.id.tv_coupon_type);
        holder.tv_coupon_date = (TextView) itemView.findViewById(R.id.tv_coupon_date);
        return holder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        // vv picks the tag for usable coupons: "0" hides it, "1" shows the coupon_expiring image,
        // and any other value shows coupon_new_to.
        if ("1".equals(type)){  // 可使用的优惠券
            if ("0".equals(list.get(position).getVv())){
                holder.iv_coupon_tab_y.setVisibility(View.GONE);
            }else {
                holder.iv_coupon_tab_y.setVisibility(View.VISIBLE);
                if ("1".equals(list.get(position).getVv())){
                    holder.iv_coupon_tab_y.setImageResource(R.drawable.coupon_expiring);

                }else {
                    holder.iv_coupon_tab_y.setImageResource(R.drawable.coupon_new_to);

                }
            }

        }else { // 使用记录 已过期
            // Only type "2" shows the tab_n tag. Every type other than "1" gets the greyed card
            // background and image.
            if ("2".equals(type)) holder.iv_coupon_tab_n.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.coupon_item_bg_n);
            holder.iv_coupon_bg.setImageResource(R.drawable.coupon_bg_n);


        }
        if (!"1".equals(type)) holder.tv_coupon_title.setTextColor(Color.parseColor("#909090"));
        // 面值
        if ("0".equals(list.get(position).getForm())){    // 面值表示
            String money = list.get(position).getPrice();
            // Only the part before the first dot is shown, if any, e.g.
            // "20.00" gives "¥20".
            holder.tv_coupon_price.setText("¥"+money.replaceAll("\\..*", ""));
        }else {  // 折扣表示
            String zhekou = list.get(position).getBreakX();
            holder.tv_coupon_price.setText(zhekou.replaceAll("\\..*", "")+"折");
        }
        // 满多少可用
        String fullUse = list.get(position).getFull();
        // Same rule for full, e.g. "100.00" gives "满100可用".
        holder.tv_coupon_price_type.setText("满"+fullUse.replaceAll("\\..*", "")+"可用");
        // 标题
        holder.tv_coupon_title.setText(list.get(position).getTitle());
        // 使用项目
        switch (list.get(position).getType()) {
            case "0":  // 0 为全部项目
                holder.tv_coupon_type.setText("适用项目：所有项目");
                break;
            case "1":  // 高尔夫
                holder.tv_coupon_type.setText("适用项目：高尔夫");
                break;
            case "2":  // 搏击
                holder.tv_coupon_type.setText("适用项目：搏击");
                break;
            case "3":
                holder.tv_coupon_type.setText("适用项目：马术");
                break;
            case "4":
                holder.tv_coupon_type.setText("适用项目：冰上");
                break;
            case "5":
                holder.tv_coupon_type.setText("适用项目：卡丁车");
                break;
        }
        // 有效期
        holder.tv_coupon_date.setText("有效期至：" + list.get(position).getEnd_time().substring(0, 10));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and nothing fails.
        return list == null ? 0 : list.size();
    }

    /**
     * The fields are filled by onCreateDataViewHolder, not by the constructor, so a holder built
     * any other way has null views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_coupon_bg,iv_coupon_tab_n, iv_coupon_tab_y,cb_coupon_check;
        private TextView tv_coupon_price, tv_coupon_price_type, tv_coupon_title, tv_coupon_type, tv_coupon_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
