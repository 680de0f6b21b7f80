/*
 * Screen for binding or changing the phone number. The "state" extra picks the mode: "1" hides the
 * old-number row, and any other value shows the "oldPhone" extra. The get-code button passes the
 * trimmed new number and the button itself to EditPhonePresenter. OK passes the trimmed number,
 * password and code for the update. The presenter reports back through toast, and both the back
 * button and the system back key reopen MyEditActivity and close this screen.
 */
package com.galsalia.didi.view.my.edit;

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
import com.galsalia.didi.presenter.my.edit.EditPhonePresenter;
import com.galsalia.didi.util.ToastUtils;

/**
 * 更改手机号
 */

public class EditPhoneActivity extends BaseActivity implements IEditPhone {
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_edit_code)
    EditText etEditCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_edit_pwd)
    EditText etEditPwd;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Stays null in state "1", since only the else branch assigns it, so the hidden old-number
     * label is set from null.
     */
    private String oldPhone;
    private EditPhonePresenter editPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        ButterKnife.bind(this);
        tvTitleName.setText("手机号");
        setImageButton(ivMyBack);
        // Putting the constant first means a missing extra just compares false and selects the
        // else branch.
        if ("1".equals(getIntent().getStringExtra("state"))) {
            //隐藏旧手机
            findViewById(R.id.rl_old).setVisibility(View.GONE);
        } else {
            oldPhone = getIntent().getStringExtra("oldPhone");
        }
        tvOldPhone.setText(oldPhone);

        editPhonePresenter = new EditPhonePresenter(this);
        btnGetCode.setOnClickListener(this);
        ivMyBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the bound fields, not by id.
        if (v == btnGetCode) {
            getCode();
        } else if (v == btnOk) {
            String phone = etNewPhone.getText().toString().trim();
            String pwd = etEditPwd.getText().toString().trim();
            String code = etEditCode.getText().toString().trim();
            // The presenter closes the screen once the server accepts the new number.
            editPhonePresenter.updatePhone(phone,pwd,code,this);
        }
        // Checked on its own after the branches above; a back-button click matches neither of
        // them.
        if (v == ivMyBack) {
            Intent intent = new Intent(this, MyEditActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = etNewPhone.getText().toString().trim();
        // The button is handed over together with the number, and this screen does no validation
        // of the number itself.
        editPhonePresenter.getCode(phone, btnGetCode, this);

    }

    @Override
    public void toast(String phone) {
        ToastUtils.showToast(this, phone);
    }

    @Override
    public void onBackPressed() {
        // MyEditActivity is started explicitly after the default back handling, so the profile
        // screen opens again.
        super.onBackPressed();
        Intent intent = new Intent(this, MyEditActivity.class);
        startActivity(intent);
        finish();
    }
}
