/*
 * Shows the details of one card order. It reads the order number and status from the launching
 * intent, sets the status text and bottom bar from that status, and fetches the order from
 * DiDiInterFace.ORDER_INFOR_MATION while a loading panel covers the content. When the response is
 * parsed, the fields are filled on the UI thread and the loading panel is swapped for the content.
 * For status "1" it also runs a countdown on the pay button until the order's end time and opens
 * PayMentActivity on tap. It also wires a confirm dialog whose Continue button posts the order
 * number to DENT_ORDER and closes the page when the server answers code 200. The countdown is
 * shared through the myCount field and is cancelled in onDestroy.
 */
package com.galsalia.didi.activity.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.TimeUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡的订单详情页
 */
@SuppressLint("NewApi")
public class CardOrderInfoDetailsActivity extends AppCompatActivity {


    @BindView(R.id.dingdan_bianhao)
    TextView dingdanBianhao;
    @BindView(R.id.xiaodan_time)
    TextView xiaodanTime;
    @BindView(R.id.order_zhuangtai)
    TextView orderZhuangtai;
    @BindView(R.id.card_name_info)
    TextView cardNameInfo;
    @BindView(R.id.youxiaoqi)
    TextView youxiaoqi;
    @BindView(R.id.heji_price)
    TextView hejiPrice;
    @BindView(R.id.card_order_quxiao)
    TextView cardOrderQuxiao;
    @BindView(R.id.again_fukuan_btn)
    Button againFukuanBtn;
    @BindView(R.id.check_zhuangtai_btn)
    RelativeLayout checkZhuangtaiBtn;
    @BindView(R.id.card_dibu_relative)
    RelativeLayout cardDibuRelative;
    @BindView(R.id.iv_back_orders_info)
    ImageView ivBackOrdersInfo;
    @BindView(R.id.rl_all_card_order_info_details)
    RelativeLayout rlAllCardOrderInfoDetails;
    @BindView(R.id.ll_do_request_card_order_info_details)
    LinearLayout llDoRequestCardOrderInfoDetails;

    /**
     * Captured once in onCreate and handed to HideStatisBaoUtils on every window focus change.
     */
    private View decorView;
    /**
     * Read from SPUtil with an empty-string default and sent with the detail request.
     */
    private String token;
    /**
     * Countdown for an unpaid order; it stays null until the detail response for status "1" parses
     * both dates, which is why onDestroy checks for null.
     */
    private CardOrderInfoDetailsActivity.MyCount myCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_order_info_details);
        this.decorView = getWindow().getDecorView();
        // Must follow setContentView so the @BindView fields can be found in the inflated layout;
        // every view access below depends on it.
        ButterKnife.bind(this);

        ivBackOrdersInfo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // The loading panel shows and the content stays hidden until the detail response is
        // parsed; the swap back happens inside the runOnUiThread block below.
        llDoRequestCardOrderInfoDetails.setVisibility(View.VISIBLE);
        rlAllCardOrderInfoDetails.setVisibility(View.GONE);

        token = (String) SPUtil.get(CardOrderInfoDetailsActivity.this, "token", "");
        Intent intent = getIntent();
        String order_sn = intent.getStringExtra("order_sn");
        String status = intent.getStringExtra("status");
        // The intent must carry "status", since equals is called on it directly. "1" shows the pay
        // bar and the cancel link, "3" hides the bar, and "4" hides both; any other value keeps
        // the layout defaults.
        if (status.equals("1")) {//待付款
            Drawable checkedDrawable = getResources().getDrawable(R.drawable.pay_error_backgroup);
            cardDibuRelative.setVisibility(View.VISIBLE);
            againFukuanBtn.setText("付款");
            againFukuanBtn.setBackground(checkedDrawable);
            cardOrderQuxiao.setVisibility(View.VISIBLE);
            orderZhuangtai.setText("待支付");
        } else if (status.equals("3")) {//已完成
            cardDibuRelative.setVisibility(View.GONE);
            orderZhuangtai.setText("已完成");
        } else if (status.equals("4")) {
            cardDibuRelative.setVisibility(View.GONE);
            cardOrderQuxiao.setVisibility(View.GONE);
        }
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("order_sn", order_sn);
        // GET with order_sn as the only parameter. The callback needs result.order_sn, create_time
        // and end_time, plus result.vip.name, num and price; a missing key throws JSONException,
        // which is only printed, so the loading panel stays on screen.
        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFOR_MATION, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    LogUtils.e("tag", result);
                    JSONObject jsonObject = new JSONObject(result);
                    final JSONObject resultJsonOnject = jsonObject.getJSONObject("result");
                    final String order_sn = resultJsonOnject.getString("order_sn");
                    final String create_time = resultJsonOnject.getString("create_time");
                    // end_time is read as an int and goes through the same
                    // TimeUtils.getDateToString call as the current time, so the two values are in
                    // one format when they are compared below.
                    final int end_time = resultJsonOnject.getInt("end_time");
                    // create_time must be a numeric string, because it goes through Long.parseLong
                    // before it is formatted for display.
                    final String dateToString = TimeUtils.getDateToString(Long.parseLong(create_time), "yyyy-MM-dd HH:mm");
                    JSONObject vip = resultJsonOnject.getJSONObject("vip");
                    final String name = vip.getString("name");
                    final String num = vip.getString("num");
                    final String price = vip.getString("price");
                    // Every view write happens inside this Runnable, so it runs on the main thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llDoRequestCardOrderInfoDetails.setVisibility(View.GONE);
                            rlAllCardOrderInfoDetails.setVisibility(View.VISIBLE);
                            dingdanBianhao.setText("订单编号: " + order_sn);
                            xiaodanTime.setText("下单时间: " + dateToString);
                            cardNameInfo.setText(name);
                            youxiaoqi.setText(num + "年");
                            // Example: a price of "298" becomes "¥298", which getVipCardDetails
                            // then styles in two parts.
                            String cip_Card_price = "¥" + price;
                            SpannableString vipCardDetails = getVipCardDetails(cip_Card_price);
                            hejiPrice.setText(vipCardDetails);
                            // status is the intent value captured in onCreate, not a server field;
                            // only unpaid orders get the countdown and the click handlers.
                            if (status.equals("1")) {

                                //获取当前时间戳(秒)
                                long timeStamp = System.currentTimeMillis() / 1000;

                                //将当前时间戳转成日期字符串
                                String curr_time = TimeUtils.getDateToString(timeStamp, "");

                                //日期格式
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                //结束时间
                                String end_Time = TimeUtils.getDateToString(end_time, "");

                                // Both strings are parsed with the yyyy-MM-dd HH:mm:ss pattern, so
                                // this succeeds only if TimeUtils.getDateToString(..., "")
                                // produces text in that shape. On ParseException the countdown is
                                // skipped, but the click handlers below are still set.
                                try {

                                    Date d1 = df.parse(curr_time); //开始时间

                                    Date d2 = df.parse(end_Time); //结束时间

                                    // 毫秒ms

                                    long diff = d2.getTime() - d1.getTime();
                                    // diff is the remaining time in milliseconds, ticked each
                                    // second. An end time 15 minutes ahead gives diff 900000 and
                                    // about 900 onTick calls before onFinish. A diff of zero or
                                    // less makes CountDownTimer call onFinish right away, so the
                                    // button shows "已关闭".
                                    myCount = new MyCount(diff, 1000);
                                    myCount.start();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                againFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Uses the order_sn and price from the server response,
                                        // not the intent, and passes the price under the key
                                        // "priceSum".
                                        Intent intent = new Intent(CardOrderInfoDetailsActivity.this, PayMentActivity.class);
                                        intent.putExtra("order_sn", order_sn);
                                        intent.putExtra("priceSum", price);
                                        startActivity(intent);
                                    }
                                });
                                cardOrderQuxiao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The inflated layout supplies the give_up and Continue
                                        // buttons; AlertDialog.Builder.show() already puts the
                                        // dialog on screen.
                                        View only_view = View.inflate(CardOrderInfoDetailsActivity.this, R.layout.del_ordel, null);
                                        final AlertDialog builder = new AlertDialog.Builder(CardOrderInfoDetailsActivity.this).setView(only_view).show();
                                        Button give_up = (Button) only_view.findViewById(R.id.give_up);
                                        Button Continue = (Button) only_view.findViewById(R.id.Continue);
                                        builder.show();
                                        give_up.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only closes the dialog; no request is sent.
                                                builder.dismiss();
                                            }
                                        });
                                        Continue.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The token is read again from SPUtil at tap time
                                                // rather than taken from the field.
                                                String token = (String) SPUtil.get(CardOrderInfoDetailsActivity.this, "token", "");
                                                OkHttp3Utils.getInstance();
                                                Map<String, String> map = new HashMap<>();
                                                map.put("order_sn", order_sn);
                                                // Only a JSON body with code 200 dismisses the
                                                // dialog and finishes the screen. Any other code, a
                                                // failed call or an unparseable body leaves the
                                                // dialog open.
                                                OkHttp3Utils.doPost(token, DiDiInterFace.DENT_ORDER, map, new Callback() {
                                                    @Override
                                                    public void onFailure(Call call, IOException e) {

                                                    }

                                                    @SuppressLint("NewApi")
                                                    @Override
                                                    public void onResponse(Call call, Response response) throws IOException {
                                                        String string = response.body().string();
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(string);
                                                            int code = jsonObject.getInt("code");
                                                            if (code == 200) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Dismissing before finish closes the dialog's
                                                                        // window before the activity that owns it goes away.
                                                                        builder.dismiss();
                                                                        finish();
                                                                    }
                                                                });

                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, with the decor view saved
        // in onCreate.
        HideStatisBaoUtils.init(this, decorView);
    }

    /*
      倒计时
     */
    class MyCount extends CountDownTimer {
        /**
         * Inner, non-static class, so its callbacks can write to the enclosing activity's pay
         * button; both arguments are in milliseconds.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Replaces the countdown text once the remaining time reaches zero.
            againFukuanBtn.setText("已关闭");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // TimeUtils.formatTime turns the remaining milliseconds into text, and the button
            // reads "付款（" plus that text plus ")".
            String s = TimeUtils.formatTime(millisUntilFinished);
            againFukuanBtn.setText("付款（" + s + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCount is null when no countdown started: the status is not "1", the response never
        // arrived, or a date failed to parse. Cancelling stops further onTick and onFinish writes
        // to the button after destruction.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * Styles the first character, the "¥" the caller prepends, with style1 and the rest with
     * style2; for "¥298" that is ranges [0,1) and [1,4). price must be at least one character
     * long, or the 0..1 span is out of range.
     */
    public SpannableString getVipCardDetails(String price) {
        SpannableString rate = new SpannableString(price);
        rate.setSpan(new TextAppearanceSpan(this, R.style.vip_code_item_rate_text_style1),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan(this, R.style.vip_code_item_rate_text_style2),
                1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rate;
    }

}
