/*
 * Completes sign-up for the phone number passed in the "phone" intent extra; the code was already
 * sent on the previous screen. One TextWatcher keeps the register button disabled until both the
 * code and password fields are non-empty. Tapping the button checks the password rule and posts
 * mobile, code and password to the register endpoint. A 200 reply stores the returned token and
 * the "welcome" flag through SPUtil, then opens RegisterSuccessActivity; errors go to the hint
 * line. The static sendCode is the SMS request shared with FindPassWordActivity, and the resend
 * button here calls it too.
 */
package com.galsalia.didi.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.RegisterSuccessActivity;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.CountDownTimerUtils;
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

//注册：手机号验证时已发送验证码，填写验证码和密码完成注册
public class RegisterUserActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText register_code;
    private EditText register_password;
    private TextView register_send_code;
    private TextView register_hint;
    private Button register_btn;
    /**
     * Set once in onCreate from the intent and reused unchanged for resends and for registration;
     * it is null when the extra is absent.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        phone = getIntent().getStringExtra("phone");
        ImageView back = (ImageView) findViewById(R.id.register_back);
        TextView register_phone = (TextView) findViewById(R.id.register_phone);
        register_code = (EditText) findViewById(R.id.register_code);
        register_password = (EditText) findViewById(R.id.register_password);
        register_send_code = (TextView) findViewById(R.id.register_send_code);
        register_hint = (TextView) findViewById(R.id.register_hint);
        register_btn = (Button) findViewById(R.id.register_btn);
        register_phone.setText(phone);
        back.setOnClickListener(this);
        register_send_code.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        // Starts disabled because both fields are empty on entry; the watcher is the only code
        // that enables it.
        register_btn.setEnabled(false);
        // One watcher serves both fields, and it reads both fields directly rather than s, because
        // s is only the field that changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the code and the password must be filled in before registering.
                boolean ok = !TextUtils.isEmpty(register_code.getText().toString())
                        && !TextUtils.isEmpty(register_password.getText().toString());
                register_btn.setEnabled(ok);
                register_btn.setBackgroundResource(ok ? R.drawable.shape_ok : R.drawable.shape_dis);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        register_code.addTextChangedListener(watcher);
        register_password.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                // Back opens MainActivity explicitly rather than returning to the previous screen,
                // then closes this one.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.register_send_code:
                //重新获取验证码
                new CountDownTimerUtils(register_send_code, 60000L, 1000L).start();
                // The resend uses the phone number from the intent, which this screen never
                // format-checks.
                sendCode(this, phone);
                break;
            case R.id.register_btn:
                String pwd = register_password.getText().toString();
                // Same rule as the hint of the password login.
                if (!pwd.matches("^[A-Za-z0-9]{6,16}$")) {
                    register_hint.setText("6-16位字母或者数字");
                    return;
                }
                OkHttp3Utils.getInstance();
                Map<String, String> map = new HashMap<>();
                map.put("mobile", phone);
                // The code is read at submit time; the watcher only guarantees that it is
                // non-empty.
                map.put("vCode", register_code.getText().toString());
                map.put("pwd", pwd);
                OkHttp3Utils.doPost(DiDiInterFace.REGISTER_PHONE, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // showHint posts to the UI thread because OkHttp callbacks run on a
                        // background thread.
                        showHint("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        try {
                            final JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.getString("code");
                            // 200 registers and logs in with the returned token; 10018 is a wrong
                            // code; any other code shows the server's description.
                            if (code.equals("200")) {
                                // On success result.token is required; when result or token is
                                // missing, the JSONException path shows the registration-failed
                                // hint.
                                String token = jsonObject.getJSONObject("result").getString("token");
                                // Stored under the key "token", which WelcomeGuideActivity and
                                // ActivitionVipActivity later read.
                                SPUtil.put(MyApp.getInstance(), "token", token);
                                // welcome=true makes WelcomeGuideActivity open on its last guide
                                // page on the next launch.
                                SPUtil.put(RegisterUserActivity.this, "welcome", true);
                                startActivity(new Intent(RegisterUserActivity.this, RegisterSuccessActivity.class));
                                finish();
                            } else if (code.equals("10018")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        register_hint.setText("验证码错误");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // jsonObject is final so this runnable can read it; a
                                        // missing descriptions key yields an empty hint.
                                        register_hint.setText(jsonObject.optString("descriptions"));
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures, including a body that is not JSON, show a different
                            // message from network failures.
                            showHint("注册失败，请稍后重试");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Moves a hint from any thread onto the UI thread; text is final so the runnable can capture
     * it.
     */
    private void showHint(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                register_hint.setText(text);
            }
        });
    }

    /**
     * 发送验证码到 phone；当天次数已达上限（50010）时提示。找回密码页也用它
     */
    static void sendCode(final Context context, String phone) {
        // Only the mobile field is sent; context is kept solely for the limit toast.
        OkHttp3Utils.getInstance();
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("mobile", phone);
        OkHttp3Utils.doPost(DiDiInterFace.SEND_CODE, codeMap, new Callback() {
            // A failed request produces no message; any countdown the caller started keeps
            // running.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                try {
                    String code = new JSONObject(s).getString("code");
                    // Every other code, including success, shows nothing here.
                    if (code.equals("50010")) {
                        ToastUtils.showShort(context, "今日发送验证码次数已达上限");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
