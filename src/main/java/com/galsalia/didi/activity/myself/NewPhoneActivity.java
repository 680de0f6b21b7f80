/*
 * Second step of changing the phone number: the user enters the new number and a verification
 * code. new_change_phone_btn checks the number, starts a 60-second countdown and posts it to
 * SEND_CODE. new_phone_btn posts "mobile" and "vCode" with the stored token to CHANG_USER_INFO
 * and, on code 200, opens UserInfoActivity. The textChange watcher enables the confirm button only
 * while both fields hold text. Replies are parsed on the UI thread, and errors are shown in
 * tvNewPhone.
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
import com.galsalia.didi.activity.UserInfoActivity;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.CountDownTimerUtils;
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

public class NewPhoneActivity extends AppCompatActivity {

    @BindView(R.id.new_phone_back_btn)
    ImageView newPhoneBackBtn;
    @BindView(R.id.tv_new_phone)
    TextView tvNewPhone;
    @BindView(R.id.new_chang_phoneName)
    EditText newChangPhoneName;
    @BindView(R.id.new_phone_shuruCode)
    EditText newPhoneShuruCode;
    @BindView(R.id.new_change_phone_btn)
    TextView newChangePhoneBtn;
    @BindView(R.id.new_phone_btn)
    Button newPhoneBtn;
    Handler handler = new Handler();
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone);
        ButterKnife.bind(this);
        // Read after binding; only the listeners below depend on the bound fields.
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        textChange textChange = new textChange();
       newChangPhoneName.addTextChangedListener(textChange);
        newPhoneShuruCode.addTextChangedListener(textChange);

        // This replaces the listener ButterKnife.bind attached to the back button, so taps call
        // finish here without passing through onViewClicked.
        newPhoneBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.new_phone_back_btn, R.id.new_change_phone_btn, R.id.new_phone_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_phone_back_btn:
                finish();
                break;
            case R.id.new_change_phone_btn:
                String phone = newChangPhoneName.getText().toString();
                //验证手机合法性
                boolean mobile = PhoneCheckUtil.isMobile(phone);
                // An invalid number does nothing: no message and no countdown.
                if (mobile) {
                    //拿code
                    final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(newChangePhoneBtn, 60000L, 1000L);
                    countDownTimerUtils.start();
                    OkHttp3Utils.getInstance();
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    OkHttp3Utils.doPost(DiDiInterFace.SEND_CODE, map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the countdown is stopped and put into its
                                    // finished state at once, so the user can ask again without
                                    // waiting.
                                    countDownTimerUtils.cancel();
                                    countDownTimerUtils.onFinish();
                                    ToastUtils.showShort(NewPhoneActivity.this, "验证码发送失败，请检查网络");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String s = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // Only the daily limit code gets a message; other replies leave
                                // the countdown running.
                                if (code.equals("50010")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            ToastUtils.showShort(NewPhoneActivity.this, "今日验证码发送次数以达上限");
                                        }
                                    });

                                }

                            } catch (JSONException e) {
                                // A body that is not JSON, or has no "code", is only printed.
                                e.printStackTrace();
                            }


                        }
                    });
                }
                break;

            case R.id.new_phone_btn:
                // The number is not checked with PhoneCheckUtil here. The button is enabled only
                // while both fields hold text.
                String new_phone = newChangPhoneName.getText().toString();
                String new_code = newPhoneShuruCode.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("mobile", new_phone);
                map.put("vCode", new_code);
                // Same endpoint the nickname screen uses, but with the "mobile" and "vCode" keys
                // instead of "nickName".
                OkHttp3Utils.doPost(token, DiDiInterFace.CHANG_USER_INFO, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showToast(NewPhoneActivity.this, "网络错误，手机号修改失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String string = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(string);
                                    // The code is read as an int. org.json's getInt also accepts a
                                    // numeric string, so a reply of "200" or 200 both match.
                                    int code = jsonObject.getInt("code");
                                    // This activity is not finished after success, so it remains
                                    // on the back stack under UserInfoActivity.
                                    if (code == 200) {
                                        Intent intent = new Intent(NewPhoneActivity.this, UserInfoActivity.class);
                                        startActivity(intent);

                                    } else if (code == 50010) {
                                        tvNewPhone.setVisibility(View.VISIBLE);
                                        tvNewPhone.setText(jsonObject.getString("descriptions"));
                                    } else if (code == 10018) {
                                        tvNewPhone.setVisibility(View.VISIBLE);
                                        tvNewPhone.setText("验证码错误");
                                    }


                                } catch (JSONException e) {
                                    // Any other code or bad JSON leaves the screen unchanged.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

                break;
        }
    }
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Both fields are read directly, since s is only the one just edited. Example: number
            // filled and code empty gives Sign3 false, so the button is disabled with shape_dis.
            boolean Sign2 = newChangPhoneName.getText().toString().length() > 0;
            boolean Sign3 = newPhoneShuruCode.getText().toString().length() > 0 ? true : false;
            if (Sign2 && Sign3) {
                newPhoneBtn.setEnabled(true);
                newPhoneBtn.setBackgroundResource(R.drawable.shape_ok);
            } else {
                newPhoneBtn.setEnabled(false);
                newPhoneBtn.setBackgroundResource(R.drawable.shape_dis);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
