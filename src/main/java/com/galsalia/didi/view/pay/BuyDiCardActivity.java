/*
 * Runs the order-confirmation screen for buying a card at the fixed price held in price1. On start
 * it binds the views, builds a presenter with the stored token and asks it for the balance. The
 * presenter replies through getBalance, which stores the balance and only then makes the balance
 * row clickable. Tapping that row toggles whether the balance is applied and updates the
 * deduction, remaining-balance and pay-button texts. The pay-button text holds the amount that
 * onClick reads back and sends to createOrder, and the presenter reports the new order through
 * getDiCardOrderData, which opens PayActivity.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.pay.BuyDiCardOrderBean;
import com.galsalia.didi.presenter.pay.BuyDiCardPresenter;
import com.galsalia.didi.util.ArithUtil;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.login.BindPhoneActivity;

/**
 * 订单确认界面
 */
public class BuyDiCardActivity extends BaseActivity implements BuyDiCardPresenter.BuyDiCardOrderListener {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.et_code)
    EditText etWelcomeCode;
    @BindView(R.id.rl_et_focusable)
    RelativeLayout rlEtFocusable;
    @BindView(R.id.rl_balance_show)
    RelativeLayout rlBalanceShow;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.iv_balance_right)
    ImageView ivBalanceRight;
    @BindView(R.id.tv_balance_price)
    TextView tvBalancePrice;
    @BindView(R.id.tv_balance_show)
    TextView tvBalanceShow;

    private Context context;
    private String token;
    /**
     * Last balance string from the presenter; it stays "0.00" until getBalance succeeds, and
     * onClick treats exactly "0.00" as no usable balance.
     */
    private String balance = "0.00";
    /**
     * Toggle state of the balance row; isUserBalance mirrors it as "1" or "0" for createOrder.
     */
    private boolean isSelect = false;
    private String isUserBalance = "0";
    /**
     * Full card price, used in every amount computed here and passed to createOrder as its last
     * argument.
     */
    private String price1 = "365.00";
    private BuyDiCardPresenter buyDiCardPresenter;

    /**
     * spannableString shows a zero payable amount and spannableString1 the full price; onClick
     * swaps the pay button between them.
     */
    private SpannableString spannableString;
    private SpannableString spannableString1;

    private TextView tvtittlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses tv_ok and ivMyBack. initData must
        // follow initView, because initView creates the presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_dicard);
        tvtittlename = (TextView) findViewById(R.id.tv_title_name);
        tvtittlename.setText("订单确认");
        ButterKnife.bind(this);
        initView();
        initClick();
        initData();
    }

    /**
     * 加载余额
     */
    private void initData() {
        // The dialog opened here is closed in getBalance.
        setProcessDialog("加载中...");
        buyDiCardPresenter.getBalance();
    }

    private void initView() {
        context = this;
        // The token defaults to "" when none is stored; it goes to the presenter and to
        // BindPhoneActivity.
        token = (String) SPUtils.get(context, "token", "");
        buyDiCardPresenter = new BuyDiCardPresenter(this, this, token);
        setImageButton(ivMyBack);


        String test = "¥ " + "0.00" + " 确认支付";
        spannableString = new SpannableString(test);
        // Both strings shrink the ¥ sign (span 0 to 1) and the decimal part to 10.6sp. For "¥
        // 365.00 确认支付", indexOf(".") is 5 and lastIndexOf(" ") is 8, so ".00" is shrunk.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String test1 = "¥ " + price1 + " 确认支付";
        spannableString1 = new SpannableString(test1);
        spannableString1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test1.indexOf("."), test1.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The pay button starts at the full price with no balance applied.
        tv_ok.setText(spannableString1);

    }

    private void initClick() {
        // Only the pay button is wired here; the balance row gets its listener in getBalance once
        // a balance has loaded.
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tv_ok) {    //生成订单
            String phone = SharedPreferencesUtil.getInstance(this).getString("phone", "");
            // An empty stored phone sends the user to BindPhoneActivity instead of creating an
            // order.
            if (!TextUtils.isEmpty(phone)) {
                showProgress();
                String welcomeCode = etWelcomeCode.getText().toString().trim();
                String price = tv_ok.getText().toString();
                // The amount to pay is read back from the button text between the first and last
                // space: "¥ 365.00 确认支付" gives "365.00". Any change to that text format must keep
                // the amount between those spaces.
                price = price.substring(price.indexOf(" ") + 1, price.lastIndexOf(" "));
                buyDiCardPresenter.createOrder(welcomeCode, isUserBalance, price, price1);
            } else {
                ToastUtils.showToast(this, "您还没有绑定手机号，请先绑定！");
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("token", token);
                startActivity(intent);
            }
        } else if (v == rlBalanceShow) {  //是否使用余额
            // Toggling is refused only when balance is exactly "0.00".
            if (!"0.00".equals(balance)) {
                isSelect = !isSelect;
                if (isSelect == true) {
                    isUserBalance = "1";
                    rlBalance.setVisibility(View.VISIBLE);
                    ivBalanceRight.setImageResource(R.drawable.order_read);
                    // When compareTo holds, the whole balance is deducted, the remaining balance
                    // shows 0.00, and the button shows price1 minus balance. Otherwise price1 is
                    // deducted, balance minus price1 is shown as remaining, and the button shows
                    // the zero amount.
                    if (ArithUtil.compareTo(price1, balance)) {
                        tvBalanceShow.setText("¥ 0.00");
                        tvBalancePrice.setText("- ¥ " + balance);
                        String test = "¥ " + ArithUtil.sub(price1, balance)+ " 确认支付";
                        // A local string is built here, so the field spannableString keeps its
                        // zero amount for the other branch.
                        SpannableString spannableString = new SpannableString(test);
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), test.indexOf("."), test.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_ok.setText(spannableString);
                    } else {
                        tvBalanceShow.setText("¥ " + ArithUtil.sub(balance, price1));
                        tvBalancePrice.setText("- ¥ " + price1);
                        tv_ok.setText(spannableString);
                    }

                } else {
                    // Deselecting restores the full price and the unchanged balance.
                    isUserBalance = "0";
                    rlBalance.setVisibility(View.GONE);
                    ivBalanceRight.setImageResource(R.drawable.order_unread);
                    tvBalancePrice.setText("¥ 0.00");
                    tvBalanceShow.setText("¥ " + balance);
                    tv_ok.setText(spannableString1);
                }
            } else {
                showToast("暂无可用余额");
            }

        }
    }

    @Override
    public void getDiCardOrderData(BuyDiCardOrderBean.ResultBean diCardOrder) {
        // Closes the progress shown in onClick, whether or not an order came back.
        dismissPorcess();
        if (diCardOrder != null) {
            ToastUtils.showToast(context, "订单提交成功");
            Intent intent = new Intent(context, PayActivity.class);
            // The order number is passed as "orderid", along with fixed extras "dicard" = "1" and
            // "seId" = "0".
            intent.putExtra("orderid", diCardOrder.getNumber());
            intent.putExtra("dicard", "1");
            intent.putExtra("seId", "0");
            startActivity(intent);

        } else {
            ToastUtils.showToast(context, "生成订单失败，请重试");
        }
    }


    /**
     * 获取余额
     */
    @Override
    public void getBalance(String rlPriceList) {
        // On an empty result the balance row gets no click listener and balance keeps its previous
        // value.
        dismissPorcess();
        if (!TextUtils.isEmpty(rlPriceList)) {
            rlBalanceShow.setOnClickListener(this);
            balance = rlPriceList;
            tvBalanceShow.setText("¥ " + rlPriceList);
        } else {
            showToast("查询余额失败，请重试");
        }

    }

}
