/*
 * First step of changing the account's phone number: the user types a number and a verification
 * code and presses Next. change_phone_btn checks the number, starts a 60-second countdown on that
 * button and posts the number to SEND_CODE. phone_next posts number and code with the stored token
 * to CHILK_MOBILE; on code "200" it opens NewPhoneActivity and closes this screen. A single
 * textChange watcher enables Next only while both fields hold text. OkHttp callbacks arrive on a
 * worker thread, so view changes are posted back with runOnUiThread.
 */
package com.galsalia.didi.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsalia.didi.R;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.CountDownTimerUtils;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.PhoneCheckUtil;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangPhoneActivity extends AppCompatActivity {

    @BindView(R.id.tv_chang_phone)
    TextView tvChangPhone;
    @BindView(R.id.phone_btn)
    ImageView phoneBtn;
    @BindView(R.id.chang_phoneName)
    EditText changPhoneName;
    @BindView(R.id.phone_shuruCode)
    EditText phoneShuruCode;
    @BindView(R.id.change_phone_btn)
    TextView changePhoneBtn;
    @BindView(R.id.phone_next)
    Button phoneNext;
    Handler handler = new Handler();
    private View view;
    private String token;
    private boolean isAdd;
    public boolean k;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone);
        // Kept so onWindowFocusChanged can pass the same root view to HideStatisBaoUtils on every
        // focus change.
        view = getWindow().getDecorView();
        // Saved login token, or "" if none was stored; it is sent only with the CHILK_MOBILE
        // request.
        token = (String) SPUtil.get(this, "token", "");
        // Must run before the listeners below are added, since the bound fields are null until
        // then.
        ButterKnife.bind(this);
        // One watcher serves both fields, so an edit in either one re-checks the Next button.
        textChange textChange = new textChange();
        changPhoneName.addTextChangedListener(textChange);
        phoneShuruCode.addTextChangedListener(textChange);
    }

    int time;

    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Both fields are read directly because s holds only the field that changed. Example:
            // number "13800000000" and empty code gives Sign2 false, so Next stays disabled with
            // shape_dis.
            boolean Sign2 = phoneShuruCode.getText().toString().length() > 0;
            boolean Sign3 = changPhoneName.getText().toString().length() > 0 ? true : false;
            if (Sign2 && Sign3) {
                phoneNext.setEnabled(true);
                phoneNext.setBackgroundResource(R.drawable.shape_ok);
            } else {
                phoneNext.setEnabled(false);
                phoneNext.setBackgroundResource(R.drawable.shape_dis);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.phone_btn, R.id.change_phone_btn, R.id.phone_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_btn:
                finish();
                break;
            case R.id.change_phone_btn://获取验证码

                // The number is checked before any request; an invalid one only shows a toast with
                // the typed text appended.
                String phone = changPhoneName.getText().toString();
                boolean mobile = PhoneCheckUtil.isMobile(phone);
                if (mobile) {
                    // Counts down on changePhoneBtn for 60000 ms in 1000 ms ticks, which is 60
                    // ticks. It starts before the request, so the button changes at once.
                    final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(changePhoneBtn, 60000L, 1000L);
                    countDownTimerUtils.start();
                    //拿code
                    OkHttp3Utils.getInstance();
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    OkHttp3Utils.doPost(DiDiInterFace.SEND_CODE, map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure the timer is cancelled and onFinish is called
                            // by hand, so the button returns to its finished state at once instead
                            // of after 60 seconds.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    countDownTimerUtils.cancel();
                                    countDownTimerUtils.onFinish();
                                    ToastUtils.showShort(ChangPhoneActivity.this, "网络异常,请稍后重试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the worker thread; only the JSON check
                            // below touches the result.
                            String s = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // Only "50010", the daily send limit, gets a message. Any other
                                // code leaves the countdown running with no feedback.
                                if (code.equals("50010")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            ToastUtils.showShort(ChangPhoneActivity.this, "今日验证码发送次数以达上限");
                                        }
                                    });


                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or has no "code", is only printed.
                                e.printStackTrace();
                            }


                        }
                    });
                } else {

                    ToastUtils.showShort(this, "手机号格式不正确+" + phone);
                }

                break;
            case R.id.phone_next:


                //拿手机号

                final String phone1 = changPhoneName.getText().toString();
                //拿验证码
                final String yzm = phoneShuruCode.getText().toString();
                OkHttp3Utils.getInstance();
                Map<String, String> map1 = new HashMap<>();
                // The server expects the keys "vCode" and "mobile"; this doPost overload also
                // sends the token.
                map1.put("vCode", yzm);
                map1.put("mobile", phone1);
                LogUtils.i("jkj", phone1);
                OkHttp3Utils.doPost(token, DiDiInterFace.CHILK_MOBILE, map1, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showToast(ChangPhoneActivity.this, "网络异常,请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String s = response.body().string();
                        LogUtils.i("sss", s);
                        //1. 旧手机号逻辑
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.getString("code");

                                    // Success opens the new-number screen. finish removes this
                                    // one, so Back does not return to the old-number step.
                                    if (code.equals("200")) {

                                        Intent intent = new Intent(ChangPhoneActivity.this, NewPhoneActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }else if (code.equals("50010")){
                                        // Here "50010" means a wrong code; the hidden tvChangPhone
                                        // is shown with that message. Other codes change nothing.
                                        tvChangPhone.setVisibility(View.VISIBLE);
                                        tvChangPhone.setText("验证码错误");
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
                break;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, using the decor view cached in onCreate.
        HideStatisBaoUtils.init(this, view);
    }
}
