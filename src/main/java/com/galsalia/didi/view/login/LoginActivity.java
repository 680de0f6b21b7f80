/*
 * Login screen offering password login, WeChat authorization, registration and password reset.
 * Password login shows a progress dialog and hands phone and password to the presenter, which
 * replies through toast. A text watcher swaps the logo for a saved avatar once an 11-character
 * phone number is typed. It looks the URL up in the "my_user_data" preferences, keyed by that
 * number. Registration is started for a result, so a reply of 200 to request 100 closes this
 * screen as well.
 */
package com.galsalia.didi.view.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsalia.didi.R;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.login.LoginPresenter;
import com.galsalia.didi.util.GlideTransform;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.RegisterActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录界面
 **/
public class LoginActivity extends BaseActivity implements ILogin {
    @BindView(R.id.iv_my_back)
    ImageView ivMyBack;
    @BindView(R.id.tv_login_new)
    TextView tvLoginNew;
    @BindView(R.id.iv_didi_logo)
    ImageView ivDidiLogo;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_login_findpwd)
    TextView tvLoginFindpwd;
    @BindView(R.id.tv_wx_login)
    ImageView tvWxLogin;
    private LoginPresenter loginPresenter;
    /**
     * Preferences "my_user_data", read as phone number to avatar URL; nothing in this class writes
     * to them.
     */
    private SharedPreferences sharedPreferences;
    @BindView(R.id.rl_find_pwd)
    RelativeLayout rlFindPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true, this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("my_user_data", MODE_PRIVATE);
        loginPresenter = new LoginPresenter(this);
        ivMyBack.setOnClickListener(this);
        tvLoginNew.setOnClickListener(this);
        tvLoginNew.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvLoginFindpwd.setOnClickListener(this);
        tvWxLogin.setOnClickListener(this);
        // Pressing Go on the password keyboard only finishes this screen; returning false leaves
        // the event to default handling.
        etLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    finish();
                }
                return false;
            }
        });
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // show the avatar stored for a complete phone number, if any
                if (s.length() == 11) {
                    if (!TextUtils.isEmpty(sharedPreferences.getString(s.toString(), ""))) {
                        String imageUrl = sharedPreferences.getString(s.toString(), "");
                        // Glide crops and transforms the avatar, showing my_icon until it loads,
                        // and caches it on disk.
                        Glide.with(LoginActivity.this)
                                .load(imageUrl)
                                .centerCrop()
                                .placeholder(R.drawable.my_icon)
                                .transform(new GlideTransform(LoginActivity.this))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivDidiLogo);
                    } else {
                        ivDidiLogo.setImageResource(R.drawable.my_icon);
                    }
                } else {
                    ivDidiLogo.setImageResource(R.drawable.my_icon);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivMyBack) {
            finish();
        } else if (v == tvLoginNew) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Request code 100 is matched in onActivityResult so this screen can close after
            // registration.
            intent.putExtra("style", 2);
            startActivityForResult(intent, 100);
        } else if (v == tvWxLogin) {
            // finish only schedules closing, so wxLogin still runs and can show its toast or send
            // the request.
            finish();
            wxLogin();
        } else if (v == btnRegister) {
            // The presenter takes the password first, then the phone; both are sent untrimmed.
            setProcessDialog("加载中...");
            String pwd = etLoginPwd.getText().toString();
            String phone = etLoginPhone.getText().toString();
            loginPresenter.login(pwd, phone, this);
        } else if (v == tvLoginFindpwd) {
            Intent intent = new Intent(this, FindPwdActivity.class);
            // The trimmed phone prefills the phone field in FindPwdActivity when it is non-empty.
            String phone = etLoginPhone.getText().toString().trim();
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }

    @Override
    public void toast(String s) {
        ToastUtils.showToast(this, s);
    }

    /**
     * When WeChat is missing it only shows a toast; otherwise it sends a SendAuth request with the
     * user-info scope and a fixed state string.
     */
    public void wxLogin() {
        // MyApp.mWxApi must be set up before this runs.
        if (!MyApp.mWxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            MyApp.mWxApi.sendReq(req);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Negating inside the true branch always sets the flag to false.
        if (MainActivity.isNormalLogin) {
            MainActivity.isNormalLogin = !MainActivity.isNormalLogin;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 answered with result code 200 closes this screen; other results leave
        // it open.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }
}
