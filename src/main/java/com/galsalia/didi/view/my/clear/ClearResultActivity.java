/*
 * Shows the outcome of an order redemption by making one of two prepared layouts visible, chosen
 * by the success flag sent from ClearActivity. The know button closes the screen, and every click
 * goes to the base class handler first.
 */
package com.galsalia.didi.view.my.clear;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;

public class ClearResultActivity extends BaseActivity {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_clearResult_icon)
    ImageView ivClearResultIcon;
    @BindView(R.id.tv_clearResult_content)
    TextView tvClearResultContent;
    @BindView(R.id.iv_clearResult_head)
    ImageView ivClearResultHead;
    @BindView(R.id.btn_know)
    Button btnKnow;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.rl_fail)
    RelativeLayout rlFail;
    private boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_result);
        ButterKnife.bind(this);
        tvTitleName.setText("核销订单");
        setImageButton(ivMyBack);
        // A missing extra counts as success, so the success layout shows if the flag was never
        // sent.
        success = getIntent().getBooleanExtra("success", true);
        initView();
        // The listener is the activity itself, so taps arrive in onClick below.
        btnKnow.setOnClickListener(this);

    }

    private void initView() {
        if (success) {
            rlSuccess.setVisibility(View.VISIBLE);
            rlFail.setVisibility(View.GONE);
        } else {
            rlSuccess.setVisibility(View.GONE);
            rlFail.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click; only the know button is handled here.
        super.onClick(v);
        if (v == btnKnow){
            finish();
        }

    }
}
