/*
 * Registration form screen that hands its input to RegisterPresenter and gets back messages and
 * navigation through IRegister. The register button sends the phone, password and code to a normal
 * or WeChat registration call, depending on the style extra. It does this only while the agreement
 * toggle is on. The code button passes the phone number to the presenter's countdown.
 */
package com.galsalia.didi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.register.RegisterPresenter;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.order.OrderServiceActiviy;

public class RegisterActivity extends BaseActivity implements IRegister {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.register_read)
    ImageButton registerRead;
    @BindView(R.id.ll_register_read)
    LinearLayout llRegisterRead;
    @BindView(R.id.tv_service)
    TextView tvService;
    /**
     * Read once in onCreate and defaults to 2 when the extra is missing.
     */
    private int style;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the toggle.
     */
    private boolean isRead = true;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarDarkMode(true, this);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        style = getIntent().getIntExtra("style", 2); //2：普通注册  1：微信注册
        tvTitleName.setText("注册");
        setImageButton(ivMyBack);
        registerPresenter = new RegisterPresenter(this);
        initView();
    }

    private void initView() {
        btnRegister.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        llRegisterRead.setOnClickListener(this);
        tvService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRegister) {     // 注册的情况
            if (isRead) {
                // The dialog is shown before the request is sent.
                setProcessDialog("加载中...");
                String phone = etLoginPhone.getText().toString();
                String code = etLoginCode.getText().toString();
                String pwd = etLoginPwd.getText().toString();
                if (style == 2) {
                    registerPresenter.register(phone, pwd, code, this);
                } else if (style == 1) {
                    //微信注册
                    registerPresenter.wxRegister(phone, pwd, code, this);
                }
            } else {
                toast("请阅读并接受服务协议");
            }

        } else if (v == btnGetCode) {   //请求验证码
            String phone = etLoginPhone.getText().toString();
            // The phone number is read at click time and handed to the presenter together with the
            // button.
            registerPresenter.downTime(btnGetCode, phone);
        } else if (v == llRegisterRead) {   //是否接受协议
            // Flips the flag and then redraws the icon, so the image always matches isRead.
            isRead = !isRead;
            read(isRead);
        } else if (v == tvService) {    //跳转到服务协议
            Intent intent = new Intent(this, OrderServiceActiviy.class);
            startActivity(intent);
        }
    }

    private void read(boolean read) {  //根据是否阅读服务协议切换图标
        if (read) {
            registerRead.setBackgroundResource(R.drawable.register_read);
        } else {
            registerRead.setBackgroundResource(R.drawable.register_unread);
        }
    }

    //弹出提示
    @Override
    public void toast(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void openActivity(Intent intent) {
        // Result code 200 is set only for a user who is not logged in, before the next screen is
        // started and this one closes.
        if (!MainActivity.isNormalLogin) {
            setResult(200);
        }
        startActivity(intent);
        finish();
    }
}
