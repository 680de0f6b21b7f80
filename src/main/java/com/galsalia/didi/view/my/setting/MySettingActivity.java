/*
 * Settings screen: shows the avatar and name passed in by the caller, a push toggle and rows that
 * open other screens. The push preference isOpen, which defaults to true, sets both the switch and
 * the JPush state at start. Later toggles update both only when the cached login flag is set. That
 * flag is read in onCreate and again in onRestart. It decides whether feedback and password change
 * open or send the user to LoginActivity, and whether logout clears the stored session values.
 * SettingPresenter gets this activity as its ISetting view, whose openActivity starts any Intent
 * it supplies.
 */
package com.galsalia.didi.view.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.presenter.my.setting.SettingPresenter;
import com.galsalia.didi.util.GlideTransform;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.my.edit.MyEditActivity;

public class MySettingActivity extends BaseActivity implements ISetting {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private ImageButton myBack;
    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.rl_setting_icon)
    RelativeLayout rlSettingIcon;
    @BindView(R.id.rl_pwd_setting)
    RelativeLayout rlPwdSetting;
    @BindView(R.id.switch_compat_1)
    SwitchCompat switchCompat1;
    @BindView(R.id.rl_pwd_notify)
    RelativeLayout rlPwdNotify;
    @BindView(R.id.rl_about_didi)
    RelativeLayout rlAboutDidi;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rlFeedBack;
    @BindView(R.id.rl_service_phone)
    RelativeLayout rlServicePhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    private SettingPresenter settingPresenter;
    /**
     * Cached login flag; refreshed in onRestart so a return from LoginActivity is seen by the
     * switch listener and the click branches.
     */
    private boolean isLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);

        myBack = (ImageButton) findViewById(R.id.iv_my_back);
        setImageButton(myBack);

        tvTitleName.setText("设置");


        // With nothing stored the push preference counts as on; the switch and JPush are brought
        // into line with it before any listener exists.
        boolean isOpen = SharedPreferencesUtil.getInstance(this).getBoolean("isOpen", true);
        if (isOpen) {
            switchCompat1.setChecked(true);
            JPushInterface.resumePush(this);
        } else {
            switchCompat1.setChecked(false);
            JPushInterface.stopPush(this);
        }

        settingPresenter = new SettingPresenter(this);

        init();
        initOpenActivity();

        isLogin = SharedPreferencesUtil.getInstance(this).getBoolean("isLogin", false);
    }

    private void init() {
        //头像
        String my_icon = getIntent().getStringExtra("my_icon");
        if (!TextUtils.isEmpty(my_icon)) {
            // Glide crops to the center, shows the default drawable until the image arrives,
            // applies GlideTransform and keeps the source data in its disk cache.
            Glide.with(this).load(my_icon)
                    .centerCrop().placeholder(R.drawable.my_icon)
                    .transform(new GlideTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPerson);
        } else {
            ivPerson.setImageResource(R.drawable.my_icon);
        }

        //姓名
        String my_name = getIntent().getStringExtra("my_name");
        // A missing or empty name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(my_name)) {
            tvName.setText(my_name);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-read here because LoginActivity may have changed the flag while this screen was
        // stopped.
        isLogin = SharedPreferencesUtil.getInstance(this).getBoolean("isLogin", false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attached here, after onCreate has already called setChecked, so that initial sync writes
        // no preference and calls no JPush method; each resume replaces the previous listener
        // rather than adding another.
        switchCompat1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When logged out, a toggle only opens LoginActivity; neither the preference nor
                // JPush changes.
                if (isLogin) {
                    if (isChecked) {
                        SharedPreferencesUtil.getInstance(MySettingActivity.this).putBoolean("isOpen", true);
                        JPushInterface.resumePush(MySettingActivity.this);
                    } else {
                        SharedPreferencesUtil.getInstance(MySettingActivity.this).putBoolean("isOpen", false);
                        JPushInterface.stopPush(MySettingActivity.this);
                    }
                } else {
                    startActivity(new Intent(MySettingActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * The switch is not registered here; its changes go through the listener set in onResume.
     */
    private void initOpenActivity() {
        rlAboutDidi.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlServicePhone.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        rlPwdSetting.setOnClickListener(this);
        rlSettingIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rlSettingIcon) {
            //换头像
            Intent intent = new Intent(this, MyEditActivity.class);
            intent.putExtra("name", getIntent().getStringExtra("my_name"));
            startActivity(intent);
        } else if (v == rlAboutDidi) {
            //关于滴滴
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v == rlFeedBack) {
            //意见反馈
            if (isLogin) {
                startActivity(new Intent(this, FeedBackActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (v == switchCompat1) {
            //开关
        } else if (v == btnLoginOut) {
            //退出登录
            if (!isLogin) {
                ToastUtils.showToast(this, "您还没有登陆");
            } else {
                // Logout empties the token, dicard, time_end and phone, resets isNumber and
                // balance to 0 and sets isLogin false, so other screens read a logged-out state.
                SPUtils.put(this, "token", "");
                SPUtils.put(this, "isNumber", "0");
                SharedPreferencesUtil.getInstance(this).putString("dicard", "");
                SharedPreferencesUtil.getInstance(this).putString("time_end", "");
                SharedPreferencesUtil.getInstance(this).putString("phone", "");
                SharedPreferencesUtil.getInstance(this).putBoolean("isLogin", false);
                SharedPreferencesUtil.getInstance(this).putString("balance", "0");
                ToastUtils.showToast(this, "退出成功");
                // finish only schedules the close, so MainActivity.state is still set to 1 and
                // MainActivity started afterwards.
                finish();
                MainActivity.state = 1;
                startActivity(new Intent(this, MainActivity.class));
            }

        } else if (v == rlServicePhone) {
            //电话客服
            startActivity(new Intent(this, CustomPhoneActivity.class));
        } else if (v == rlPwdSetting) {
            //修改密码
            if (isLogin) {
                startActivity(new Intent(this, SettingPwdActity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    public void openActivity(Intent intent) {
        startActivity(intent);
    }
}
