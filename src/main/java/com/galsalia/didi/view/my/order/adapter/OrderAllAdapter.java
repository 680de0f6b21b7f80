/*
 * Binds a list of order rows to a RecyclerView, one card per order, and sends button taps back
 * through an OrderBtnClick callback by list position. onCreateDataViewHolder inflates the card and
 * caches its views; it also stores a Context that onBindDataViewHolder later needs for sp-to-pixel
 * conversion, so a view must be created before any bind. Each bind first resets the buttons to
 * hidden, then fills the text from the order's source code, then picks the status label, colors
 * and visible buttons from the status code. Finally it formats the price so the part before the
 * decimal point is drawn larger.
 */
package com.galsalia.didi.view.my.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.OrderBtnClick;
import com.galsalia.didi.presenter.my.bean.MyOrderListBean;
import com.galsalia.didi.presenter.my.bean.NewMyOrderListBean;
import com.galsalia.didi.util.DensityUtil;

import java.util.List;

/**
 * RecyclerView adapter whose rows come from mResult and whose holders are cached ViewHolder
 * instances; the base class calls the two data hooks below.
 */
public class OrderAllAdapter extends BaseAdapter<MyOrderListBean.ResultBean, OrderAllAdapter.ViewHolder> {

    /**
     * Rows to show, kept as the caller's own list reference; a null list yields zero rows through
     * getItemCount.
     */
    private List<NewMyOrderListBean.ResultBean> mResult;
    /**
     * Set from the inflated item view each time a holder is created, and read during binding only
     * for the sp conversion of the price text.
     */
    private Context context;
    /**
     * May be null; every click listener checks it before calling, so taps then do nothing.
     */
    private OrderBtnClick orderBtnClick;
    /**
     * Weekday names for week codes 1 to 7, read at index week minus one, so "1" gives "一" and "7"
     * gives "日".
     */
    private String[] num_lower = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Stores both arguments without copying; the Context is not known until the first view is
     * created.
     */
    public OrderAllAdapter(List<NewMyOrderListBean.ResultBean> result, OrderBtnClick orderBtnClick) {
        this.mResult = result;
        this.orderBtnClick = orderBtnClick;
    }

    @Override
    public OrderAllAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout params of the card apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clear_over, parent, false);
        OrderAllAdapter.ViewHolder viewHolder = new OrderAllAdapter.ViewHolder(view);
        // Every holder overwrites this field with a Context from the same parent, so binding can
        // use it once any holder exists.
        context = view.getContext();
        viewHolder.tv_order_number = view.findViewById(R.id.tv_order_number);
        viewHolder.tv_order_status = view.findViewById(R.id.tv_order_status);
        viewHolder.tv_order_name = view.findViewById(R.id.tv_order_name);
        viewHolder.tv_order_club = view.findViewById(R.id.tv_order_club);
        viewHolder.tv_order_location = view.findViewById(R.id.tv_order_location);
        viewHolder.tv_order_date = view.findViewById(R.id.tv_order_date);
        viewHolder.tv_order_price = view.findViewById(R.id.tv_order_price);
        viewHolder.btn_delete_order = view.findViewById(R.id.btn_delete_order);
        viewHolder.btn_experience_again = view.findViewById(R.id.btn_experience_again);
        viewHolder.btn_order_pay = view.findViewById(R.id.btn_order_pay);
        viewHolder.ll_order_btn = view.findViewById(R.id.ll_order_btn);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(OrderAllAdapter.ViewHolder holder, final int position) {
        // Position indexes mResult directly, so it must be below mResult.size().
        NewMyOrderListBean.ResultBean resultBean = mResult.get(position);
        // Holders are recycled, so every button starts hidden and enabled here; otherwise a card
        // could keep buttons or a disabled state from the order it showed before.
        holder.ll_order_btn.setVisibility(View.VISIBLE);
        holder.btn_delete_order.setVisibility(View.GONE);
        // Status "0" relabels this button "取消订单"; every other status uses it to delete.
        holder.btn_delete_order.setText("删除订单");
        holder.btn_experience_again.setVisibility(View.GONE);
        holder.btn_order_pay.setVisibility(View.GONE);
        holder.btn_order_pay.setEnabled(true);

        holder.tv_order_number.setText(resultBean.getNumber());
        holder.tv_order_name.setText(resultBean.getTitle());
        // Source "1" skips the venue and date fields and shows fixed texts instead; every other
        // source shows content and venue from the order.
        if (!"1".equals(resultBean.getSource())) {
            holder.tv_order_club.setText(resultBean.getContent());
            holder.tv_order_location.setText(resultBean.getVenue());
            holder.tv_order_date.setVisibility(View.VISIBLE);
            // Source "6" hides the date line, source "4" shows the coach name there, and all other
            // sources format the reservation time.
            if ("6".equals(resultBean.getSource())) {
                holder.tv_order_date.setVisibility(View.GONE);
            } else if ("4".equals(resultBean.getSource())) {
                holder.tv_order_date.setText(resultBean.getCoachName() + "教练");
            } else {
                // The reservation string must hold at least 16 characters: the first 11 become the
                // date part, including the separator after it, and characters 11 to 15 become the
                // five-character time shown in brackets.
                String data = resultBean.getReservation().substring(0, 11);
                String time = resultBean.getReservation().substring(11, 16);
                // getWeek must parse to 1 through 7; for example "3" reads num_lower[2], giving
                // "星期三" between the date and the time.
                holder.tv_order_date.setText(data + "星期" + num_lower[Integer.parseInt(resultBean.getWeek()) - 1] + " (" + time + ")");
            }
        } else {
            // Source "1" cards never show the date line, whatever their status.
            holder.tv_order_date.setVisibility(View.GONE);
            holder.tv_order_club.setText("免费抢打、超低价格、奖金赛、增值服务");
            holder.tv_order_location.setText("有效期：1 年");
        }
        /*订单状态：0待支付，1已取消，2待体验，3已完成，4已过期，5退款中，6已退款，7已评价，8待评价*/
        switch (resultBean.getStatus()) {
            //待支付
            case "0":
                // Each case below sets the status label and its color, then shows only the buttons
                // that status allows; a status matching no case leaves all three buttons hidden.
                holder.tv_order_status.setText("待支付");
                holder.tv_order_status.setTextColor(Color.parseColor("#f43531"));
                holder.btn_delete_order.setVisibility(View.VISIBLE);
                holder.btn_delete_order.setText("取消订单");
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            // The position is the one captured at bind time; the callback receives
                            // it, not the order object.
                            orderBtnClick.cancelOrder(position);
                        }
                    }
                });

                holder.btn_order_pay.setVisibility(View.VISIBLE);
                // Pending payment uses the red style for the pay button, matching the red status
                // text.
                holder.btn_order_pay.setBackgroundResource(R.drawable.order_btn_red_bg);
                holder.btn_order_pay.setText("去付款");
                holder.btn_order_pay.setTextColor(Color.parseColor("#f43531"));

                holder.btn_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.toPay(position);
                        }
                    }
                });
                break;


            //待体验
            case "2":
                // For source "4" or "6" with experience "0", the label shows the remaining count,
                // in lessons or in uses, in place of the plain "待体验" text; delete stays hidden for
                // this status.
                if ("4".equals(resultBean.getSource()) && "0".equals(resultBean.getExperience())) {
                    holder.tv_order_status.setText("剩余：" + resultBean.getCount() + "课时");

                } else if ("6".equals(resultBean.getSource()) && "0".equals(resultBean.getExperience())) {
                    holder.tv_order_status.setText("剩余：" + resultBean.getCount() + "次");
                } else {
                    holder.tv_order_status.setText("待体验");
                }

                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                // The pay button is reused here as a refund button with gray styling, and its
                // listener calls refunds in place of toPay.
                holder.btn_order_pay.setVisibility(View.VISIBLE);
                holder.btn_order_pay.setBackgroundResource(R.drawable.order_btn_gray_bg);
                holder.btn_order_pay.setText("退款");
                holder.btn_order_pay.setTextColor(Color.parseColor("#6b7170"));

                holder.btn_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.refunds(position);
                        }
                    }
                });
                break;

            //已取消
            case "1":
                // Cancelled orders can be deleted, and reordered unless the source is "1" or "3".
                holder.tv_order_status.setText("已取消");
                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                holder.btn_delete_order.setVisibility(View.VISIBLE);
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.deleteOrder(position);
                        }
                    }
                });
                // Sources "1" and "3" never get the "experience again" button; the same check is
                // repeated in cases 3, 4, 7 and 8.
                if (!"1".equals(resultBean.getSource()) && !"3".equals(resultBean.getSource())) {
                    holder.btn_experience_again.setVisibility(View.VISIBLE);
                    holder.btn_experience_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderBtnClick != null) {
                                orderBtnClick.experienceAgain(position);
                            }
                        }
                    });
                }
                break;
            //已完成
            case "3":
                // Completed orders show both reorder and delete; for sources "1" and "3" only
                // delete appears.
                holder.tv_order_status.setText("已完成");
                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                if (!"1".equals(resultBean.getSource()) && !"3".equals(resultBean.getSource())) {
                    holder.btn_experience_again.setVisibility(View.VISIBLE);
                    holder.btn_experience_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderBtnClick != null) {
                                orderBtnClick.experienceAgain(position);
                            }
                        }
                    });
                }

                holder.btn_delete_order.setVisibility(View.VISIBLE);
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.deleteOrder(position);
                        }
                    }
                });
                break;
            //已过期
            case "4":
                // Expired orders follow the same button rules as cancelled ones.
                holder.tv_order_status.setText("已过期");
                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                holder.btn_delete_order.setVisibility(View.VISIBLE);
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.deleteOrder(position);
                        }
                    }
                });
                if (!"1".equals(resultBean.getSource()) && !"3".equals(resultBean.getSource())) {
                    holder.btn_experience_again.setVisibility(View.VISIBLE);
                    holder.btn_experience_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderBtnClick != null) {
                                orderBtnClick.experienceAgain(position);
                            }
                        }
                    });
                }
                break;
            //退款中
            case "5":
                // While a refund is in progress the refund button is shown greyed and disabled; no
                // listener is set, so the disabled state alone stops taps.
                holder.tv_order_status.setText("退款中");
                holder.tv_order_status.setTextColor(Color.parseColor("#f43531"));
                holder.btn_order_pay.setVisibility(View.VISIBLE);
                holder.btn_order_pay.setText("退款");
                holder.btn_order_pay.setBackgroundResource(R.drawable.order_btn_d9_bg);
                holder.btn_order_pay.setTextColor(Color.parseColor("#d9d9d9"));
                holder.btn_order_pay.setEnabled(false);

                break;
            //已退款
            case "6":
                // Refunded orders only offer deletion, without the reorder button.
                holder.tv_order_status.setText("已退款");
                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                holder.btn_delete_order.setVisibility(View.VISIBLE);
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.deleteOrder(position);
                        }
                    }
                });
                break;
            //已评价
            case "7":
                // Already reviewed orders offer delete and, for eligible sources, reorder, but no
                // review button.
                holder.tv_order_status.setText("已评价");
                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                holder.btn_delete_order.setVisibility(View.VISIBLE);
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.deleteOrder(position);
                        }
                    }
                });
                if (!"1".equals(resultBean.getSource()) && !"3".equals(resultBean.getSource())) {
                    holder.btn_experience_again.setVisibility(View.VISIBLE);
                    holder.btn_experience_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderBtnClick != null) {
                                orderBtnClick.experienceAgain(position);
                            }
                        }
                    });
                }
                break;
            //待评价
            case "8":
                // Awaiting review is the one status showing all three buttons: delete, review on
                // the pay button, and reorder for eligible sources.
                holder.tv_order_status.setText("待评价");
                holder.tv_order_status.setTextColor(Color.parseColor("#ff9f1c"));
                holder.btn_delete_order.setVisibility(View.VISIBLE);
                // The "experience again" button is shown, with its listener, only below, for
                // sources other than "1" and "3".
                holder.btn_order_pay.setVisibility(View.VISIBLE);
                // The orange background and text turn the pay button into the review action, whose
                // listener calls evaluation.
                holder.btn_order_pay.setText("评价");
                holder.btn_order_pay.setTextColor(Color.parseColor("#ff9f1c"));
                holder.btn_order_pay.setBackgroundResource(R.drawable.order_btn_orange_bg);
                holder.btn_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.evaluation(position);
                        }
                    }
                });
                // The delete listener is set after the button is made visible above; both steps
                // are needed, since a recycled button may carry a listener from another status.
                holder.btn_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderBtnClick != null) {
                            orderBtnClick.deleteOrder(position);
                        }
                    }
                });

                if (!"1".equals(resultBean.getSource()) && !"3".equals(resultBean.getSource())) {
                    holder.btn_experience_again.setVisibility(View.VISIBLE);
                    holder.btn_experience_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderBtnClick != null) {
                                orderBtnClick.experienceAgain(position);
                            }
                        }
                    });
                }
                break;
        }
        // The price string must contain a dot: for "128.00" the span covers indices 0 to 3, so
        // "128" is drawn at 23sp and ".00" keeps the layout size.
        SpannableString protocolStr = new SpannableString(resultBean.getPrice());
        // The size is converted from sp to pixels with the Context saved at view creation, since
        // AbsoluteSizeSpan takes pixels here.
        protocolStr.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 23)), 0,
                resultBean.getPrice().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_order_price.setText(protocolStr);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mResult == null ? 0 : mResult.size();
    }

    /**
     * Holds the card's views; fields are filled by onCreateDataViewHolder rather than in this
     * constructor, so they are only valid on holders created there.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_number, tv_order_status, tv_order_name, tv_order_club;
        private TextView tv_order_location, tv_order_date, tv_order_price;
        private TextView btn_delete_order, btn_experience_again, btn_order_pay;
        /**
         * Container of the three action buttons; binding makes it visible on every card.
         */
        private RelativeLayout ll_order_btn;

        /**
         * Only passes the item view to RecyclerView.ViewHolder; view lookup happens in the
         * adapter.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
