/*
 * Resets a forgotten password in three steps: the user enters a phone number, requests a
 * verification code, then submits the code with a new password. onClick reads the phone field
 * once, strips its spaces, and branches on the view id. Back finishes the screen. Send-code checks
 * the number, starts the countdown and passes the SMS request to RegisterUserActivity.sendCode.
 * Submit checks all three fields and posts them to the reset endpoint. OkHttp answers on a
 * background thread, so each view change from the reply goes through runOnUiThread; a 200 code
 * closes the screen and any other code writes to the hint line.
 */
package com.galsalia.didi.activity.member;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.CountDownTimerUtils;
import com.galsalia.didi.utils.PhoneCheckUtil;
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

//忘记密码：手机号 + 验证码 + 新密码
public class FindPassWordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText find_phone;
    private EditText find_code;
    private EditText find_password;
    private TextView find_send_code;
    /**
     * Single line for validation and server messages; each new message replaces the previous one.
     */
    private TextView find_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        ImageView back = (ImageView) findViewById(R.id.find_back);
        find_phone = (EditText) findViewById(R.id.find_phone);
        find_code = (EditText) findViewById(R.id.find_code);
        find_password = (EditText) findViewById(R.id.find_password);
        find_send_code = (TextView) findViewById(R.id.find_send_code);
        find_hint = (TextView) findViewById(R.id.find_hint);
        Button find_btn = (Button) findViewById(R.id.find_btn);
        back.setOnClickListener(this);
        find_send_code.setOnClickListener(this);
        find_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Spaces are removed, so "138 0000 0000" is both checked and sent as "13800000000".
        String phone = find_phone.getText().toString().replaceAll(" ", "");
        switch (v.getId()) {
            case R.id.find_back:
                finish();
                break;
            case R.id.find_send_code:
                if (!PhoneCheckUtil.isMobile(phone)) {
                    ToastUtils.showShort(this, "手机号码格式不正确");
                    return;
                }
                // The countdown (60000 ms in 1000 ms steps) starts on the send-code view as soon
                // as the format check passes, whatever the request later returns.
                new CountDownTimerUtils(find_send_code, 60000L, 1000L).start();
                // sendCode reports only the daily-limit code 50010, as a toast; every other reply
                // leaves this screen unchanged.
                RegisterUserActivity.sendCode(this, phone);
                break;
            case R.id.find_btn:
                String vCode = find_code.getText().toString();
                String pwd = find_password.getText().toString();
                // The number is checked again because it may have been edited after the code was
                // sent.
                if (!PhoneCheckUtil.isMobile(phone)) {
                    ToastUtils.showShort(this, "手机号码格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(vCode)) {
                    find_hint.setText("请输入验证码");
                    return;
                }
                // The whole password must be 6 to 16 ASCII letters or digits: "abc123" passes,
                // while "abc12" (five characters) and "abc_123" fail.
                if (!pwd.matches("^[A-Za-z0-9]{6,16}$")) {
                    find_hint.setText("6-16位字母或者数字");
                    return;
                }
                // Called before the static doPost, as every request in these screens does; its
                // return value is not used.
                OkHttp3Utils.getInstance();
                // The form keys mobile, vCode and pwd are the parameter names the reset endpoint
                // receives.
                Map<String, String> map = new HashMap<>();
                map.put("mobile", phone);
                map.put("vCode", vCode);
                map.put("pwd", pwd);
                OkHttp3Utils.doPost(DiDiInterFace.RESET_PWD, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                find_hint.setText("网络异常，请稍后重试");
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body once; the body is then parsed as JSON with
                        // a string "code" field.
                        String string = response.body().string();
                        try {
                            final JSONObject jsonObject = new JSONObject(string);
                            // getString throws JSONException when code is absent, which leads to
                            // the catch below and the network message.
                            final String code = jsonObject.getString("code");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 200 sets the new password and returns to the password login.
                                    if (code.equals("200")) {
                                        ToastUtils.showShort(FindPassWordActivity.this, "密码修改成功");
                                        finish();
                                    } else if (code.equals("10018")) {
                                        find_hint.setText("验证码错误");
                                    } else {
                                        // optString returns an empty string when descriptions is
                                        // missing, which clears the hint.
                                        find_hint.setText(jsonObject.optString("descriptions"));
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    find_hint.setText("网络异常，请稍后重试");
                                }
                            });
                        }
                    }
                });
                break;
        }
    }
}
