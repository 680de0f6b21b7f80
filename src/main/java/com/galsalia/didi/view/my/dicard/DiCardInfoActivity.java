/*
 * Shows the Di card information page and routes its links: the activation text opens
 * ActivateDicardActivity, and both buy controls open BuyDiCardActivity. The window is laid out
 * full screen behind the status bar, and the content block is pulled upward by a negative top
 * margin.
 */
package com.galsalia.didi.view.my.dicard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.view.pay.BuyDiCardActivity;

//Di卡详情
    public class DiCardInfoActivity extends BaseActivity {
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_activation_di_card)
    TextView tvActivationDiCard;
    @BindView(R.id.tv_buy_di_card)
    TextView tvBuyDiCard;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.btn_buy_di_card)
    TextView btnBuyDiCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, this);
        setContentView(R.layout.activity_di_card_info);
        // Binding must come before any use of the annotated fields, such as llLayout below.
        ButterKnife.bind(this);

        setImageButton(ivMyBack);
        //动态修改布局的margin
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llLayout.getLayoutParams();
        // -26.5dp is converted to pixels for the current density, and the negative top value moves
        // llLayout up over the space above it.
        lp.setMargins(0, DensityUtil.dip2px(this, -26.5f), 0, 0);  //4个参数按顺序分别是左上右下
        llLayout.setLayoutParams(lp);
    }

    @OnClick({R.id.tv_activation_di_card, R.id.btn_buy_di_card, R.id.tv_buy_di_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activation_di_card:   //激活
                //1.激活跳转
                Intent intent = new Intent(this, ActivateDicardActivity.class);
                startActivity(intent);
                break;
            // The two buy views share one destination, so keep both cases in step if the target
            // changes.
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
