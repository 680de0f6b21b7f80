/*
 * Runs the user's coupon screen: a ViewPager with three pages linked to a sliding tab strip, where
 * each tab title shows a count for one state (usable, usage record, expired). onCreate binds the
 * views, sets the back button and screen title, seeds every title with a count of 0 and then
 * builds the pager. Pages later report their counts through setCount, which rewrites the matching
 * title and asks the tab strip to redraw. The titles array is shared state: it must exist before
 * initViewPager hands it to the adapter.
 */
package com.galsalia.didi.view.my.coupon;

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
import com.galsalia.didi.view.my.coupon.adapter.MyCouponAdapter;

public class MyCoupon extends BaseActivity {


    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout pstStateViewpager;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;
    private MyCouponAdapter myCouponAdapter;
    private String[] titles;


    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        setImageButton(ivMyBack);
        setProcessDialog("加载中...");
        tv_title_name.setText("我的优惠券");
        titles = new String[3];
        titles[0] = "可使用（0）";
        titles[1] = "使用记录（0）";
        titles[2] = "已过期（0）";
        initViewPager();
    }

    private void initViewPager() {
        myCouponAdapter = new MyCouponAdapter(
                getSupportFragmentManager(), titles);
        vpCoupon.setAdapter(myCouponAdapter);
        // A limit of 3 is more than the two other pages, so all three pages stay alive and none is
        // rebuilt when the tab changes.
        vpCoupon.setOffscreenPageLimit(3);
        pstStateViewpager.setViewPager(vpCoupon);
    }


    /**
     * 设置各个状态下的数量
     */
    public void setCount(int page, int count) {
        dismissPorcess();
        String title = null;
        switch (page) {
            case 0:
                title = "可使用（" + count + "）";
                break;
            case 1:
                title = "使用记录（" + count + "）";
                break;
            case 2:
                title = "已过期（" + count + "）";
                break;

        }
        // A page outside 0–2 leaves title null, so nothing changes; for example, setCount(5, 2)
        // only calls dismissPorcess.
        if (!TextUtils.isEmpty(title)) {

            titles[page] = title;
            pstStateViewpager.notifyDataSetChanged();
        }

    }
}
