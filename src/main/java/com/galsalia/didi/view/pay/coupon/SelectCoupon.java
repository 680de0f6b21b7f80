/*
 * Shows a two-page coupon picker: a ViewPager filled by SelectCouponAdapter from the titles array,
 * with a SlidingTabLayout header linked to it. onCreate binds the views, wires the back button,
 * sets the header text and gives both tab titles a count of zero before the pager is built.
 * setCount lets a page report how many items it holds. It rewrites that page's entry in the shared
 * titles array and asks the tab strip to redraw its labels.
 */
package com.galsalia.didi.view.pay.coupon;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.tab.SlidingTabLayout;
import com.galsalia.didi.view.pay.coupon.adapter.SelectCouponAdapter;

public class SelectCoupon extends BaseActivity {

    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout pstStateViewpager;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    /**
     * One label per page; index 0 is the usable tab and index 1 the unusable tab.
     */
    private String[] titles;//导航标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        ButterKnife.bind(this);
        setImageButton(ivMyBack);
        tv_title_name.setText("我的订单");

        // The array must be filled before initViewPager runs, because the adapter is built from
        // it; its length of 2 also limits the positions setCount accepts.
        titles = new String[2];
        titles[0] = "可使用（0）";
        titles[1] = "不可用（0）";
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        vpCoupon.setAdapter(new SelectCouponAdapter(getSupportFragmentManager(), titles));
        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs never
        // destroys either page.
        vpCoupon.setOffscreenPageLimit(2);//预加载页面
        pstStateViewpager.setViewPager(vpCoupon);
    }

    /**
     * Only positions 0 and 1 build a label; for any other position str stays null, the isEmpty
     * check skips the update, and titles is never indexed out of range. For example, setCount(1,
     * 3) turns the second label into "不可用（3）".
     */
    public void setCount(int position, int count) {
        String str = null;
        switch (position) {
            case 0:
                str = "可使用（" + count + "）";
                break;
            case 1:
                str = "不可用（" + count + "）";
                break;
        }
        if (!TextUtils.isEmpty(str)) {
            titles[position] = str;
            pstStateViewpager.notifyDataSetChanged();
        }

    }
}
