/*
 * Lets the user enter a Di card number and redeem it through ActivateDicardPresenter, which
 * reports back through getActivateData. The activate button sends the trimmed number and shows a
 * progress dialog that the callback later dismisses. The back button closes the screen.
 */
package com.galsalia.didi.view.my.dicard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.dicard.ActivateDicardPresenter;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.main.MainActivity;

//Di卡兑换
    public class ActivateDicardActivity extends BaseActivity implements ActivateDicardPresenter.GetActivateListener {

    private EditText etDicardNum;
    private Button btActivate;
    private TextView tvTitle;
    private ActivateDicardPresenter activateDicardPresenter;
    private ImageButton imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_dicard);

        tvTitle = findViewById(R.id.tv_title);
        imageView = findViewById(R.id.ib_back);
        etDicardNum = (EditText) findViewById(R.id.et_dicar_num);
        btActivate = (Button) findViewById(R.id.btn_activate);
        tvTitle.setText("兑换");
        btActivate.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // The presenter gets this activity as its listener, so results arrive in getActivateData.
        activateDicardPresenter = new ActivateDicardPresenter(this);
    }

    /**
     * finishAfterTransition needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_activate:
                String diCardNum = etDicardNum.getText().toString().trim();
                // An empty or whitespace-only entry stops here with a toast, before any dialog is
                // shown or request made.
                if (TextUtils.isEmpty(diCardNum)) {
                    ToastUtils.showToast(ActivateDicardActivity.this, "Di卡号不能为空");
                    return;
                }
                //加载動畫
                setProcessDialog("加载中...");
                activateDicardPresenter.getDicard(ActivateDicardActivity.this, diCardNum);
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etDicardNum.getWindowToken(), 0);
                break;
            case R.id.ib_back:
                finishAfterTransition();
                break;
        }
    }

    //结果
    @Override
    public void getActivateData(String description) {
        // Closes the dialog opened in onClick whatever the outcome.
        dismissPorcess();
        // A description containing 成功 returns to MainActivity, clearing the activities above it if
        // it is already in the stack. The toast with the description is shown in either case.
        if(description.contains("成功")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        ToastUtils.showToast(ActivateDicardActivity.this, description);
    }
}
