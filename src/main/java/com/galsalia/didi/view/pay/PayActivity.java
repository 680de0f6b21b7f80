/*
 * Shows a pending order and lets the user pay it through the WeChat SDK, the Alipay SDK or, for a
 * zero-price order, a free-order presenter. onCreate reads the order id from the intent and asks
 * PayPresenter for the order. getPayData fills the screen, enables the pay button and starts a
 * 15-minute countdown from the order's start time. Pressing the button picks one of the three
 * payment paths, but only while the order is still inside that window. Each path reports back
 * through its listener callback; the Alipay and free paths open PayResultActivity on success.
 */
package com.galsalia.didi.view.pay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.galsalia.didi.R;
import com.galsalia.didi.alipay.PayResult;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.pay.PayBean;
import com.galsalia.didi.model.pay.WXPayBean;
import com.galsalia.didi.presenter.pay.FreePayResultPresenter;
import com.galsalia.didi.presenter.pay.PayPresenter;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * 确认付款页
 */

public class PayActivity extends BaseActivity implements PayPresenter.GetPayListener,PayPresenter.GetWXPayListener,PayPresenter.GetAliPayListener,FreePayResultPresenter.getZeroRMBResult{

    @BindView(R.id.cb_zf_wx)
    CheckBox cbZfWx;
    @BindView(R.id.cb_pay_select)
    CheckBox cbPaySelect;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;
    @BindView(R.id.tv_time_4)
    TextView tvTime4;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_orderid)
    TextView tvOrderid;
    @BindView(R.id.tv_ok)
    TextView button;

    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_style_name)
    TextView tvStyleName;

    /**
     * Handles the zero-price path and answers through getResult.
     */
    private FreePayResultPresenter payResultPresenter;
    /**
     * Price string as returned by the server; exactly "0.00" marks a free order.
     */
    private String reality_price;
    private String orderid;
    /**
     * Filled by getWXPayData and read when genPayReq builds the WeChat request.
     */
    private WXPayBean.ResultBean resultResponse = new WXPayBean.ResultBean();
    private PayPresenter payPresenter;
    private String dicard;
    private Context context;//上下文
    private String seId;

    private PayBean.ResultBean orderInfo = new PayBean.ResultBean();

    /**
     * Signed Alipay order string, passed unchanged to PayTask.payV2 on the payment thread.
     */
    private String resultBean = "";
    /**
     * The four countdown digit views in display order, filled in onCreate so RunTimeDown can index
     * them 0 to 3.
     */
    private TextView tv_times[] = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        context = this;
        tvTitleName.setText("订单支付");
        setImageButton(ivMyBack);
        // Created once here; genPayReq overwrites its fields for each WeChat payment.
        req = new PayReq();
        tv_times[0] = tvTime1;
        tv_times[1] = tvTime2;
        tv_times[2] = tvTime3;
        tv_times[3] = tvTime4;
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        dicard = intent.getStringExtra("dicard");
        seId = intent.getStringExtra("seId");
        // Only a non-empty value is saved, so an earlier saved value survives when the extra is
        // absent.
        if (!TextUtils.isEmpty(dicard)) {
            SPUtils.put(this,"dicard",dicard);
        }

        // The activity is passed as every listener, so order data, WeChat data and Alipay data all
        // come back to the callbacks below.
        payPresenter = new PayPresenter(this, this,this,this);
        payResultPresenter = new FreePayResultPresenter(this);
        // The pay button has no click listener until this request returns a non-null order, so it
        // does nothing before then.
        getOrderData();
    }

    /**
     * Called only for a non-free order, so the payment checkboxes react to clicks only when there
     * is something to pay.
     */
    private void initVie() {
        cbPaySelect.setOnClickListener(this);
        cbZfWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two checkboxes act as a radio pair: clicking either forces it on and the other off.
        if (v == cbPaySelect) {
            cbZfWx.setChecked(false);
            cbPaySelect.setChecked(true);
        } else if (v == cbZfWx) {
            cbPaySelect.setChecked(false);
            cbZfWx.setChecked(true);
        } else if (v == button) {
            // The dialog is shown before the expiry check; it is dismissed either on the expired
            // branch or by the chosen path's callback.
            setProcessDialog("加载中...");
            //如果不足15分钟
            if (aLong != null && ((aLong + 900000) - System.currentTimeMillis()) > 0) {
                // With neither box checked, as in a free order where initVie never ran, the
                // zero-price path is taken.
                if (cbZfWx.isChecked()) {
                    initWx();
                } else if (cbPaySelect.isChecked()) {
                    initAliPay();
                } else {
                    initZeroPay();
                }
            } else {
                dismissPorcess();
                showToast("当前订单失效，请重新生成订单");
            }
        }
    }

    //免费的话点击确定支付
    private void initZeroPay() {
        payResultPresenter.sendOrder(orderid, context,seId);
    }

    private void initWx() {
        payPresenter.wxPay(this, orderid);
    }

    private void initAliPay() {
        payPresenter.alipay(this, orderid);
    }

    public void getOrderData() {
        setProcessDialog("加载中...");
        payPresenter.getOrderData(this, orderid);
    }

    @Override
    public void getPayData(PayBean.ResultBean result) {
        dismissPorcess();
        if (result != null) {
            button.setOnClickListener(this); //初始化点击事件
            reality_price = result.getReality_price();
            // This is an exact string comparison, so a free price must arrive formatted as "0.00"
            // for the payment choices to be hidden.
            if ("0.00".equals(reality_price)) {
                llPay.setVisibility(View.GONE);
            } else {
                // WeChat is preselected, so a plain button press pays through WeChat.
                cbZfWx.setChecked(true);
                initVie();
            }
            // The order number below is split into groups of 4, 4 and the rest, so it needs at
            // least eight characters; for example, "123456789012" becomes "1234 5678 9012".
            tvPrice.setText("¥ " + reality_price);
            //订单号
            tvOrderid.setText(result.getNumber().substring(0, 4) + " " +
                    result.getNumber().substring(4, 8) + " " +
                    result.getNumber().substring(8));
            tvStyleName.setText(result.getTitle());
            //设置字体大小
            String s = "¥ " + reality_price + " 确认支付";
            SpannableString spannableString = new SpannableString(s);
            // These spans shrink the currency sign and the decimal part. For example, in "¥ 12.50
            // 确认支付" they cover index 0 ("¥") and indexes 4 to 7 (".50"), stopping at the space
            // before the label.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), s.indexOf("."), s.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            button.setText(spannableString);
            //计时
            orderInfo = result;
            // The start time is parsed in the device's default time zone. If parsing fails, aLong
            // stays null, and every later button press then reports the order as expired.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = null;
            try {
                parse = df.parse(orderInfo.getStart_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (parse != null) {
                aLong = parse.getTime();
                // The deadline is the start time plus 900000 ms (15 minutes); onClick rechecks the
                // same sum.
                if ((aLong + 900000) - System.currentTimeMillis() > 0) {
                    // 15分钟过期
                    runTimeDown.start(aLong, 15 * 60 * 1000);
                } else {
                    showToast("当前订单失效，请重新生成订单");
                }
            }
        } else {
            // A null result leaves the button without a listener.
            llPay.setVisibility(View.GONE);
            showToast("订单生成失败，请重试");
        }
    }

    //---------------------微信---------------------------------
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private PayReq req;

    @Override
    public void getWXPayData(WXPayBean.ResultBean result) {
        dismissPorcess();
        resultResponse = result;
        // The task's background step does no work, so onPostExecute sends the WeChat request on
        // the main thread using resultResponse.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
                PrePayIdAsyncTask payTask = new PrePayIdAsyncTask();
                payTask.execute(url);
            }

        });

    }

    /**
     * Receives the Alipay result from the payment thread on the main thread, where starting
     * activities and showing toasts are allowed.
     */
    private @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                        // Only a non-empty value is forwarded; otherwise PayResultActivity reads
                        // null and takes its main-screen branch.
                        if (!TextUtils.isEmpty(dicard)) {
                            intent.putExtra("dicard", dicard);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 用服务端返回的参数发起微信支付
     */
    private class PrePayIdAsyncTask extends AsyncTask<String, Void, Map<String, String>> {

        /**
         * Modal dialog, shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(PayActivity.this, "提示", "正在提交订单");
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            if (dialog != null) {
                dialog.dismiss();
            }
            // req must be filled before sendReq, and registerApp uses the same app id as the
            // request.
            genPayReq();
            msgApi.registerApp(resultResponse.getAppid());
            msgApi.sendReq(req);
            SPUtils.put(PayActivity.this, "orderId", orderid);
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            return null;
        }

        private void genPayReq() {
            req.appId = resultResponse.getAppid();
            req.partnerId = resultResponse.getPartnerid();
            req.prepayId = resultResponse.getPrepayid();
            // This package value is fixed; every other field comes from the server's response.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = resultResponse.getNoncestr();
            req.timeStamp = String.valueOf(resultResponse.getTimestamp());
            req.sign = resultResponse.getSign();
        }
    }

    @Override
    public void getAliPayData(final String result) {
        dismissPorcess();
        resultBean = result;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
                // its result map to mHandler with what set to SDK_PAY_FLAG.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(resultBean, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getResult(String result) {
        dismissPorcess();
        // Any other string is shown to the user as the error message.
        if ("success".equals(result)) {
            Intent intent = new Intent(context, PayResultActivity.class);
            // "0" sends PayResultActivity down its main-screen branch.
            intent.putExtra("dicard", "0");
            startActivity(intent);
            finish();
        } else {
            showToast(result);
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Countdown that redraws the four digit views once a second until the remaining time reaches
     * zero.
     */
    private class RunTimeDown implements Runnable {
        public long time = 0;

        public void start(Long aLong, int i) {
            // Remaining ms = start + duration − now; for example, an order started 3 minutes ago
            // with 15 minutes allowed gives 720000.
            time = aLong + i - System.currentTimeMillis();
            post(this);
        }

        public void stop() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (time > 0) {
                // Formatting the remaining ms as a UTC date yields minutes and seconds, so 754000
                // ms gives "1234", shown as 1, 2, 3, 4. This holds while the remaining time is
                // under an hour, as with the 15-minute window.
                SimpleDateFormat timeF = new SimpleDateFormat("mmss");
                // UTC keeps the device's zone offset from shifting the minutes.
                timeF.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formatS = timeF.format(new Date(time));
                tv_times[0].setText("" + formatS.substring(0, 1));
                tv_times[1].setText("" + formatS.substring(1, 2));
                tv_times[2].setText("" + formatS.substring(2, 3));
                tv_times[3].setText("" + formatS.substring(3, 4));
                // The time is decremented locally rather than re-read from the clock, so the
                // display follows the tick count.
                time = time - 1000;
                postDelayed(this, 1000);
            } else {
                //超过时间
                for (int i = 0; i < 4; i++) {
                    tv_times[i].setText("0");
                }

                removeCallbacks(this);
            }
        }
    }

    RunTimeDown runTimeDown = new RunTimeDown();
    /**
     * Order start time in epoch ms; it stays null until a start time parses, and onClick treats
     * null as expired.
     */
    private Long aLong = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so it stops updating views once the activity is destroyed.
        runTimeDown.stop();
    }
}
