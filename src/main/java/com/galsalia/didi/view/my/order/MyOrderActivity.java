/*
 * Opens the order screen. It sets the title, wires the back button through the base activity, and
 * connects a ViewPager of order pages to a sliding tab strip.
 */
package com.galsalia.didi.view.my.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.tab.SlidingTabLayout;
import com.galsalia.didi.view.my.order.adapter.MyOrderAdapter;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout pstStateViewpager;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        //返回键
        setImageButton(ivMyBack);
        tv_title_name.setText("我的订单");

        initViewPager();
    }

    private void initViewPager() {
        vpOrder.setAdapter(new MyOrderAdapter(getSupportFragmentManager()));
        // Keeps up to four pages on each side of the current one alive, so switching tabs reuses
        // them instead of rebuilding.
        vpOrder.setOffscreenPageLimit(4);
        pstStateViewpager.setViewPager(vpOrder);
    }

}
