/*
 * Shows an order screen for an experience class and sends the confirmed order on to payment.
 * initView reads the stored token and the intent's type, id and events, then binds the views.
 * loadData shows a loading layout and asks the presenter for the order. The reply arrives as a
 * JSON string in sePlaceOrderData, which fills the order fields and swaps in the content layout.
 * It also caps the quantity picker and recomputes the total on every change. The confirm button
 * sends order_sn and the quantity, and a 200 reply to that opens PayMentActivity with the total.
 */
package com.galsalia.didi.activity.dingdan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.custom.AmountView;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ExperiencePlaceOrderModelImpl;
import com.galsalia.didi.mvp.presenter.ExperienceOrderInfoPreImppl;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceDingDanActivity extends BaseMVPACtivity<ExperienceOrderInfoPreImppl, ExperiencePlaceOrderModelImpl> implements DiDiContract.ExperiencePlaceAnOrderView {


    @BindView(R.id.experience_order_image_back)
    ImageView experienceOrderImageBack;
    @BindView(R.id.experience_order_name)
    TextView experienceOrderName;
    @BindView(R.id.experience_order_hour)
    TextView experienceOrderHour;
    @BindView(R.id.experience_order_price)
    TextView experienceOrderPrice;
    /**
     * Quantity picker. Its upper limit is set only after the order data arrives.
     */
    @BindView(R.id.experience_order_number)
    AmountView experienceOrderNumber;
    @BindView(R.id.exprience_order_zongjian)
    TextView exprienceOrderZongjian;
    @BindView(R.id.exprience_order_num)
    TextView exprienceOrderNum;
    @BindView(R.id.exprience_order_sure_btn)
    Button exprienceOrderSureBtn;
    @BindView(R.id.ll_all_experience_dingdan)
    LinearLayout llAllExperienceDingdan;
    @BindView(R.id.ll_do_request_experience_dingdan)
    LinearLayout llDoRequestExperienceDingdan;
    private String id;
    private String type;
    private String events;
    private String token;
    private String limit;
    private String order_sn;
    private String content;
    private String hour;
    /**
     * Must hold whole-number text, because both total calculations pass it to Integer.parseInt.
     */
    private String price;
    // The amount view starts at 1, so the quantity does too until it is changed.
    private int peopleNum = 1;
    /**
     * Unit price times quantity, for example "30" and 3 people give 90. It is written on each
     * amount change and again at confirmation.
     */
    private int zong_price;

    @Override
    protected void loadData() {
        // Keeps the loading layout up and the order content hidden until sePlaceOrderData has the
        // data.
        llDoRequestExperienceDingdan.setVisibility(View.VISIBLE);
        llAllExperienceDingdan.setVisibility(View.GONE);
        // Relies on token, type, id and events having been read in initView. The reply comes back
        // through sePlaceOrderData.
        mPresenter.getPlaceOrderyPre(token, type, id, events);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience_ding_dan;
    }

    @Override
    protected void initView() {
        // Read from shared preferences under "token", with an empty string when nothing is stored.
        token = (String) SPUtil.get(ExperienceDingDanActivity.this, "token", "");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        events = intent.getStringExtra("events");
        // Binding must come before the listener below, because experienceOrderImageBack stays null
        // until bound.
        ButterKnife.bind(this);
        experienceOrderImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void sePlaceOrderData(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws JSONException when "code" is missing. It is caught below, and the
                // UI runnable still runs afterwards.
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONObject result1 = jsonObject.getJSONObject("result");
                    limit = result1.getString("limit");
                    order_sn = result1.getString("order_sn");
                    content = result1.getString("content");
                    hour = result1.getString("hour");
                    price = result1.getString("price");
                } else if (code == 4002) {
                    SPUtil.remove(ExperienceDingDanActivity.this, "token");
                    SPUtil.put(ExperienceDingDanActivity.this, "logging", false);
                    Intent intent = new Intent(ExperienceDingDanActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs whatever the reply code was. The null check on price decides whether any order
            // data is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No order data was received
                    if (price == null) {
                        return;
                    }
                    Log.i("price", price);
                    // A free experience ("0") can be ordered once. A paid one allows up to 99.
                    if (price.equals("0")) {
                        experienceOrderNumber.setGoods_storage(1);
                    } else {
                        experienceOrderNumber.setGoods_storage(99);
                    }

                    llDoRequestExperienceDingdan.setVisibility(View.GONE);
                    llAllExperienceDingdan.setVisibility(View.VISIBLE);
                    experienceOrderName.setText(content);
                    experienceOrderHour.setText(hour + " 课时");
                    experienceOrderPrice.setText("¥ " + price);
                    // Until the quantity changes, the total is the unit price with ".00" added,
                    // for example "30" gives "30.00". Totals after a change have no decimals.
                    exprienceOrderNum.setText(price + ".00");
                    experienceOrderNumber.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                            peopleNum = amount;
                            // Example: price "45" and amount 2 give 90, shown as "90".
                            zong_price = Integer.parseInt(price) * amount;
                            exprienceOrderNum.setText(zong_price + "");
                        }
                    });
                }
            });
        } else {
            // null: the request failed on the network, as CourseDingDanActivity handles it.
            ToastUtils.showToast(this, "订单信息获取失败");
            finish();
        }
    }

    @Override
    public void setSureExperienceOrderInfoData(String datainfo) {
        // null: the request failed on the network.
        if (datainfo == null) {
            ToastUtils.showToast(this, "订单确认失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(datainfo);
            int code = jsonObject.getInt("code");
            // Codes other than 200 do nothing here: no message and no navigation.
            if (code == 200) {
                Intent intent = new Intent(ExperienceDingDanActivity.this, PayMentActivity.class);
                JSONObject result = jsonObject.getJSONObject("result");
                // This local takes the order number from the confirmation reply, not the one from
                // the load reply, and it is what payment receives.
                String order_sn = result.getString("order_sn");
                // Recomputed from peopleNum because zong_price is only set once the amount
                // changes. With the quantity untouched, peopleNum is 1 and the total equals the
                // price.
                zong_price = Integer.parseInt(price) * peopleNum;
                intent.putExtra("priceSum", String.valueOf(zong_price));
                intent.putExtra("order_sn", order_sn);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);


    }

    /**
     * The click is wired by ExperienceDingDanActivity_ViewBinding through a debouncing listener.
     */
    @OnClick(R.id.exprience_order_sure_btn)
    public void onViewClicked() {
        // Sends order_sn from the load reply and the quantity as a string. The reply arrives in
        // setSureExperienceOrderInfoData.
        mPresenter.getSureExperienceOrderInfo(token, order_sn, String.valueOf(peopleNum));
    }
}
