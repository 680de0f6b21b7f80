/*
 * Shows the user's own Di card using the same layout as the info page, with the activation link
 * hidden. Both buy controls are relabelled 立即续费 and open BuyDiCardActivity. The card number and
 * end date come from the SharedPreferences keys "dicard" and "time_end", both defaulting to an
 * empty string.
 */
package com.galsalia.didi.view.my.dicard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.view.pay.BuyDiCardActivity;

//我的Di卡
    public class MyDiCardActivity extends BaseActivity {
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.di_card_number)
    TextView tvDicardNumber;
    @BindView(R.id.tv_activation_di_card)
    TextView tvActivationDiCard;
    @BindView(R.id.di_card_date)
    TextView diCardDate;
    @BindView(R.id.btn_buy_di_card)
    TextView btnDuyDiCard;
    @BindView(R.id.tv_buy_di_card)
    TextView tvDuyDiCard;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, this);
        // This layout is shared with DiCardInfoActivity, which is why initView hides the
        // activation link.
        setContentView(R.layout.activity_di_card_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //隐藏
        tvActivationDiCard.setVisibility(View.GONE);
        setImageButton(ivMyBack);
        String dicard = SharedPreferencesUtil.getInstance(this).getString("dicard", "");
        String time_end = SharedPreferencesUtil.getInstance(this).getString("time_end", "");
        //设置名称
        btnDuyDiCard.setText("立即续费");
        tvDuyDiCard.setText("立即续费");
        // With no stored card, the number and date views keep whatever the layout holds.
        if(!TextUtils.isEmpty(dicard)) {
            //di卡号码前两组四位之后各加两个空格，然后显示
            tvDicardNumber.setText(dicard.substring(0, 4) + "  " + dicard.substring(4, 8) + "  " + dicard.substring(8));
            //显示di卡时间
            diCardDate.setText("有效期: " + time_end);
        }
        //动态修改布局的margin
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llLayout.getLayoutParams();
        // Applies the same -26.5dp upward shift as the info page, converted to pixels for this
        // screen's density.
        lp.setMargins(0, DensityUtil.dip2px(this, -26.5f), 0, 0);  //4个参数按顺序分别是左上右下
        llLayout.setLayoutParams(lp);
    }

    @OnClick({R.id.tv_buy_di_card, R.id.btn_buy_di_card})
    public void onViewClicked(View view) {
        // Only the two buy views are handled here; the hidden activation link has no click
        // handler.
        switch (view.getId()) {
            case R.id.tv_buy_di_card:  //购买
                //2、购买跳转  tv_buy_di_card   Di卡按钮   btn_buy_di_card  页面按钮
                startActivity(new Intent(this, BuyDiCardActivity.class));
                break;
            case R.id.btn_buy_di_card:  //购买
                //2、购买跳转  tv_buy_di_card   Di卡按钮   btn_buy_di_card  页面按钮
                startActivity(new Intent(this, BuyDiCardActivity.class));
                break;
        }
    }
}
