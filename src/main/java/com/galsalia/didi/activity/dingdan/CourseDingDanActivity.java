/*
 * Shows the order details for one course item and lets the user confirm it and go on to payment.
 * loadData shows the loading layout and asks the presenter for order info with the saved token and
 * the Intent's type and id. sePlaceOrderData parses the reply, fills the price views on the UI
 * thread and installs the checkbox and confirm-button listeners. The confirm button sends order_sn
 * and IS_VIP through getSureOrderInfo, whose answer reaches setSureOrderInfoData. On code 200 that
 * method opens PayMentActivity with the returned order_sn. price, vip_price and order_sn are set
 * by the first callback and read later by the listeners.
 */
package com.galsalia.didi.activity.dingdan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.PlaceAndOrderModelImpl;
import com.galsalia.didi.mvp.presenter.PlaceAnOrderPreImpl;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂支付页
 */
public class CourseDingDanActivity extends BaseMVPACtivity<PlaceAnOrderPreImpl, PlaceAndOrderModelImpl> implements DiDiContract.PlaceAnOrderView {

    @BindView(R.id.course_place_order_back)
    ImageView coursePlaceOrderBack;
    @BindView(R.id.course_place_order_back_field_name)
    TextView coursePlaceOrderBackFieldName;
    @BindView(R.id.course_place_order_claas)
    TextView coursePlaceOrderClaas;
    @BindView(R.id.and_line)
    TextView andLine;
    @BindView(R.id.jian_view)
    TextView jianView;
    @BindView(R.id.zongjian)
    TextView zongjian;
    @BindView(R.id.course_place_order_price)
    TextView coursePlaceOrderPrice;
    @BindView(R.id.youhui_money)
    TextView youhuiMoney;
    @BindView(R.id.course_place_order_vip_price)
    TextView coursePlaceOrderVipPrice;
    @BindView(R.id.course_place_order_price_sum)
    TextView coursePlaceOrderPriceSum;
    @BindView(R.id.course_place_order_img_sure)
    CheckBox coursePlaceOrderImgSure;
    @BindView(R.id.course_vip_select)
    LinearLayout courseVipSelect;
    @BindView(R.id.course_place_order_order_sure_but)
    Button coursePlaceOrderOrderSureBut;
    @BindView(R.id.course_place_order_linerlayout)
    RelativeLayout coursePlaceOrderLinerlayout;
    @BindView(R.id.ll_do_request_course_dingdan)
    LinearLayout llDoRequestCourseDingdan;
    @BindView(R.id.ll_all_course_dingdan)
    LinearLayout llAllCourseDingdan;

    /**
     * type and id come from the Intent and are passed unchanged to the order-info request.
     */
    private String type;
    private String id;
    private String token;
    private String price;
    private String vip_price;
    /**
     * Parsed from price and vip_price; youhui is their difference, computed only when is_vip is 0.
     */
    private int priceInt;
    private int vipPriceInt;
    private int youhui;
    private int is_vip;
    private String order_sn;
    /**
     * "1" while this screen's checkbox is checked and "0" otherwise, and is sent as the last
     * argument of getSureOrderInfo.
     */
    private String IS_VIP = "0";

    @Override
    protected void loadData() {
        // The loading layout stays up until a code 200 response swaps it out or a failed response
        // closes the screen.
        llDoRequestCourseDingdan.setVisibility(View.VISIBLE);
        llAllCourseDingdan.setVisibility(View.GONE);
        mPresenter.getPlaceOrderyPre(token, type, id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_ding_dan;
    }

    @Override
    protected void initView() {
        //获取本地Token值
        token = (String) SPUtil.get(this, "token", "");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        coursePlaceOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void sePlaceOrderData(String stting) {
        // loaded becomes true only on code 200 with every field parsed, or on code 4002. Every
        // other path, including a null reply, shows a toast and closes the screen.
        boolean loaded = false;
        if (stting != null) {
            try {
                JSONObject jsonObject = new JSONObject(stting);
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    // Each getString or getInt throws JSONException when its key is missing, which
                    // sends control to the catch and leaves loaded false.
                    JSONObject result = jsonObject.getJSONObject("result");
                    final String content = result.getString("content");
                    final String hour = result.getString("hour");
                    order_sn = result.getString("order_sn");
                    price = result.getString("price");
                    vip_price = result.getString("vip_price");
                    is_vip = result.getInt("is_vip");
                    // price and vip_price must be whole-number strings. A value like "9.9" throws
                    // NumberFormatException, which is caught together with JSONException.
                    priceInt = Integer.parseInt(price);
                    vipPriceInt = Integer.parseInt(vip_price);
                    // The final local copy of is_vip lets the Runnable read it.
                    final int is_vip = jsonObject.getJSONObject("result").getInt("is_vip");
                    runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            llDoRequestCourseDingdan.setVisibility(View.GONE);
                            llAllCourseDingdan.setVisibility(View.VISIBLE);
                            coursePlaceOrderBackFieldName.setText(content);
                            coursePlaceOrderClaas.setText(hour + "课时");
                            // When is_vip is 0 the VIP saving is offered. For example, price "100"
                            // and vip_price "80" give youhui 20, and the total still shows 100.
                            // When is_vip is 1 the VIP price is both the price and the total, and
                            // the VIP option is hidden. Any other value leaves these views
                            // unchanged.
                            if (is_vip == 0) {
                                youhui = priceInt - vipPriceInt;
                                courseVipSelect.setVisibility(View.VISIBLE);
                                andLine.setVisibility(View.VISIBLE);
                                youhuiMoney.setText("立减" + youhui + "元");
                                coursePlaceOrderVipPrice.setText("" + youhui);
                                coursePlaceOrderPrice.setText("¥" + price);
                                coursePlaceOrderPriceSum.setText(price);
                            } else if (is_vip == 1) {
                                courseVipSelect.setVisibility(View.GONE);
                                andLine.setVisibility(View.GONE);
                                coursePlaceOrderPrice.setText("¥" + vip_price);
                                coursePlaceOrderPriceSum.setText(vip_price);
                            }
                        }
                    });
                    loaded = true;
                } else if (code == 4002) {
                    // On code 4002 the saved token is removed, logging is set to false,
                    // MainActivity is opened and this screen closes. This runs on the calling
                    // thread, without runOnUiThread.
                    SPUtil.remove(this, "token");
                    SPUtil.put(this, "logging", false);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    loaded = true;
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!loaded) {
            ToastUtils.showToast(this, "订单信息获取失败");
            finish();
        }
        // The listeners are installed on every path, including after finish has been called.
        coursePlaceOrderImgSure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    IS_VIP = "1";
                    jianView.setVisibility(View.VISIBLE);
                    coursePlaceOrderLinerlayout.setVisibility(View.VISIBLE);
                    // When checked, the total becomes vip_price plus 365. For example, vip_price
                    // "80" shows 445. When unchecked, the total goes back to the plain price
                    // string.
                    int vipPrice = Integer.parseInt(vip_price);
                    int sum = vipPrice + 365;
                    coursePlaceOrderPriceSum.setText("" + sum);
                } else {
                    IS_VIP = "0";
                    jianView.setVisibility(View.GONE);
                    coursePlaceOrderLinerlayout.setVisibility(View.GONE);
                    coursePlaceOrderPriceSum.setText(price);
                }
            }
        });

        coursePlaceOrderOrderSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is a fixed third argument, and order_sn is the one taken from the order-info
                // reply.
                mPresenter.getSureOrderInfo(token, order_sn, "1", IS_VIP);
            }
        });
    }


    @Override
    public void setSureOrderInfoData(String datainfo) {
        // null: the request failed on the network.
        if (datainfo == null) {
            ToastUtils.showToast(this, "订单确认失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(datainfo);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONObject result = jsonObject.getJSONObject("result");
                // This local order_sn from the confirm reply hides the field and is the value
                // PayMentActivity receives.
                final String order_sn = result.getString("order_sn");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CourseDingDanActivity.this, PayMentActivity.class);
                        // PayMentActivity gets an empty sum_price and a fixed stop of 6 along with
                        // order_sn.
                        intent.putExtra("sum_price", "");
                        intent.putExtra("stop", 6);
                        intent.putExtra("order_sn", order_sn);
                        startActivity(intent);
                    }
                });

            } else {
                // Any code other than 200, including 4002, only shows the failure toast here.
                ToastUtils.showToast(this, "订单确认失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "订单确认失败");
        }
    }
}
