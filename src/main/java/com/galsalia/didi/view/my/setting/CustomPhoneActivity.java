/*
 * Shows the customer-service phone screen and leaves the calling to CustomPhonePresenter, which
 * gets this activity as its ICustomPhone view. openActivity simply starts whatever Intent the
 * presenter supplies. A tap on the call button and a granted permission result both end in
 * callPhone.
 */
package com.galsalia.didi.view.my.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.setting.customphone.CustomPhonePresenter;

/**
 * 客服电话
 */
public class CustomPhoneActivity extends BaseActivity implements ICustomPhone {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.btn_custom_phone)
    Button btnCustomPhone;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    private CustomPhonePresenter customPhonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_phone);
        ButterKnife.bind(this);

        tvTitleName.setText("客服电话");
        setImageButton(ivMyBack);

        // Created before the button listener is set, since the click handler calls it.
        customPhonePresenter = new CustomPhonePresenter(this);
        btnCustomPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Compared by reference, so only this button's clicks place the call.
        if (v == btnCustomPhone){
            //打电话
            customPhonePresenter.callPhone();
        }
    }

    @Override
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    //授权结果：请求码1为拨打电话权限，同意后拨号
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result does nothing; the user has to tap the button again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            customPhonePresenter.callPhone();
        }
    }
}
