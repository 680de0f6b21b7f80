/*
 * Shows the wallet balance and animates it from the last cached value to the one just fetched.
 * initView reads the token, the dicard extra and the cached "balance". initData builds a presenter
 * and requests data, which arrives in getDate. onRestart rereads the cache and reloads, so coming
 * back from another screen refreshes the figure. Leaving by the back arrow or back key opens
 * MainActivity first when MainActivity.isNormalLogin is set or dicard is 1.
 */
package com.galsalia.didi.view.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.NumberAnimTextView;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.my.wallet.present.WaletBean;
import com.galsalia.didi.view.my.wallet.present.WaletPresent;

/**
 * 我的钱包
 */

public class WalletMyActivity extends BaseActivity implements WaletPresent.WaletListener {

    private ImageButton ibback;
    private TextView tvTIttle;

    private LinearLayout transactionDetails;

    private WaletPresent waletPresent;

    private String token;
    private Context context;
    private WaletBean.ResultBean result;
    private NumberAnimTextView tvMoneyCount;
    /**
     * Cached balance text from shared preferences, default "0"; compared as text with the server
     * value.
     */
    private String lastBalance;
    /**
     * Holds -1 when the launching Intent has no dicard extra.
     */
    private int dicard;
    private SharedPreferencesUtil instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_my);
        initView();

        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reread because getDate may have stored a newer balance since the first load.
        lastBalance = instance.getString("balance", "0");
        initData();
    }

    private void initData() {
        // A new presenter is built on each load, carrying the token read in initView.
        waletPresent = new WaletPresent(context, token, this);
        setProcessDialog("加载中...");
        waletPresent.getWaletListener();
    }

    private void initView() {
        context = this;
        instance = SharedPreferencesUtil.getInstance(context);
        token = (String) SPUtils.get(context, "token", "");
        dicard = getIntent().getIntExtra("dicard", -1);
        lastBalance = instance.getString("balance", "0");
        tvTIttle = (TextView) findViewById(R.id.tv_title_name);
        tvTIttle.setText("我的钱包");

        ibback = (ImageButton) findViewById(R.id.iv_my_back);
        tvMoneyCount = (NumberAnimTextView) findViewById(R.id.tv_money_count);

        transactionDetails = (LinearLayout) findViewById(R.id.transaction_details);
        // Both clicks go to this class's onClick, which calls the inherited handler first.
        transactionDetails.setOnClickListener(this);
        ibback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_my_back:
                // Either condition reopens MainActivity before finishing; otherwise the screen
                // just finishes.
                if (MainActivity.isNormalLogin || dicard == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();

                break;
            case R.id.transaction_details://交易明细
                Intent intent = new Intent(context, TransactionDetailsActivity.class);
                intent.putExtra("back", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here; onBackPressed below is overridden with an empty body.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MainActivity.isNormalLogin || dicard == 1) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void getDate(WaletBean waletBean) {
        dismissPorcess();
        // A null bean means the request failed, so only an error toast is shown.
        if (waletBean != null) {
            result = waletBean.getResult();
            result.getRedpacket();
            String balance = result.getBalance();
            tvMoneyCount.setPrefixString("¥");

            LLog.e(lastBalance);
            if (!TextUtils.isEmpty(balance)) {
                // Comparison is by text, so "12.5" and "12.50" count as different and trigger the
                // animation.
                if (lastBalance.equals(balance)) {
                    tvMoneyCount.setText("¥" + balance);
                } else {
                    // The new value is cached before animating, so the next visit starts from it.
                    instance.putString("balance", balance);
                    tvMoneyCount.setNumberString(lastBalance, balance);
                }
            } else {
                // An empty balance is treated as zero: if the cache already says "0" it is shown
                // directly, otherwise the cache is reset and the figure animates down to 0.00.
                if ("0".equals(lastBalance)) {
                    tvMoneyCount.setText("¥0.00");
                } else {
                    instance.putString("balance", "0");
                    tvMoneyCount.setNumberString(lastBalance, "0.00");
                }
            }
        } else {
            showToast("余额获取失败，请重试");
        }
    }
}
