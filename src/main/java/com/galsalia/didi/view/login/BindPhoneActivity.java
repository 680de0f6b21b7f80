/*
 * Screen that links a phone number to the account named by the token in the Intent extra "token".
 * A tap on the code button hands the phone field and that button to the presenter's countdown. A
 * tap on the bind button sends phone, code and token to the presenter. The presenter reports back
 * through toast and openActivity, and openActivity closes this screen and opens a web page.
 */
package com.galsalia.didi.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.login.BindPhonePresenter;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.H5LoadActivity;

/**
 * 绑定手机号
 **/
public class BindPhoneActivity extends BaseActivity implements IBindPhone {
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Token taken from the launching Intent and held so the bind request can send it; it is null
     * if the extra was absent.
     */
    private String token;
    private BindPhonePresenter bindPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        token = getIntent().getStringExtra("token");
        tvTitleName.setText("验证手机绑定");
        setImageButton(ivMyBack);
        bindPhonePresenter = new BindPhonePresenter(this);
        initClick();
    }

    private void initClick() {
        btnBind.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnBind) {
            String phone = etLoginPhone.getText().toString();
            String code = etLoginCode.getText().toString();
            // No input checks happen here, so the raw, untrimmed field values go straight to the
            // presenter.
            bindPhonePresenter.register(phone, code, token, this);
        } else if (v == btnGetCode) {
            String phone = etLoginPhone.getText().toString();
            bindPhonePresenter.downTime(btnGetCode, phone);
        }
    }

    @Override
    public void toast(String s) {
        ToastUtils.showToast(this, s);
    }

    @Override
    public void openActivity() {
        finish();
        // The URL uses the token saved in SPUtils under "token", not the field read from the
        // Intent; finish only schedules closing, so the web page still starts.
        String mToken = (String) SPUtils.get(this, "token", "");
        Intent intent = new Intent(this, H5LoadActivity.class);
        intent.putExtra("url", "https://app-server.example/index.php/Home/Login/packetRegister/token/" + mToken);
        startActivity(intent);

    }
}
