/*
 * Confirms a completed payment and decides where the user goes next. The "dicard" intent extra,
 * set by PayActivity, selects the route. A value of "1" saves "isNumber" = "1" in SPUtils and
 * opens H5LoadActivity with a page URL that ends in the user's token. Any other value, including
 * null, opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The back arrow, the confirm button and
 * the system back key all follow this route.
 */
package com.galsalia.didi.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.H5LoadActivity;
import com.galsalia.didi.view.main.MainActivity;

//支付结果页

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Looked up with findViewById rather than bound through ButterKnife.
     */
    private Button btn_know;
    private String dicard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        Intent intent = getIntent();
        // This is null when the extra is absent, and the "1".equals checks treat null as the
        // main-screen case.
        dicard = intent.getStringExtra("dicard");
        ButterKnife.bind(this);
        tvTitleName.setText("支付成功");
        btn_know = (Button) findViewById(R.id.btn_know);
        btn_know.setOnClickListener(this);
        // Both clicks are dispatched by view id in onClick.
        ivMyBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_my_back:
                if ("1".equals(dicard)) {
                    SPUtils.put(this, "isNumber", "1");
                    Intent intent = new Intent(this, H5LoadActivity.class);
                    // mToken comes from BaseActivity and is appended as the last path segment of
                    // the page URL.
                    intent.putExtra("url", "https://shop.example/index.php/Home/Login/byDicardPackt/token/" + mToken);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Finishing after startActivity keeps this page out of the back stack.
                finish();
                break;
            case R.id.btn_know:
                /**
                 * 1 走卡 0 不走卡卷
                 */
                if ("1".equals(dicard)) {
                    SPUtils.put(this, "isNumber", "1");
                    Intent intent = new Intent(this, H5LoadActivity.class);
                    intent.putExtra("url", "https://shop.example/index.php/Home/Login/byDicardPackt/token/" + mToken);
                    // Unlike the back-arrow path, this also passes "dicard" to the H5 page, as an
                    // int rather than a string.
                    intent.putExtra("dicard", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first, and the next screen is started afterwards.
        super.onBackPressed();
        /**
         * 1 走卡 0 不走卡卷
         */
        if ("1".equals(dicard)) {
            SPUtils.put(this, "isNumber", "1");
            Intent intent = new Intent(this, H5LoadActivity.class);
            intent.putExtra("url", "https://shop.example/index.php/Home/Login/byDicardPackt/token/" + mToken);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
