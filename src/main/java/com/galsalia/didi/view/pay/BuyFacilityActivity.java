/*
 * Shows the order-confirmation screen for booking a venue slot. Booking details arrive as intent
 * extras, and the presenter fetches venue detail. getBookedDetail then picks weekday or weekend
 * prices and member or regular pricing, and writes the total into the pay button. onClick lets the
 * user toggle applying account balance, open coupon selection or submit an order. Submitting reads
 * the amount back out of the pay button's text, so that text is the state shared between the price
 * display and createOrder. Click listeners are attached only once the detail result has arrived.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.play.DingChangBean;
import com.galsalia.didi.presenter.bean.BookedDetailBean;
import com.galsalia.didi.presenter.pay.BuyFacilityPresenter;
import com.galsalia.didi.util.ArithUtil;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.login.BindPhoneActivity;
import com.galsalia.didi.view.pay.coupon.SelectCoupon;

/**
 * Acts as the presenter's listener, receiving the detail result in getBookedDetail and the order
 * result in getCreateOrderResult.
 */
public class BuyFacilityActivity extends BaseActivity implements BuyFacilityPresenter.BuyBookedListener {
    @BindView(R.id.tv_order_tittle)
    TextView tvOrderTittle;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_number_price)
    TextView tvNumberPrice;
    @BindView(R.id.rl_number_price)
    RelativeLayout rlNumberPrice;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_up_price)
    TextView tvUpPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    /**
     * All come from intent extras except isNumber and allprice. price and numberPrice start as
     * extras and are overwritten with server prices in getBookedDetail. allprice holds the total
     * for bookings of more than one person.
     */
    private String isNumber, time, week, price, numberPrice, allprice, venueName, peoples, mobile, username, vid;
    private Context context;
    private BuyFacilityPresenter buyFacilityPresenter;
    private BookedDetailBean.ResultBean result;
    @BindView(R.id.iv_balance_right)
    ImageView ivBalanceRight;
    @BindView(R.id.tv_balance_show)
    TextView tvBalanceShow;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_balance_price)
    TextView tvBalancePrice;
    @BindView(R.id.rl_balance_show)
    RelativeLayout rlBalanceShow;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    /**
     * Tracks whether the balance row is toggled on; each tap on rl_balance_show flips it.
     */
    private boolean isSelect = false;
    /**
     * Compared as a string against "0.00" in onClick, so only that exact text counts as no
     * balance; it is replaced by the server value in getBookedDetail.
     */
    private String balance = "0.00";
    /**
     * Sent to createOrder as "1" when balance is applied and "0" otherwise.
     */
    private String isUserBalance = "0";
    /**
     * Default pay-button text built once here; onClick reuses it when the balance covers the whole
     * amount, so it always shows ¥ 0.00.
     */
    private SpannableString spannableString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_facility);
        ButterKnife.bind(this);
        context = this;
        setImageButton(ivMyBack);
        tv_title_name.setText("订单确认");

        initView();
        getData();

    }

    private void initView() {

       // For "¥ 0.00 确认支付", span 0..1 covers the currency sign and indexOf(".")=3 to lastIndexOf("
       // ")=6 covers ".00", so both shrink to 10.6sp while the integer part keeps the default
       // size. The amount must contain a "." or setSpan receives -1.
       String test = "¥ 0.00 确认支付";
        spannableString = new SpannableString(test);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mToken = (String) SPUtils.get(this, "token", "");
        // Any value other than "0" takes the member-price paths below; a missing entry defaults to
        // "0".
        isNumber = (String) SPUtils.get(this, "isNumber", "0");

        time = getIntent().getStringExtra("time");
        week = getIntent().getStringExtra("week");
        venueName = getIntent().getStringExtra("venueName");
        peoples = getIntent().getStringExtra("peoples");
        numberPrice = getIntent().getStringExtra("numberPrice");
        price = getIntent().getStringExtra("price");
        mobile = getIntent().getStringExtra("mobile");
        username = getIntent().getStringExtra("username");
        vid = getIntent().getStringExtra("vid");
        // The presenter reports back through this activity's getBookedDetail and
        // getCreateOrderResult.
        buyFacilityPresenter = new BuyFacilityPresenter(mToken, this, this);

    }

    /**
     * Sends the booking amount to the presenter: one person pays price or numberPrice, and several
     * people pay a computed total stored in allprice. The values used here are still the intent
     * extras, since server prices only arrive later in getBookedDetail.
     */
    public void getData() {
        // The dialog is dismissed in getBookedDetail when the detail result arrives.
        setProcessDialog("加载中...");
        if ("1".equals(peoples)) {
            if ("0".equals(isNumber)) {

                buyFacilityPresenter.getData(vid, time, peoples, price);
            } else {
                buyFacilityPresenter.getData(vid, time, peoples, numberPrice);
            }
        } else {
            if ("0".equals(isNumber)) {
                allprice = ArithUtil.mul(price, peoples);
            } else {
                // The first person gets the member price and the rest the regular price, e.g.
                // numberPrice 30, price 50, peoples 3 gives 30 + 50 × 2 = 130. Integer.parseInt
                // throws if peoples is not numeric.
                allprice = ArithUtil.add(numberPrice, ArithUtil.mul(price, String.valueOf(Integer.parseInt(peoples) - 1)));
            }
            buyFacilityPresenter.getData(vid, time, peoples, allprice);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_balance_show:
                // With no balance the toggle state is left untouched and only a toast is shown.
                if (!"0.00".equals(balance)) {
                    isSelect = !isSelect;
                    if (isSelect) {
                        isUserBalance="1";

                        rlBalance.setVisibility(View.VISIBLE);
                        ivBalanceRight.setImageResource(R.drawable.order_read);
                        // The three pricing cases mirror getBookedDetail: one person at the
                        // regular price, one person at the member price, or several people at
                        // allprice. result is non-null here because this listener is registered
                        // only in getBookedDetail.
                        if ("1".equals(peoples)){

                        if ("0".equals(isNumber) || result.getVerification()==1) {
                            // In this branch the whole balance is spent and the button shows price
                            // minus balance, e.g. price 50 and balance 20 give 30. The other
                            // branch keeps balance minus price as the remainder and uses the ¥
                            // 0.00 button text.
                            if (ArithUtil.compareTo(price, balance)) {
                                tvBalanceShow.setText("¥ 0.00");
                                tvBalancePrice.setText("- ¥ " + balance);
                                // A fresh local SpannableString is needed because the field always
                                // holds the ¥ 0.00 text.
                                String test = "¥ " + ArithUtil.sub(price,balance) + " 确认支付";
                                SpannableString spannableString = new SpannableString(test);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvOk.setText(spannableString);

                            } else {
                                tvBalanceShow.setText("¥ " + ArithUtil.sub(balance,price));
                                tvBalancePrice.setText("- ¥ " + price);
                                tvOk.setText(spannableString);

                            }

                        } else {
                            // Same split as the regular-price case, using the member price
                            // numberPrice.
                            if (ArithUtil.compareTo(numberPrice, balance)) {
                                tvBalanceShow.setText("¥ 0.00");
                                tvBalancePrice.setText("- ¥ " + balance);
                                String test = "¥ " + ArithUtil.sub(numberPrice,balance) + " 确认支付";
                                SpannableString spannableString = new SpannableString(test);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvOk.setText(spannableString);
                            } else {
                                tvBalanceShow.setText("¥ " + ArithUtil.sub(balance,numberPrice));
                                tvBalancePrice.setText("- ¥ " + numberPrice);
                                tvOk.setText(spannableString);

                            }

                        }

                        }else{
                            // Same split for multi-person bookings, using the total allprice
                            // computed in getBookedDetail.
                            if (ArithUtil.compareTo(allprice, balance)) {
                                tvBalanceShow.setText("¥ 0.00");
                                tvBalancePrice.setText("- ¥ " + balance);
                                String test = "¥ " + ArithUtil.sub(allprice,balance) + " 确认支付";
                                SpannableString spannableString = new SpannableString(test);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvOk.setText(spannableString);
                                tvOk.setText(spannableString);
                            } else {
                                tvBalanceShow.setText("¥ " + ArithUtil.sub(balance,allprice));
                                tvBalancePrice.setText("- ¥ " + allprice);
                                tvOk.setText(spannableString);

                            }

                        }

                    } else {
                        // Turning the balance off restores the full amount on the button and shows
                        // the whole balance as unused.
                        isUserBalance="0";
                        rlBalance.setVisibility(View.GONE);
                        ivBalanceRight.setImageResource(R.drawable.order_unread);
                        tvBalancePrice.setText("¥ 0.00");
                        tvBalanceShow.setText("¥ " + balance);
                        if ("1".equals(peoples)){
                        if ("0".equals(isNumber) || result.getVerification()==1) {
                            String test = "¥ " + price + " 确认支付";
                            SpannableString spannableString = new SpannableString(test);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvOk.setText(spannableString);
                        } else {
                            String test = "¥ " + numberPrice + " 确认支付";
                            SpannableString spannableString = new SpannableString(test);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvOk.setText(spannableString);
                        }}else{
                            String test = "¥ " + allprice + " 确认支付";
                            SpannableString spannableString = new SpannableString(test);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvOk.setText(spannableString);
                        }

                    }
                } else {
                    showToast("暂无可用余额");
                }
                break;
            case R.id.rl_coupon://选择优惠券
                // Request code 1000; onActivityResult tests the result code instead, so only the
                // coupon screen's result code decides whether the label updates.
                startActivityForResult(new Intent(this, SelectCoupon.class), 1000);
                break;
            case R.id.tv_ok:
                // Ordering requires a stored phone number; without one the user is sent to
                // BindPhoneActivity with the token.
                String phone = SharedPreferencesUtil.getInstance(this).getString("phone", "");
                if (!TextUtils.isEmpty(phone)) {
                    showProgress();
                    // the amount to pay sits between the currency sign and the button label
                    String z_price=tvOk.getText().toString();
                    // Extracts the amount between the first and last spaces of the button text.
                    // For "¥ 30.00 确认支付", indexOf(" ")=1 and lastIndexOf(" ")=7, giving "30.00",
                    // so the amount itself must contain no space.
                    z_price=z_price.substring(z_price.indexOf(" ")+1,z_price.lastIndexOf(" "));
                    // The list price or total is sent alongside z_price, which is the amount left
                    // after any balance deduction.
                    if ("1".equals(peoples)) {
                        if ("0".equals(isNumber) || result.getVerification()==1) {
                            buyFacilityPresenter.createOrder(mToken, vid, time, username, mobile, peoples, price,isUserBalance,z_price);
                        } else {
                            buyFacilityPresenter.createOrder(mToken, vid, time, username, mobile, peoples, numberPrice,isUserBalance,z_price);
                        }
                    } else {
                        // Unlike getData, this recomputation also falls back to regular pricing
                        // when verification is 1.
                        if ("0".equals(isNumber)|| result.getVerification()==1) {
                            allprice = ArithUtil.mul(price, peoples);
                        } else {
                            allprice = ArithUtil.add(numberPrice, ArithUtil.mul(price, String.valueOf(Integer.parseInt(peoples) - 1)));
                        }
                        buyFacilityPresenter.createOrder(mToken, vid, time, username, mobile, peoples, allprice,isUserBalance,z_price);

                    }
                } else {
                    ToastUtils.showToast(this, "您还没有绑定手机号，请先绑定！");
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("token", mToken);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fills the screen from the venue detail and decides the pricing mode. Nothing happens on a
     * null result, so the buttons stay without listeners and cannot be used.
     */
    @Override
    public void getBookedDetail(BookedDetailBean.ResultBean result) {
        dismissPorcess();
        if (result != null) {
            tvOk.setOnClickListener(this);
            rlBalanceShow.setOnClickListener(this);
            rlCoupon.setOnClickListener(this);
            this.result = result;
            tvVenueName.setText(venueName);
            tvAddress.setText(result.getAddress());
            // Server balance string, later compared to "0.00" in onClick to decide whether balance
            // can be applied.
            balance=result.getBalance();
            tvBalanceShow.setText("¥" + balance);
            // Expects time with the day in characters 0–9 and the time of day from index 11. A
            // string shorter than 11 characters throws StringIndexOutOfBoundsException.
            String mine = time.substring(11, time.length());
            String day = time.substring(0, 10);
            tvComment.setText(day + "  " + "星期" + week + "  (" + mine + ")" + "  " + peoples + "人");

            // week holds a single weekday character appended after "星期".
            if ("六".equals(week) || "日".equals(week)) {//节假日的价格
                numberPrice = result.getHoliday_m_price();
                price = result.getHoliday_price();
            } else {//周一到周五的价格
                numberPrice = result.getM_price();
                price = result.getPrice();
            }

            // parseInt throws NumberFormatException if peoples is not numeric.
            int allMan = Integer.parseInt(peoples);
            if (peoples.equals("1")) {
                // The member price applies only when isNumber is not "0" and verification is not
                // 1; every other case uses the regular price.
                if (!"0".equals(isNumber) && result.getVerification()!=1) {

                    rlPrice.setVisibility(View.GONE);
                    rlNumberPrice.setVisibility(View.VISIBLE);
                    tvNumber.setText("Di-Card尊享价x1");
                    tvNumberPrice.setText("¥" + numberPrice);
                    String test = "¥ " + numberPrice + " 确认支付";
                    SpannableString spannableString = new SpannableString(test);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOk.setText(spannableString);

                } else {
                    // Regular pricing is still used, but a toast is shown when the user has member
                    // status and verification is 1.
                    if (result.getVerification()==1&&"1".equals(isNumber)){
                        showToast("会员每天只能享受一次订场尊享价");
                    }
                    rlNumberPrice.setVisibility(View.GONE);
                    // The cast requires rlPrice's parent to be a LinearLayout. The margins are
                    // zeroed because the member row above it is hidden.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlPrice.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    rlPrice.setLayoutParams(lp);
                    rlPrice.setVisibility(View.VISIBLE);
                    tvUp.setText("非会员价x1");
                    tvUpPrice.setText("¥" + price);
                    String test = "¥ " + price + " 确认支付";
                    SpannableString spannableString = new SpannableString(test);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvOk.setText(spannableString);
                }

            } else {
                if (!"0".equals(isNumber) && result.getVerification()!=1) {
                    rlPrice.setVisibility(View.VISIBLE);
                    tvNumberPrice.setText("¥" + numberPrice);
                    // One person takes the member price and the remaining allMan are charged the
                    // regular price, e.g. peoples 4 gives numberPrice + price × 3.
                    allMan--;
                    tvUp.setText("非会员价x" + allMan);
                    String m_price = ArithUtil.mul(price, String.valueOf(allMan));
                    allprice = ArithUtil.add(numberPrice, m_price);
                    tvUpPrice.setText("¥" + m_price);
                } else {
                    if (result.getVerification()==1&&"1".equals(isNumber)){
                        showToast("会员每天只能享受一次订场尊享价");
                    }
                    // Every person pays the regular price, e.g. price 50 × 3 people = 150.
                    allprice = ArithUtil.mul(price, peoples);
                    rlNumberPrice.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlPrice.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    rlPrice.setLayoutParams(lp);
                    rlPrice.setVisibility(View.VISIBLE);
                    tvUp.setText("非会员价x" + peoples);
                    tvUpPrice.setText("¥" + allprice);
                }

                // The button text written here is what tv_ok later parses into z_price, so it must
                // keep the "¥ amount label" spacing.
                String test = "¥ " + allprice + " 确认支付";
                SpannableString spannableString = new SpannableString(test);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvOk.setText(spannableString);
            }


        }
    }

    /**
     * On success opens PayActivity with the order number from result.getNumber(), passing "0" for
     * both dicard and seId. A null result only shows a failure toast.
     */
    @Override
    public void getCreateOrderResult(DingChangBean.ResultBean result) {
        dismissPorcess();
        if (result != null) {
            ToastUtils.showToast(context, "订单提交成功");
            Intent payIntent = new Intent(this, PayActivity.class);
            payIntent.putExtra("orderid", result.getNumber());
            payIntent.putExtra("dicard", "0");
            payIntent.putExtra("seId", "0");
            startActivity(payIntent);
        } else {
            ToastUtils.showToast(this, "生成订单失败，请重试");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon label changes; none of the totals or the pay-button amount read it.
        if (resultCode == 1000) {//选中的优惠券
            tvCouponPrice.setText(data.getStringExtra("price"));
        }
    }
}
