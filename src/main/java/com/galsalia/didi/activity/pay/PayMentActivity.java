/*
 * Runs the payment screen for one order. onCreate reads the login token and the order's price and
 * serial, then get checks the network, and PayMoneyDate posts the serial to the pay-info endpoint.
 * A 200 reply stores the server's source and amount, starts a countdown to the expiry time and
 * arms the pay button through payMoney. The checkboxes keep flag at 1 or 2 to pick the channel. A
 * zero amount calls the free-order endpoint, and any other amount goes through Pay_info to Pingpp,
 * whose result returns in onActivityResult and picks a dialog by source.
 */
package com.galsalia.didi.activity.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.OrderlistActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.TimeUtils;
import com.galsalia.didi.utils.network.NetWorkUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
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

public class PayMentActivity extends AppCompatActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.pay_back)
    ImageView payBack;
    @BindView(R.id.count_time)
    TextView timeView;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.select_pay_weixin)
    CheckBox selectPayWeixin;
    @BindView(R.id.select_pay_zhifubao)
    CheckBox selectPayZhifubao;
    @BindView(R.id.pay_btn)
    Button payBtn;
    /**
     * The amount from the pay-info reply; 0 sends a click on the pay button down the free-order
     * path.
     */
    private int sum;
    /**
     * The price passed in by the caller; it is shown first and replaced by sum once the countdown
     * has been set up.
     */
    private String priceSum;
    /**
     * Read from SPUtil with an empty-string default and sent with every request on this screen.
     */
    private String token;
    /**
     * Raw body of the last pay-info reply, parsed again by the pay button handler before a channel
     * payment is started.
     */
    private String string;
    /**
     * Kept in a field so onDestroy can cancel the countdown.
     */
    private MyCount myCount;
    /**
     * Holds whichever dialog was opened last; every dialog method overwrites it, so onDestroy
     * dismisses only the most recent one.
     */
    private AlertDialog builder;
    private RelativeLayout rl_pay_ment;
    private LinearLayout ll_do_request_pay;
    /**
     * Comes from the pay-info result and selects which success dialog onActivityResult shows.
     */
    private String source;
    /**
     * 1 means the wx channel and 2 means alipay, kept in step by getPayFangshi. It is set to 0
     * once a free-order request has been posted.
     */
    private int flag = 1;
    private String order_sn;
    private View no_network;
    private View load_data_fail;
    private View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_ment);
        // The decor view is captured once so HideStatisBaoUtils can be given the same view on
        // every start and focus change.
        decorView = getWindow().getDecorView();
        no_network = findViewById(R.id.no_network);
        // Binding has to follow setContentView, because the bound ids only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        token = (String) SPUtil.get(PayMentActivity.this, "token", "");
        Intent intent = getIntent();
        priceSum = intent.getStringExtra("priceSum");
        order_sn = intent.getStringExtra("order_sn");
        rl_pay_ment = (RelativeLayout) findViewById(R.id.rl_pay_ment);
        load_data_fail = findViewById(R.id.load_data_fail);
        ll_do_request_pay = (LinearLayout) findViewById(R.id.ll_do_request_pay);

        get();
    }

    /**
     * Both branches first hide the error and content panels. When the network is down, the refresh
     * button calls PayMoneyDate directly, so the network is not checked a second time.
     */
    public void get() {
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(this);
        if (netWorkAvailable) {
            load_data_fail.setVisibility(View.GONE);
            rl_pay_ment.setVisibility(View.GONE);
            no_network.setVisibility(View.GONE);
            PayMoneyDate();
        } else {
            load_data_fail.setVisibility(View.GONE);
            rl_pay_ment.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);
            View shuaxin_data = no_network.findViewById(R.id.shuaxin_data);
            shuaxin_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayMoneyDate();
                }
            });
        }
    }

    /**
     * Shows the loading panel while the request runs. OkHttp runs both callbacks off the main
     * thread, so every view change inside them goes through runOnUiThread.
     */
    public void PayMoneyDate() {
        ll_do_request_pay.setVisibility(View.VISIBLE);
        OkHttp3Utils.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        OkHttp3Utils.doPost(token, DiDiInterFace.PAY_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the error panel is shown, and tapping it repeats the same
                        // request.
                        load_data_fail.setVisibility(View.VISIBLE);
                        rl_pay_ment.setVisibility(View.GONE);
                        ll_do_request_pay.setVisibility(View.GONE);
                        no_network.setVisibility(View.GONE);
                        load_data_fail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PayMoneyDate();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is stored in the field rather than a local so payMoney can reparse it
                // when the button is tapped.
                string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // result, source, sum and time are read only for code 200.
                    if (code == 200) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        source = result.getString("source");
                        sum = result.getInt("sum");
                        // time goes through the same TimeUtils formatter as
                        // System.currentTimeMillis()/1000 below, so it is taken in the same
                        // seconds unit for the difference to make sense.
                        int time = result.getInt("time");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_do_request_pay.setVisibility(View.GONE);
                                rl_pay_ment.setVisibility(View.VISIBLE);
                                getPayFangshi();
                                // The caller's priceSum is shown first and is overwritten by the
                                // server's sum only if both dates parse below.
                                payPrice.setText("¥ " + priceSum);
                                payBtn.setText("确认支付 ¥ " + priceSum);
                                String dateToString = TimeUtils.getDateToString(time, "");
                                rl_pay_ment.setVisibility(View.VISIBLE);
                                ll_do_request_pay.setVisibility(View.GONE);

                                // Both instants are formatted to text and parsed back with the
                                // same pattern, so the difference is in whole seconds. For
                                // example, an expiry of 10:15:00 and a current time of 10:00:00
                                // give diff = 900000 ms, and the timer ticks about 900 times.
                                String curr_time = TimeUtils.getDateToString(System.currentTimeMillis() / 1000, "");
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                java.util.Date d1 = null;
                                try {
                                    java.util.Date d2 = df.parse(curr_time);//定义起始日期
                                    d1 = df.parse(dateToString);//定义结束日期
                                    long diff = d1.getTime() - d2.getTime();//两个时间差
                                    myCount = new MyCount(diff, 1000);
                                    myCount.start();
                                    payPrice.setText("¥ " + sum);
                                    payBtn.setText("确认支付 ¥ " + sum);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                        // payMoney runs on the response thread, right after the UI work is queued.
                        // The pay button therefore has no handler until a 200 reply has arrived.
                        payMoney();
                    } else if (code == 4002) {
                        // Code 4002 drops the stored token, marks the user as not logged in, opens
                        // MainActivity and closes this screen.
                        SPUtil.remove(PayMentActivity.this, "token");
                        SPUtil.put(PayMentActivity.this, "logging", false);

                        Intent intent1 = new Intent(PayMentActivity.this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The branch is chosen at click time, so a checkbox change made after the reply still decides
     * the channel.
     */
    public void payMoney() {
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero amount skips Pingpp: the free-order endpoint is called, and a 200 reply
                // opens ShowContentActivity with id 1. flag is set to 0 as soon as the request is
                // posted, not when the reply arrives.
                if (sum == 0) {
                    OkHttp3Utils.getInstance();
                    Map<String, String> free_map = new HashMap<>();
                    free_map.put("order_sn", order_sn);
                    OkHttp3Utils.doPost(token, DiDiInterFace.PAY_FREE_ORDER, free_map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    load_data_fail.setVisibility(View.VISIBLE);
                                    rl_pay_ment.setVisibility(View.GONE);
                                    ll_do_request_pay.setVisibility(View.GONE);
                                    no_network.setVisibility(View.GONE);
                                    load_data_fail.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PayMoneyDate();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    Intent intent = new Intent(PayMentActivity.this, ShowContentActivity.class);
                                    intent.putExtra("id", 1);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    flag = 0;
                } else if (flag == 1) {
                    try {
                        // The stored pay-info body is parsed again, and its code is checked once
                        // more before the wx charge is requested.
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            Pay_info("wx", order_sn);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (flag == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // Same as the wx branch above, but the charge is requested with the
                            // alipay channel.
                            Pay_info("alipay", order_sn);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * Keeps exactly one box checked. Unchecking wx sets flag to 2 and checks alipay, whose
     * listener then also sets flag to 2 and unchecks wx, which is already unchecked, so no further
     * event fires. Tapping a box that is already checked therefore switches to the other channel.
     */
    public void getPayFangshi() {
        selectPayWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flag = 1;
                    selectPayZhifubao.setChecked(false);
                } else {
                    flag = 2;
                    selectPayZhifubao.setChecked(true);
                }
            }
        });
        selectPayZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flag = 2;
                    selectPayWeixin.setChecked(false);
                } else {
                    flag = 1;
                    selectPayWeixin.setChecked(true);
                }
            }
        });
    }

    @OnClick(R.id.pay_back)
    public void onViewClicked() {
        // Asks before leaving: give up dismisses the dialog and closes the screen, while continue
        // only dismisses it.
        View only_view = View.inflate(this, R.layout.give_up_pay, null);
        builder = new AlertDialog.Builder(this).setView(only_view).show();
        Button give_up = (Button) only_view.findViewById(R.id.give_up);
        Button Continue = (Button) only_view.findViewById(R.id.Continue);
        builder.show();

        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                finish();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /*会员支付成功*/
    public void VipPaySuccess() {
        // The back icon opens the order list. The again_pay button opens ExperienceActivity with
        // tiyan set to "1". Both close this screen.
        View only_view = View.inflate(this, R.layout.pay_yes, null);
        builder = new AlertDialog.Builder(this).setView(only_view).show();
        ImageView give_up = (ImageView) only_view.findViewById(R.id.back);
        Button Continue = (Button) only_view.findViewById(R.id.again_pay);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, OrderlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, ExperienceActivity.class);
                intent.putExtra("tiyan", "1");
                startActivity(intent);
                finish();
            }
        });
    }

    /*预约支付成功*/
    public void BookingPaySuccess() {
        // Both buttons of this dialog lead to the order list and close this screen.
        View only_view = View.inflate(this, R.layout.booking_pay_yes, null);
        builder = new AlertDialog.Builder(this).setView(only_view).show();
        ImageView give_up = (ImageView) only_view.findViewById(R.id.back);
        Button Continue = (Button) only_view.findViewById(R.id.again_pay);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, OrderlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, OrderlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /*支付失败*/
    public void PayFaild() {
        // The back icon leaves for the order list. again_pay only dismisses the dialog, so the pay
        // button on this screen can be used again.
        View only_view = View.inflate(this, R.layout.pay_no, null);
        builder = new AlertDialog.Builder(this).setView(only_view).show();
        ImageView give_up = (ImageView) only_view.findViewById(R.id.back);
        Button Continue = (Button) only_view.findViewById(R.id.again_pay);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, OrderlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /*课程体验支付成功*/
    public void CouresExperiencerPaySuccss() {
        // The again_pay button opens ShowContentActivity with id 1, the same target as a
        // successful free order.
        View only_view = View.inflate(this, R.layout.pay_yes_curriculum, null);
        builder = new AlertDialog.Builder(this).setView(only_view).show();
        ImageView give_up = (ImageView) only_view.findViewById(R.id.back);
        Button Continue = (Button) only_view.findViewById(R.id.again_pay);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, OrderlistActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(PayMentActivity.this, ShowContentActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pingpp delivers its outcome under REQUEST_CODE_PAYMENT in the pay_result extra; other
        // request codes are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");
            LogUtils.i("okok", result);
            /* 处理返回值
             * "success" - payment succeed
             * "fail"    - payment failed
             * "cancel"  - user canceld
             */
            if (result.equals("success")) {
                // Sources "1" and "2" show the course-experience dialog, "3" shows the booking
                // dialog, and any other value shows the VIP dialog. A pay_result other than the
                // three handled strings does nothing.
                if (source.equals("1") || source.equals("2")) {
                    CouresExperiencerPaySuccss();
                } else if (source.equals("3")) {
                    BookingPaySuccess();
                } else {
                    VipPaySuccess();
                }
            } else if (result.equals("cancel")) {

                // A cancelled payment only shows a centred toast and leaves the user on this
                // screen to try again.
                Toast toast = Toast.makeText(getApplicationContext(), "支付已取消", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (result.equals("fail")) {
                PayFaild();
            }
        }
    }


    /**
     * Requests a charge for the chosen channel. The LinkedHashMap posts channel before order_sn in
     * insertion order. On a 200 reply the result object is passed as a JSON string to
     * Pingpp.createPayment on the main thread, and the outcome later reaches onActivityResult.
     */
    public void Pay_info(String channel, String order_sn) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("channel", channel);
        linkedHashMap.put("order_sn", order_sn);
        OkHttp3Utils.doPost(token, DiDiInterFace.PAY_PINF_TYPE, linkedHashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtils.i("rcff", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        final JSONObject result = jsonObject.getJSONObject("result");
                        LogUtils.i("rcf", result.toString());

                        final String string1 = result.toString();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Pingpp.createPayment(PayMentActivity.this, string1);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same init runs here and again in onWindowFocusChanged, so it is reapplied each time
        // the window regains focus.
        HideStatisBaoUtils.init(this, decorView);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        HideStatisBaoUtils.init(this, decorView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the last dialog before the activity goes away keeps Android from reporting a
        // leaked window.
        if (builder != null) {
            if (builder.isShowing()) {
                builder.dismiss();
            }
        }
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * Counts down from the diff computed in PayMoneyDate to the order's expiry, updating timeView
     * once per interval.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {        // onTick方法，在经过每个countDownInterval会回调此方法
            // The remaining milliseconds are rendered by TimeUtils.formatTime on every tick.
            String s = com.galsalia.didi.utils.TimeUtils.formatTime(millisUntilFinished);
            timeView.setText(s);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            // At expiry the pay button gets a new background and is disabled, and the time label
            // reads "已关闭" (closed). setBackground needs API 16, hence the NewApi suppression.
            Drawable drawable =getResources().getDrawable(R.drawable.city_tv_back);
            payBtn.setBackground(drawable);
            payBtn.setEnabled(false);
            timeView.setText("已关闭");
        }
    }
}
