/*
 * Activates a membership card. The typed card number is trimmed, must be non-empty, and is posted
 * with the stored token to the VIP endpoint. The reply is parsed on the UI thread. A 200 code
 * shows a success toast and closes the screen. A 4002 code ends the session: it removes the token,
 * clears logging and returns to MainActivity. Any other code shows the server's description as a
 * toast.
 */
package com.galsalia.didi.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
激活超级会员卡：输入卡号激活
 */
public class ActivitionVipActivity extends AppCompatActivity {
    private EditText activitionCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activition_vip);
        ImageView back = (ImageView) findViewById(R.id.activition_back);
        activitionCardNumber = (EditText) findViewById(R.id.activition_card_number);
        Button activitionBtn = (Button) findViewById(R.id.activition_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activitionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
    }

    private void activate() {
        // trim drops surrounding spaces, so a card number made only of spaces counts as empty.
        String card = activitionCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            ToastUtils.showShort(this, "请输入会员卡号");
            return;
        }
        // Empty string when no token is stored; the request is still sent with it.
        String token = (String) SPUtil.get(this, "token", "");
        OkHttp3Utils.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("card", card);
        // The token overload of doPost carries the session; how the token is attached is decided
        // inside OkHttp3Utils.
        OkHttp3Utils.doPost(token, DiDiInterFace.VIP, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting, because string()
                // performs blocking I/O and the body can be consumed only once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // code is read as an int here, while the member screens compare
                            // strings; getInt also accepts a numeric string.
                            int code = jsonObject.getInt("code");
                            // 200 activates the card; 4002 logs out; other codes show the
                            // server's description (unknown or used card).
                            if (code == 200) {
                                ToastUtils.showShort(ActivitionVipActivity.this, "激活成功");
                                finish();
                            } else if (code == 4002) {
                                // Removing the token and setting logging=false stops
                                // WelcomeGuideActivity from skipping to the home page on the next
                                // launch.
                                SPUtil.remove(ActivitionVipActivity.this, "token");
                                SPUtil.put(ActivitionVipActivity.this, "logging", false);
                                startActivity(new Intent(ActivitionVipActivity.this, MainActivity.class));
                                finish();
                            } else {
                                ToastUtils.showShort(ActivitionVipActivity.this, jsonObject.optString("descriptions"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
