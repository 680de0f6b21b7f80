/*
 * Shows the detail screen for one order and lets the user act on it according to the order's
 * status. onCreate binds the views, reads the stored token and the intent extras, and builds the
 * presenter. onResume shows a progress dialog and asks the presenter for the order each time the
 * screen resumes. The presenter answers through getOrderDetitalData, which fills the views and
 * decides which buttons are shown and clickable. Clicks are routed through onClick; deletes and
 * cancels go back to the presenter, whose answers arrive in getResult and getCancelResult.
 */
package com.galsalia.didi.view.my.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.order.OrderDetitalBean;
import com.galsalia.didi.presenter.order.OrderDetitalPresenter;
import com.galsalia.didi.util.ArithUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.dialog.MyDialog;
import com.galsalia.didi.view.my.destroyorder.DestroyRecords;
import com.galsalia.didi.view.order.OrderCommentActivity;
import com.galsalia.didi.view.order.RefundingMoneyActivity;
import com.galsalia.didi.view.pay.PayActivity;
import com.galsalia.didi.view.sports.activity.MoreCommentActivity;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;

/**
 * Implements the presenter's callback interface, so the presenter delivers loaded data and
 * delete/cancel outcomes straight into this activity.
 */
public class OrderDetitalActivity extends BaseActivity implements OrderDetitalPresenter.GetOrderDetital {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.rl_is_number)
    RelativeLayout rlIsNumber;
    @BindView(R.id.tv_is_number)
    TextView tvIsNumber;
    @BindView(R.id.tv_is_number_price)
    TextView tvIsNumberPrice;
    @BindView(R.id.rl_no_number)
    RelativeLayout rlNoNumber;
    @BindView(R.id.tv_no_number)
    TextView tvNoNumber;
    @BindView(R.id.tv_no_number_price)
    TextView tvNoNumberPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_pay_manner)
    TextView tvPayManner;
    @BindView(R.id.btn_experience_again)
    TextView btnExperienceAgain;
    @BindView(R.id.btn_order_comment)
    TextView btnOrderComment;
    @BindView(R.id.rl_customer_service)
    RelativeLayout rlCustomerService;
    @BindView(R.id.ll_order_btn)
    LinearLayout llOrderBtn;
    @BindView(R.id.tv_expenses_record)
    TextView tvExpensesRecord;
    @BindView(R.id.rl_precautions)
    RelativeLayout rlPrecautions;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.tv_no_number_balance)
    TextView tvNoNumberBalance;
    @BindView(R.id.tv_no_number_balance_price)
    TextView tvNoNumberBalancePrice;
    @BindView(R.id.tv_no_number_coupon)
    TextView tvNoNumberCoupon;
    @BindView(R.id.tv_no_number_coupon_price)
    TextView tvNoNumberCouponPrice;
    @BindView(R.id.rl_no_number_balance)
    RelativeLayout rlNoNumberBalance;
    @BindView(R.id.rl_no_number_coupon)
    RelativeLayout rlNoNumberCoupon;
    @BindView(R.id.tv_other_up_price)
    TextView tvOtherPrice;
    @BindView(R.id.tv_other_down_price)
    TextView tvOtherDownPrice;
    @BindView(R.id.rl_other_balance)
    RelativeLayout rlOtherBalance;
    @BindView(R.id.rl_other_coupon)
    RelativeLayout rlOtherCoupon;
    @BindView(R.id.tv_other_balance)
    TextView tvOtherBalance;
    @BindView(R.id.tv_other_balance_price)
    TextView tvOtherBalancePrice;
    @BindView(R.id.tv_other_coupon)
    TextView tvOtherCoupon;
    @BindView(R.id.tv_other_coupon_price)
    TextView tvOtherCouponPrice;
    @BindView(R.id.tv_other_up)
    TextView tvOtherUp;
    @BindView(R.id.tv_other_down)
    TextView tvOtherDown;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_other_price)
    LinearLayout llOtherPrice;
    /**
     * Holds this activity, so anonymous dialog listeners and helper calls can use it as their
     * Context.
     */
    private Context context;
    /**
     * Login token read from SharedPreferences in initView; it is sent with delete and cancel
     * requests. It is an empty string when none is stored.
     */
    private String tokens;
    private OrderDetitalPresenter orderDetitalPresenter;
    /**
     * Starts as an empty bean and is replaced by each successful load. The click handlers and the
     * back handlers read status and number from whichever bean is current.
     */
    private OrderDetitalBean.ResultBean resultResponse;
    /**
     * The order id used for every load. It starts as the "orderid" extra and is then overwritten
     * with the number the server returns.
     */
    private String ordered;
    /**
     * Row index passed in by the caller and handed back in every result intent, so the caller can
     * update that row. It is -1 when the extra is absent.
     */
    private int position;
    /**
     * Venue id from the intent; it is used only to open the venue screen for "experience again".
     */
    private String v_id;

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_venue)
    TextView tvVenue;
    @BindView(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Chinese weekday numerals for Monday to Sunday. A 1-based weekday string maps to its numeral
     * through index zhou-1, for example "3" gives index 2 and "7" gives index 6.
     */
    private String[] num_lower = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * ButterKnife.bind must run before initOnclick, because the listeners are attached to the
     * bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_detital);
        ButterKnife.bind(this);
        initView();
        initOnclick();

    }

    /**
     * Sets up state only and makes no request; the first load is left to onResume, which always
     * runs after onCreate.
     */
    private void initView() {
        context = this;
        tokens = (String) SPUtils.get(context, "token", "");
        resultResponse = new OrderDetitalBean.ResultBean();
        ordered = getIntent().getStringExtra("orderid");
        position = getIntent().getIntExtra("position", -1);
        v_id = getIntent().getStringExtra("v_id");
        orderDetitalPresenter = new OrderDetitalPresenter(this);
    }

    /**
     * Registers only the views that are active in every status. The status-dependent buttons and
     * rlPrecautions get this listener later, in getOrderDetitalData.
     */
    private void initOnclick() {
        tvExpensesRecord.setOnClickListener(this);
        ivMyBack.setOnClickListener(this);
        rlCustomerService.setOnClickListener(this);

    }

    /**
     * Result codes the caller checks in onActivityResult. 300 means the order was deleted; 400
     * means the user left normally and the intent carries the last known status.
     */
    private final int DELETE_RESULT_CODE = 300;
    private final int BACK_RESULT_CODE = 400;

    /**
     * Reloading here, not only in onCreate, means that returning from the pay, refund or comment
     * screens shows the order's new status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setProcessDialog("加载中...");
        orderDetitalPresenter.getOrderData(this, ordered);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns the row position and current status to the caller before closing, exactly as the
        // hardware back key does in onKeyDown.
        if (v == ivMyBack) {
            setResult(BACK_RESULT_CODE, getIntent().putExtra("position", position).putExtra("status", resultResponse.getStatus()));
            finish();

        } else if (v == tvExpensesRecord) {
            //跳转消费记录
            Intent intent = new Intent(context, DestroyRecords.class);
            // The consumption-record screen is keyed by the order number from the last loaded
            // bean.
            intent.putExtra("number", resultResponse.getNumber());
            startActivity(intent);

        } else if (v == rlPrecautions) {
            Intent intent = new Intent(context, MoreCommentActivity.class);
            intent.putExtra("comment", resultResponse.getIntro());
            intent.putExtra("title", resultResponse.getTitle());

            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (v == rlCustomerService) {
            //跳转到客服拨号
            final MyDialog dialog = new MyDialog(context);
            // The confirm button opens the dialer through ACTION_DIAL with a tel: URI. This only
            // pre-fills the number and does not place the call.
            dialog.setMessage("是否拨打客服电话\n   400-555-0100？");
            dialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:400-555-0100");
                    intent.setData(data);
                    startActivity(intent);
                    dialog.dismiss();

                }
            });
            dialog.show();
        } else if (v == tvDeleteOrder) {
            // Asks for confirmation before deleting. The presenter receives the dialog and hands
            // it back in getResult, which dismisses it after the outcome is known.
            final MyDialog dialog = new MyDialog(context);
            dialog.setMessage("确定删除此订单？");
            dialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // Deletes by the loaded order number, not by the original intent extra, and
                    // passes position through so getResult can report it to the caller.
                    orderDetitalPresenter.getDeleteResult(dialog, tokens, resultResponse.getNumber(), position);
                }
            });
            dialog.show();
        } else if (v == btnOrderComment) {
            // The same button means different things by status. "0" goes to payment and "2" goes
            // to the refund screen. The else branch is reached only from status "8", because the
            // button is GONE in statuses 1, 3, 4, 6 and 7 and disabled in status 5.
            if ("0".equals(resultResponse.getStatus())) {
                //去付款

                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("orderid", resultResponse.getNumber());
                // The pay screen gets "dicard" as "1" only for source "1" orders, and "0" for
                // every other source.
                if ("1".equals(resultResponse.getSource())) {
                    intent.putExtra("dicard", "1");
                } else {
                    intent.putExtra("dicard", "0");
                }
                intent.putExtra("seId", resultResponse.getVs_id());
                startActivity(intent);
            } else if ("2".equals(resultResponse.getStatus())) {
                String number = resultResponse.getNumber();
                // The refund screen is opened only with a non-empty order number; otherwise a
                // toast reports that the order number could not be read.
                if (!TextUtils.isEmpty(number)) {
                    Intent intent = new Intent(context, RefundingMoneyActivity.class);
                    intent.putExtra("number", number);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(context, "获取订单号失败");
                }
            } else {
                // The comment screen gets the order number, s_id, source and position, so it can
                // post the comment and report which row changed.
                Intent intent = new Intent(context, OrderCommentActivity.class);
                intent.putExtra("orderid", resultResponse.getNumber());
                intent.putExtra("s_id", resultResponse.getS_id());
                intent.putExtra("source", resultResponse.getSource());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        } else if (v == btnExperienceAgain) {
            // In status "0" this button is relabelled "取消订单" and cancels the order. In statuses 1,
            // 3, 4, 7 and 8 it is shown only when the source is not "1" or "3", and it reopens the
            // venue screen.
            if ("0".equals(resultResponse.getStatus())) {
                final MyDialog dialog = new MyDialog(context);
                dialog.setMessage("确定取消此订单？");
                dialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Cancels by the loaded order number. getCancelResult dismisses the dialog
                        // and reloads on success.
                        orderDetitalPresenter.getCancelOrder(dialog, tokens, resultResponse.getNumber(), position);

                    }
                });
                dialog.show();
            } else {
                //在体验一次
                Intent intent = new Intent(this, NewFacilityDetitalActivity.class);
                intent.putExtra("venueId", v_id);
                startActivity(intent);

            }
        }
    }

    @Override
    public void getOrderDetitalData(OrderDetitalBean.ResultBean result) { //订单详情返回数据
        // The progress dialog is closed first, so it clears on both the success path and the
        // failure path.
        dismissPorcess();
        if (result != null) {
            // Keeping the server's number in ordered makes later reloads, such as the one after a
            // cancel, request the same order the server identified.
            ordered = result.getNumber();
            resultResponse = result;
            // All action buttons are reset to hidden and enabled, and the label is restored,
            // before the status switch. This matters because the same views are refilled on every
            // reload, so a state left by an earlier status, such as the disabled refund button in
            // status "5", must not carry over.
            tvDeleteOrder.setVisibility(View.GONE);
            btnOrderComment.setVisibility(View.GONE);
            btnExperienceAgain.setVisibility(View.GONE);
            btnOrderComment.setEnabled(true);
            // Status "0" relabels this button "取消订单"; after a cancel and reload it is "again".
            btnExperienceAgain.setText("再次体验");
            // A status that matches no case leaves every action button hidden and leaves tvState
            // as it was.
            switch (result.getStatus()) {
                case "0":
                    // 待支付
                    tvState.setText("待支付");
                    tvState.setBackgroundResource(R.color.order_red);
                    btnExperienceAgain.setVisibility(View.VISIBLE);
                    btnExperienceAgain.setText("取消订单");
                    btnExperienceAgain.setOnClickListener(this);
                    btnOrderComment.setVisibility(View.VISIBLE);
                    btnOrderComment.setText("去付款");
                    btnOrderComment.setBackgroundResource(R.drawable.order_btn_red_bg);
                    btnOrderComment.setTextColor(Color.parseColor("#f43531"));
                    btnOrderComment.setOnClickListener(this);
                    break;
                case "1":
                    tvState.setText("已取消");
                    tvState.setBackgroundResource(R.color.warm_grey);

                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvDeleteOrder.setOnClickListener(this);

                    // Orders with source "1" or "3" never get the "experience again" button. The
                    // same check repeats in statuses 3, 4, 7 and 8.
                    if (!"1".equals(result.getSource())&&!"3".equals(result.getSource())) {
                        btnExperienceAgain.setVisibility(View.VISIBLE);
                        btnExperienceAgain.setOnClickListener(this);
                    }
                    break;
                case "2":
                    //待体验
                    if ("4".equals(result.getSource()) && result.getCancel().size() > 0) {
                        tvState.setText("剩余：" + result.getCount() + "课时");
                    }else if ("6".equals(result.getSource())&&result.getCancel().size() > 0){
                        tvState.setText("剩余：" +result.getCount() + "次");
                    } else {
                        tvState.setText("待体验");
                    }
                    tvState.setBackgroundResource(R.color.home_line_color);
                    btnOrderComment.setVisibility(View.VISIBLE);
                    // In this status the refund button is styled gray and stays clickable; onClick
                    // sends status "2" to RefundingMoneyActivity.
                    btnOrderComment.setBackgroundResource(R.drawable.order_btn_gray_bg);
                    btnOrderComment.setText("退款");
                    btnOrderComment.setTextColor(Color.parseColor("#6b7170"));
                    btnOrderComment.setOnClickListener(this);
                    break;
                case "3":
                    tvState.setText("已完成");
                    tvState.setBackgroundResource(R.color.warm_grey);

                    if (!"1".equals(result.getSource())&&!"3".equals(result.getSource())) {
                        btnExperienceAgain.setVisibility(View.VISIBLE);
                        btnExperienceAgain.setOnClickListener(this);
                    }
                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvDeleteOrder.setOnClickListener(this);

                    break;
                case "4":
                    tvState.setText("已过期");
                    tvState.setBackgroundResource(R.color.warm_grey);
                    if (!"1".equals(result.getSource())&&!"3".equals(result.getSource())) {
                        btnExperienceAgain.setVisibility(View.VISIBLE);
                        btnExperienceAgain.setOnClickListener(this);
                    }
                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvDeleteOrder.setOnClickListener(this);
                    break;

                case "5":
                    tvState.setText("退款中");
                    tvState.setBackgroundResource(R.color.order_red);
                    btnOrderComment.setVisibility(View.VISIBLE);
                    btnOrderComment.setText("退款");
                    btnOrderComment.setBackgroundResource(R.drawable.order_btn_d9_bg);
                    btnOrderComment.setTextColor(Color.parseColor("#d9d9d9"));
                    // While a refund is in progress, the button stays visible but is grayed out
                    // and disabled, and no click listener is attached in this case.
                    btnOrderComment.setEnabled(false);
                    break;
                case "6":
                    tvState.setText("已退款");
                    tvState.setBackgroundResource(R.color.warm_grey);
                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvDeleteOrder.setOnClickListener(this);
                    break;
                case "7":
                    tvState.setText("已评价");
                    tvState.setBackgroundResource(R.color.warm_grey);

                    if (!"1".equals(result.getSource())&&!"3".equals(result.getSource())) {
                        btnExperienceAgain.setVisibility(View.VISIBLE);
                        btnExperienceAgain.setOnClickListener(this);
                    }

                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvDeleteOrder.setOnClickListener(this);
                    break;
                case "8":
                    // 待评论
                    tvState.setText("待评价");
                    tvState.setBackgroundResource(R.color.warm_grey);


                    // The button keeps the default text from the layout here; a click falls to the
                    // comment branch in onClick.
                    btnOrderComment.setVisibility(View.VISIBLE);
                    btnOrderComment.setOnClickListener(this);
                    if (!"1".equals(result.getSource())&&!"3".equals(result.getSource())) {
                        btnExperienceAgain.setVisibility(View.VISIBLE);

                        btnExperienceAgain.setOnClickListener(this);
                    }

                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    tvDeleteOrder.setOnClickListener(this);
                    break;
            }


            tvStyle.setText(result.getTitle());
            // For source "1" and "6", the time row and its divider are hidden, and the venue and
            // address rows are reused. Source "1" gets fixed benefit and validity text, while
            // source "6" shows the name and address.
            if ("1".equals(result.getSource()) || "6".equals( result.getSource())) {
                ll1.setVisibility(View.GONE);
                vLine2.setVisibility(View.GONE);
                if ("1".equals(result.getSource())) {
                    tvVenue.setText("权益：");
                    tvAddress.setText("有效期：");
                    tvVenueName.setText("每日限量免费、管家式服务、优享价格、月例奖金赛");
                    tvAddressName.setText("1 年");
                } else {
                    tvVenueName.setText(result.getName());
                    tvAddressName.setText(result.getAddress());
                }
            } else {

                // Every other source except "4" shows the reservation time. Source "4" shows the
                // coach name in that row instead.
                if (!"4".equals(result.getSource())) {
                    String reservation = result.getReservation();

                    // This reads characters 0–9 as the date and characters 11–15 as the hour and
                    // minute, so it expects a "yyyy-MM-dd HH:mm…" layout.
                    String date = reservation.substring(0, 10);
                    String time = reservation.substring(11, 16);
                    StringBuilder sb = new StringBuilder();
                    // Builds "date  星期X  (HH:mm)  ". X comes from num_lower[zhou-1], so a zhou of
                    // "1" gives "一".
                    sb.append(date).append("  星期" +num_lower[ Integer.parseInt(result.getZhou())-1]).append("  (").append(time).append(")  ");
                    // Only source "5" appends the party size, for example a count of "3" adds
                    // "3人".
                    if ("5".equals(result.getSource())){
                        sb.append(result.getCount()).append("人");
                        tvTime.setText(sb.toString());
                    }else {
                        tvTime.setText(sb.toString());
                    }
                } else {
                    tvCoach.setText("教练：");
                    tvTime.setText(result.getNamecoach());
                }

                tvVenueName.setText(result.getName());
                tvAddressName.setText(result.getAddress());
            }
            // Sources "5" and "1" hide the precautions row and its line. For all other sources,
            // the row gets the click listener that onClick checks.
            if ("5".equals(result.getSource()) || "1".equals(result.getSource())) {
                vLine.setVisibility(View.GONE);
                rlPrecautions.setVisibility(View.GONE);
            } else {
                rlPrecautions.setOnClickListener(this);
            }
            // Every source except "5" uses the simple price block: the title, the list price, and
            // a paid price that is reduced only when balance was used.
            if (!"5".equals(result.getSource())) {
                //其他
                llOtherPrice.setVisibility(View.VISIBLE);
                tvOtherUp.setText(result.getTitle());// 名称
                // With balance used ("1"), the balance row shows the deducted amount and the paid
                // line shows reality_price. Otherwise both lines show the list price.
                if ("1".equals(result.getUse_balance())){
                    rlOtherBalance.setVisibility(View.VISIBLE);
                    tvOtherBalancePrice.setText("- ¥ "+ result.getBalance_price());//余额支付
                    tvOtherPrice.setText("¥ "+result.getPrice() );//原价
                    tvOtherDownPrice.setText("¥ "+result.getReality_price());//付款价格
                }else {
                    tvOtherPrice.setText("¥ "+result.getPrice() );//原价
                    tvOtherDownPrice.setText("¥ "+result.getPrice());//付款价格
                }
            } else {
                //预约
                llPrice.setVisibility(View.VISIBLE);
                // Source "5" is priced per person; count is parsed as the number of people in the
                // party.
                int peoples = Integer.parseInt(result.getCount());

                // A zhou of "6" or "7" selects the weekend prices, holiday_m_price and
                // holiday_price. Any other value selects m_price and price_to.
                if ("6".equals(result.getZhou()) || "7".equals(result.getZhou())) { //周末
                    // Only a member with verification 0 gets one member-priced seat; everyone else
                    // in the party pays the non-member price. For example, a count of 3 on a
                    // weekday gives one line at m_price and one line at price_to × 2.
                    if ("1".equals(result.getIs_member()) && result.getVerification() == 0) {
                        //节假日会员价
                        tvIsNumber.setText("Di-Card尊享价×1");
                        tvIsNumberPrice.setText("¥ " + result.getHoliday_m_price());
                        //周末非会员价
                        if (peoples > 1) {
                            tvNoNumber.setText("非会员价×" + (peoples - 1));
                            tvNoNumberPrice.setText("¥ " + ArithUtil.mul(result.getHoliday_price(), String.valueOf(peoples - 1)));
                        } else {
                            rlNoNumber.setVisibility(View.GONE);
                        }
                    } else {
                        //节假日非会员价
                        rlIsNumber.setVisibility(View.GONE);
                        tvNoNumber.setText("非会员价×" + peoples);

                        tvNoNumberPrice.setText("¥ " + ArithUtil.mul(result.getHoliday_price(), String.valueOf(peoples)));
                    }
                } else {//工作日
                    if ("1".equals(result.getIs_member()) && result.getVerification() == 0) {
                        //工作日会员价
                        tvIsNumber.setText("Di-Card尊享价×1");
                        tvIsNumberPrice.setText("¥ " + result.getM_price());
                        //非会员价
                        if (peoples > 1) {
                            tvNoNumber.setText("非会员价×" + (peoples - 1));
                            tvNoNumberPrice.setText("¥ " + ArithUtil.mul(result.getPrice_to(), String.valueOf(peoples - 1)));
                        } else {
                            rlNoNumber.setVisibility(View.GONE);
                        }
                    } else {
                        //工作日非会员价
                        rlIsNumber.setVisibility(View.GONE);
                        tvNoNumber.setText("非会员价×" + peoples);

                        tvNoNumberPrice.setText("¥ " + ArithUtil.mul(result.getPrice_to(), String.valueOf(peoples)));
                    }
                }
                // The total is reality_price when balance was used, together with a
                // balance-deduction row; otherwise it is the plain price.
                if ("1".equals(result.getUse_balance())) {//是否使用余额支付
                    rlNoNumberBalance.setVisibility(View.VISIBLE);
                    tvNoNumberBalancePrice.setText("- ¥ " + result.getBalance_price());//余额支付价钱 balance
                    tvTotalPrice.setText("¥ " + result.getReality_price());// 实付款
                } else {
                    tvTotalPrice.setText("¥ " + result.getPrice());// 实付款

                }
            }
            // The order number and the creation time are shown for every source and status.
            tvOrder.setText("订单编号：" + result.getNumber());
            tvStartTime.setText("下单时间：" + result.getStart_time());
            String payway = result.getPayway();
            // Only payway codes 0, 1, 2 and 4 set a label. Any other code leaves tvPayManner with
            // its previous text.
            switch (payway) {
                case "0":
                    tvPayManner.setText("支付方式：未支付");
                    break;
                case "1":
                    tvPayManner.setText("支付方式：支付宝支付");
                    break;
                case "2":
                    tvPayManner.setText("支付方式：微信支付");
                    break;
                case "4":
                    tvPayManner.setText("支付方式：余额支付");
                    break;
                default:
                    break;
            }
        } else {
            showToast("订单信息查询失败，请重试");
        }
    }

    /**
     * Called by the presenter after a delete request. A result of 1 means success: the activity
     * returns 300 with the row position and closes. Any other value shows a toast and keeps the
     * screen open.
     */
    @Override
    public void getResult(final MyDialog dialog, int result, int position) {
        if (result == 1) {
            setResult(DELETE_RESULT_CODE, getIntent().putExtra("position", position));
            finish();
        } else {
            ToastUtils.showToast(context, "订单删除失败，请重试");
        }

        // The dialog is dismissed on both outcomes, after finish or the toast.
        dialog.dismiss();
    }

    /**
     * A result of 1 means the cancel succeeded. The screen stays open and reloads by ordered, so
     * the status switch redraws it as cancelled. The dialog is dismissed on both outcomes.
     */
    @Override
    public void getCancelResult(MyDialog dialog, int result, int position) {
        if (result == 1) {
            ToastUtils.showToast(context, "订单取消成功");
            setProcessDialog("加载中...");
            orderDetitalPresenter.getOrderData(this, ordered);
        } else {
            ToastUtils.showToast(context, "订单取消失败，请重试");
        }
        dialog.dismiss();
    }

    /**
     * The body is empty; back-key handling lives in onKeyDown, which consumes the key and finishes
     * with a result.
     */
    @Override
    public void onBackPressed() {
        //重写此方法，不执行父类。
    }

    /**
     * The back key sets result code 400 with position and the last loaded status, then finishes,
     * and returns true to mark the event as consumed. Every other key is passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
// 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(BACK_RESULT_CODE, getIntent().putExtra("position", position).putExtra("status", resultResponse.getStatus()));
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
