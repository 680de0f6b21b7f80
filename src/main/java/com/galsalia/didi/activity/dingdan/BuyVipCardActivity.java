/*
 * Shows the super VIP card order and takes the user to payment. On open it fetches the card on
 * sale and its order number from VIP_CARD_DREDGE, fills in the name, validity and price, and
 * enables confirm. onViewClicked then posts that order number with a count of 1 to
 * SURE_ORDER_INFO. It opens PayMentActivity with the returned order number and the price. A 4002
 * code from either request logs the user out.
 */
package com.galsalia.didi.activity.dingdan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
购买超级会员卡：显示会员卡订单，确认后去付款
 */
public class BuyVipCardActivity extends AppCompatActivity {

    @BindView(R.id.vip_card_image_back)
    ImageView vipCardImageBack;
    @BindView(R.id.vip_card_order_name)
    TextView vipCardOrderName;
    @BindView(R.id.vip_card_order_youxiaoqi)
    TextView vipCardOrderYouxiaoqi;
    @BindView(R.id.exprience_order_zongjian)
    TextView exprienceOrderZongjian;
    @BindView(R.id.exprience_order_num)
    TextView exprienceOrderNum;
    @BindView(R.id.vip_card_order_sure_btn)
    Button vipCardOrderSureBtn;
    /**
     * Read once in onCreate and sent with both requests.
     */
    private String token;
    /**
     * Set by the card reply; onViewClicked does nothing while it is still null.
     */
    private String order_sn;
    /**
     * Kept as the server's text, so it is shown exactly as sent and reaches the payment screen
     * unchanged.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip_card);
        ButterKnife.bind(this);
        token = (String) SPUtil.get(this, "token", "");
        vipCardImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirm stays off until the card order has arrived.
        vipCardOrderSureBtn.setEnabled(false);
        // The fetch starts only after the views are bound and confirm is disabled, so its reply
        // has views to fill.
        getVipCardOrder();
    }

    /**
     * Asks VIP_CARD_DREDGE for the card on sale; the reply carries its name, years, price and the
     * order number made for it.
     */
    private void getVipCardOrder() {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.VIP_CARD_DREDGE, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                order_sn = result.getString("order_sn");
                                price = result.getString("price");
                                vipCardOrderName.setText(result.getString("name"));
                                // For example, num "1" shows "有效期：1年", and price "299" shows "¥
                                // 299" here and "299.00" below.
                                vipCardOrderYouxiaoqi.setText("有效期：" + result.getString("num") + "年");
                                exprienceOrderZongjian.setText("¥ " + price);
                                exprienceOrderNum.setText(price + ".00");
                                vipCardOrderSureBtn.setEnabled(true);
                            } else if (code == 4002) {
                                logout();
                            }
                        } catch (JSONException e) {
                            // A malformed reply only prints the trace, and confirm stays off.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes the token and sets "logging" to false, then opens MainActivity and closes this
     * screen; both requests call it on 4002.
     */
    private void logout() {
        SPUtil.remove(this, "token");
        SPUtil.put(this, "logging", false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Confirms the card order (one card) and opens the payment with its order number and price.
     */
    public void onViewClicked() {
        // This skips a tap that comes before the card order has arrived, when there is no order
        // number to confirm.
        if (order_sn == null) {
            return;
        }
        OkHttp3Utils.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        // Each confirmation is for exactly one card.
        map.put("num", "1");
        OkHttp3Utils.doPost(token, DiDiInterFace.SURE_ORDER_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback may run off the UI thread, so views and navigation are touched only
                // inside runOnUiThread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                Intent intent = new Intent(BuyVipCardActivity.this, PayMentActivity.class);
                                // The payment screen gets the order number from this confirm
                                // reply, while the price is the one kept from the card reply.
                                intent.putExtra("order_sn", jsonObject.getJSONObject("result").getString("order_sn"));
                                intent.putExtra("priceSum", price);
                                startActivity(intent);
                                // Closing after payment starts means back from payment does not
                                // land on this order page.
                                finish();
                            } else if (code == 4002) {
                                logout();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
