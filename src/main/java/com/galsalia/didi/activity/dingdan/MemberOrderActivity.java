/*
 * Shows a booking order loaded from the server, lets the user set a head count and, for
 * non-members, tick the VIP option, then confirms the order and opens payment. onCreate reads the
 * token from SPUtil and act, s_id, time and "stauts" from the launching Intent, then calls
 * requestInform. The GET response fills bookingOrderBean, no_price, vip_price and order_sn. The
 * checkbox and AmountView listeners recompute priceSum from those shared fields. The confirm
 * button posts order_sn, peopleSum and SELECT_VIP and hands the displayed total to
 * PayMentActivity.
 */
package com.galsalia.didi.activity.dingdan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.custom.AmountView;
import com.galsalia.didi.entity.BookingOrderBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.TimeUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberOrderActivity extends AppCompatActivity {


    @BindView(R.id.field_name)
    TextView fieldName;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.amount_view)
    AmountView amountView;
    @BindView(R.id.noMember_numbr)
    TextView noMemberNumbr;
    @BindView(R.id.booking_hide)
    RelativeLayout hide;
    @BindView(R.id.wanle)
    TextView wanle;
    @BindView(R.id.img_sure)
    CheckBox imgSure;
    @BindView(R.id.Vip_delete_card)
    LinearLayout VipDeleteCard;
    @BindView(R.id.booking_price_sum)
    TextView priceSum;
    @BindView(R.id.order_sure_but)
    Button orderSureBut;
    @BindView(R.id.booking_youhui_price)
    TextView bookingYouhuiPrice;
    @BindView(R.id.booking_youhui_price_show)
    TextView bookingYouhuiPriceShow;
    @BindView(R.id.meiyong_dexian)
    TextView meiyongDexian;
    @BindView(R.id.yesMember_numbr)
    TextView yesMemberNumbr;
    @BindView(R.id.yes_vipSum_price)
    TextView yesVipSumPrice;
    @BindView(R.id.yes_vip_People_sum)
    RelativeLayout yesVipPeopleSum;
    @BindView(R.id.no_vipSum_price)
    TextView noVipSumPrice;
    @BindView(R.id.no_vip_People_sum)
    RelativeLayout noVipPeopleSum;
    @BindView(R.id.iv_back_member)
    ImageView ivBackMember;
    @BindView(R.id.booking_textview)
    TextView bookingTextview;
    @BindView(R.id.ll_all_booking_dingdan)
    LinearLayout llAllBookingDingdan;
    @BindView(R.id.ll_do_request_booking_dingdan)
    LinearLayout llDoRequestBookingDingdan;
    private String token;
    private String act;
    private String s_id;
    private String time;
    /**
     * Sent as the "buy" parameter on confirm. The checkbox listener sets it to "1" when checked
     * and "0" when unchecked.
     */
    public String SELECT_VIP = "0";
    private BookingOrderBean bookingOrderBean;
    /**
     * no_price and vip_price are parsed from the response's price strings and stay 0 until a
     * code-200 response arrives.
     */
    private int no_price;
    private int vip_price;
    /**
     * Set only by the checkbox listener, as no_price - vip_price; the amount listener reuses the
     * last value.
     */
    private int youHuiPrice;
    /**
     * Follows AmountView, starts at 1, and is sent as "num" on confirm.
     */
    private int peopleSum = 1;
    /**
     * Read from the "stauts" extra, defaulting to 6. Only 0 and 1 get a layout branch in
     * requestInform; in the amount listener every value other than 1 takes the else path.
     */
    private int staust;
    private String order_sn;
    private View decorView;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_order);
        // Kept for HideStatisBaoUtils in onWindowFocusChanged.
        decorView = getWindow().getDecorView();
        // Must run before any bound field is touched; it assigns every @BindView field and wires
        // order_sure_but to onViewClicked.
        ButterKnife.bind(this);
        //返回
        ivBackMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Falls back to "" when no token is stored; the token is passed to both requests.
        token = (String) SPUtil.get(this, "token", "");
        act = intent.getStringExtra("act");
        s_id = intent.getStringExtra("s_id");
        time = intent.getStringExtra("time");
        staust = intent.getIntExtra("stauts", 6);
        // The request is asynchronous, so the listeners registered below can fire before the
        // prices are set.
        requestInform();
        imgSure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton compoundButton, boolean b) {
                // Checked total is no_price*peopleSum - youHuiPrice + 365. For example, no_price
                // 100, vip_price 80 and 2 people give a discount of 20 and a total of 200 - 20 +
                // 365 = 545, shown as "545.00".
                if (imgSure.isChecked()) {
                    SELECT_VIP = "1";
                    hide.setVisibility(View.VISIBLE);
                    wanle.setVisibility(View.VISIBLE);
                    youHuiPrice = no_price - vip_price;
                    bookingYouhuiPriceShow.setText("立减" + youHuiPrice + "元");
                    bookingYouhuiPrice.setText(youHuiPrice + "");
                    //总价
                    int zongJIan_money = no_price * peopleSum - youHuiPrice + 365;
                    priceSum.setText(zongJIan_money + ".00");
                } else {
                    // Unchecked total is full price per person, e.g. 100*2 = "200.00". youHuiPrice
                    // keeps its last value for the amount listener.
                    SELECT_VIP = "0";
                    hide.setVisibility(View.GONE);
                    wanle.setVisibility(View.GONE);
                    //总价
                    int zongJian = no_price * peopleSum;
                    priceSum.setText(zongJian + ".00");
                }
            }
        });
        amountView.setGoods_storage(99);
        //人数
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange (View view, int amount) {
                // peopleSum is stored before the null check, so the confirm request carries the
                // count even when no order data has arrived.
                peopleSum = amount;
                if (bookingOrderBean != null) {
                    if (bookingOrderBean.getResult().getIs_vip() == 0) {
                        // Non-member with staust 1, checked: one person costs no_price + 365 -
                        // youHuiPrice. More people cost vip_price plus no_price for each extra
                        // person plus 365; with 100/80 and 3 people that is 80 + 200 + 365 = 645.
                        if (staust == 1) {
                            noVipSumPrice.setText(bookingOrderBean.getResult().getPrice());
                            if (imgSure.isChecked()) {
                                if (amount == 1) {
                                    Log.i("tvg", amount + "      " + youHuiPrice);
                                    priceSum.setText(no_price + 365 - youHuiPrice + ".00");
                                    Log.i("tvg", amount + "      " + youHuiPrice);
                                } else {
                                    priceSum.setText(vip_price + no_price * (amount - 1) + 365 + ".00");
                                }
                            } else {
                                priceSum.setText(no_price * amount + ".00");
                            }
                        } else {
                            noVipSumPrice.setText(bookingOrderBean.getResult().getPrice());
                            if (imgSure.isChecked()) {
                                if (amount == 1) {
                                    priceSum.setText(no_price + 365 - youHuiPrice + ".00");
                                } else {
                                    priceSum.setText(no_price * amount + 365 - youHuiPrice + ".00");
                                }
                            } else {
                                priceSum.setText(no_price * amount + ".00");
                            }
                        }
                        noMemberNumbr.setText("非会员 ×" + amount);
                    } else if (bookingOrderBean.getResult().getIs_vip() == 1) {
                        if (amount > 1) {
                            noVipPeopleSum.setVisibility(View.VISIBLE);
                            yesMemberNumbr.setText("会员 ×" + 1);
                            noMemberNumbr.setText("非会员 ×" + (amount - 1));
                            yesVipSumPrice.setText(bookingOrderBean.getResult().getVip_price());
                            noVipSumPrice.setText(bookingOrderBean.getResult().getPrice());
                            int VIP_SUM = vip_price + no_price * (amount - 1);
                            priceSum.setText(VIP_SUM + "");
                        } else if (amount == 1) {
                            yesVipPeopleSum.setVisibility(View.VISIBLE);
                            noVipPeopleSum.setVisibility(View.GONE);
                            yesMemberNumbr.setText("会员 ×" + amount);
                            yesVipSumPrice.setText(bookingOrderBean.getResult().getVip_price());
                            priceSum.setText(vip_price + "");
                        }
                    }
                }
            }
        });


    }

    /**
     * Shows the loading layout and GETs the order with act, s_id and time. The callback parses the
     * body with Gson off the UI thread, then fills the screen on the UI thread according to code,
     * staust and is_vip.
     */
    private void requestInform () {
        llDoRequestBookingDingdan.setVisibility(View.VISIBLE);
        llAllBookingDingdan.setVisibility(View.GONE);
        // The returned instance is unused; doGet is called statically.
        OkHttp3Utils.getInstance();
        // LinkedHashMap keeps the parameters in the order act, s_id, time.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("act", act);
        linkedHashMap.put("s_id", s_id);
        linkedHashMap.put("time", time);
        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFO, linkedHashMap, new Callback() {
            @Override
            public void onFailure (Call call, IOException e) {
                // OkHttp callbacks run on a background thread, so view changes go through
                // runOnUiThread. This restores the content layout so the screen does not stay on
                // loading.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        llAllBookingDingdan.setVisibility(View.VISIBLE);
                        llDoRequestBookingDingdan.setVisibility(View.GONE);
                        Toast.makeText(MemberOrderActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse (Call call, Response response) throws IOException {
                // The body is read on the callback thread. An OkHttp body can be consumed only
                // once.
                String string = response.body().string();
                LogUtils.i("day", string);
                Gson gson = new Gson();
                // Assigned before posting to the UI thread, so the runnable and the amount
                // listener both see the parsed bean.
                bookingOrderBean = gson.fromJson(string, BookingOrderBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        llAllBookingDingdan.setVisibility(View.VISIBLE);
                        llDoRequestBookingDingdan.setVisibility(View.GONE);
                        int code = bookingOrderBean.getCode();
                        if (code == 200) {
                            // parseInt requires both price strings to be plain integers. The
                            // listeners' arithmetic uses these ints, while some labels show the
                            // raw strings.
                            no_price = Integer.parseInt(bookingOrderBean.getResult().getPrice());
                            vip_price = Integer.parseInt(bookingOrderBean.getResult().getVip_price());
                            Log.i("ssdd", no_price + "" + vip_price);
                            fieldName.setText(bookingOrderBean.getResult().getContent());
                            int time = bookingOrderBean.getResult().getTime();
                            LogUtils.e("TIME", time + "");
                            String dateToString = TimeUtils.getDateToString(time, "");
                            orderTime.setText(dateToString);
                            orderAddress.setText(bookingOrderBean.getResult().getAddress());
                            // Stored for the confirm request in onViewClicked.
                            order_sn = bookingOrderBean.getResult().getOrder_sn();

                            if (staust == 1) {
                                if (bookingOrderBean.getResult().getIs_vip() == 0) {
                                    // setChecked(true) fires the checkbox listener when the state
                                    // changes, which sets SELECT_VIP to "1" and youHuiPrice. The
                                    // box is then made unclickable so it stays checked.
                                    imgSure.setChecked(true);
                                    imgSure.setClickable(false);
                                    //立减金额
                                    int i3 = no_price - vip_price;

                                    bookingYouhuiPriceShow.setText("立减" + i3 + "元");
                                    noVipPeopleSum.setVisibility(View.VISIBLE);
                                    //总价
                                    priceSum.setText(vip_price + 365 + ".00");
                                    noVipSumPrice.setText(bookingOrderBean.getResult().getPrice() + ".00");
                                } else if (bookingOrderBean.getResult().getIs_vip() == 1) {
                                    VipDeleteCard.setVisibility(View.GONE);
                                    meiyongDexian.setVisibility(View.GONE);
                                    yesVipPeopleSum.setVisibility(View.VISIBLE);
                                    priceSum.setText(bookingOrderBean.getResult().getVip_price() + "");
                                    yesVipSumPrice.setText(bookingOrderBean.getResult().getVip_price());
                                }
                            } else if (staust == 0) {
                                if (bookingOrderBean.getResult().getIs_vip() == 0) {
                                    VipDeleteCard.setVisibility(View.VISIBLE);
                                    meiyongDexian.setVisibility(View.VISIBLE);
                                    yesVipPeopleSum.setVisibility(View.GONE);
                                    noVipPeopleSum.setVisibility(View.VISIBLE);
                                    //立减金额
                                    int i3 = no_price - vip_price;
                                    bookingYouhuiPriceShow.setText("立减" + i3 + "元");
                                    //总价
                                    priceSum.setText(bookingOrderBean.getResult().getPrice() + ".00");
                                    noVipSumPrice.setText(bookingOrderBean.getResult().getPrice() + ".00");
                                } else if (bookingOrderBean.getResult().getIs_vip() == 1) {
                                    VipDeleteCard.setVisibility(View.GONE);
                                    meiyongDexian.setVisibility(View.GONE);
                                    yesVipPeopleSum.setVisibility(View.VISIBLE);
                                    priceSum.setText(bookingOrderBean.getResult().getVip_price() + "");
                                    yesVipSumPrice.setText(bookingOrderBean.getResult().getVip_price());
                                }
                            }
                        } else if (code == 4002) {
                            // token expired: log out and return to the main screen
                            SPUtil.remove(MemberOrderActivity.this, "token");
                            // Clears the "logging" flag together with the token before going back
                            // to MainActivity.
                            SPUtil.put(MemberOrderActivity.this, "logging", false);
                            Intent intent = new Intent(MemberOrderActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                });
            }
        });
    }

    @OnClick(R.id.order_sure_but)
    public void onViewClicked () {
        Log.i("come", SELECT_VIP);
        OkHttp3Utils.getInstance();
        Map<String, String> map = new HashMap<>();
        // order_sn is still null if no code-200 order response has arrived.
        map.put("order_sn", order_sn);
        map.put("num", String.valueOf(peopleSum));
        map.put("buy", SELECT_VIP);
        OkHttp3Utils.doPost(token, DiDiInterFace.SURE_ORDER_INFO, map, new Callback() {
            @Override
            public void onFailure (Call call, IOException e) {
                ToastUtils.showToast(MemberOrderActivity.this, "确认订单失败，请检查网络");
            }

            @Override
            public void onResponse (Call call, Response response) throws IOException {
                String okOrderInfo = response.body().string();
                LogUtils.i("asd", okOrderInfo);
                try {
                    JSONObject jsonObject = new JSONObject(okOrderInfo);
                    if (jsonObject.getInt("code") == 200) {
                        Intent intent = new Intent(MemberOrderActivity.this, PayMentActivity.class);
                        String order_sn = jsonObject.getJSONObject("result").getString("order_sn");
                        String text = priceSum.getText().toString();
                        intent.putExtra("priceSum", text);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs again on every focus change, using the decorView saved in onCreate.
        HideStatisBaoUtils.init(this, decorView);
    }
}
