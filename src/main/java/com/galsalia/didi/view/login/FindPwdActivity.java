/*
 * Password-reset screen built on the register layout: it hides the protocol row and relabels the
 * title and main button. An optional "phone" extra prefills the phone field. The code button
 * passes the trimmed phone and the button itself to the presenter. The reset button checks the
 * fields before asking the presenter to update the password, and the presenter reports back
 * through toast.
 */
package com.galsalia.didi.view.login;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.galsalia.didi.presenter.login.FindPwdPresenter;
import com.galsalia.didi.util.ToastUtils;

/**
 * 忘记密码
 **/
public class FindPwdActivity extends BaseActivity implements IFindPwd {
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private FindPwdPresenter findPwdPresenter;
    @BindView(R.id.register_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true, this);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        llProtocol.setVisibility(View.GONE);
        btnRegister.setText("重置密码");
        tvTitleName.setText("忘记密码");
        setImageButton(ivMyBack);
        // LoginActivity sends the trimmed phone typed there; an empty or missing value leaves the
        // field blank.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etLoginPhone.setText(phone);
        }
        findPwdPresenter = new FindPwdPresenter(this);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnGetCode) {
            initGetCode();
        } else if (v == btnRegister) {
            updatePwd();
        }
    }


    private void updatePwd() {
        String phone = etLoginPhone.getText().toString().trim();
        String code = etLoginCode.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();
        // Phone and password are checked before the code, so a filled phone with a blank password
        // and a blank code shows the phone-or-password message, not the code one; trimming makes
        // whitespace-only input count as empty.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(this, "验证码不能为空");
            } else {
                findPwdPresenter.updatePwd(phone, code, pwd, this);
            }
        } else {
            ToastUtils.showToast(this, "手机号或密码不能为空");
        }
    }

    private void initGetCode() {
        String phone = etLoginPhone.getText().toString().trim();
        // The phone goes to the presenter unchecked, even when empty.
        findPwdPresenter.getCode(phone, btnGetCode);
    }

    /**
     * Shows whatever message the presenter sends; the parameter name does not limit it to phone
     * numbers.
     */
    @Override
    public void toast(String phone) {
        ToastUtils.showToast(this, phone);
    }
}
