/*
 * Screen for redeeming an order: the user types a code, and a tap on btnCancelClear hands the
 * trimmed text and this activity to ClearPresenter. The activity implements IClear, so a verdict
 * arrives in openActivity and a message in showToasts. A verdict opens ClearResultActivity with a
 * success flag and closes this screen, while a message only shows a toast.
 */
package com.galsalia.didi.view.my.clear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.clear.ClearPresenter;
import com.galsalia.didi.util.ToastUtils;

public class ClearActivity extends BaseActivity implements IClear {

    @BindView(R.id.et_clear_input)
    EditText etClearInput;
    @BindView(R.id.btn_cancel_clear)
    TextView btnCancelClear;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private ClearPresenter clearPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // inflated layout; tvTitleName below would still be null otherwise.
        ButterKnife.bind(this);
        tvTitleName.setText("核销订单");
        setImageButton(ivMyBack);
        clearPresenter = new ClearPresenter(this);
        initData();
    }

    private void initData() {
        btnCancelClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPresenter.openActivity(etClearInput.getText().toString().trim(),ClearActivity.this);

            }
        });

    }

    @Override
    public void openActivity(boolean success) {
        Intent intent = new Intent(ClearActivity.this, ClearResultActivity.class);
        intent.putExtra("success", success);
        startActivity(intent);
        // Finishing here means Back from the result screen skips past this input screen.
        finish();
    }

    @Override
    public void showToasts(String message) {
        ToastUtils.showToast(ClearActivity.this, message);
    }

}
