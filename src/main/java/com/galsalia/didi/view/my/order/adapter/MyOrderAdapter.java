/*
 * Supplies the five order-list pages to a ViewPager, pairing each fixed tab title with a new
 * fragment for that position.
 */
package com.galsalia.didi.view.my.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsalia.didi.view.my.order.fragment.OrderAllFragment;
import com.galsalia.didi.view.my.order.fragment.OrderAssessFragment;
import com.galsalia.didi.view.my.order.fragment.OrderCancelledFragment;
import com.galsalia.didi.view.my.order.fragment.OrderPayFragment;
import com.galsalia.didi.view.my.order.fragment.OrderTasteFragment;

/**
 * 我的订单的五页：全部、待支付（status 0）、待体验（2）、待评价（8）、已取消（1）。
 */
public class MyOrderAdapter extends FragmentPagerAdapter {

    /**
     * The array length sets the page count, and its order must match the cases in getItem.
     */
    private String[] titles = {"全部", "待支付", "待体验", "待评价", "已取消"};

    public MyOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
        // each page is created here once while the manager keeps it.
        switch (position) {
            case 0:
                return new OrderAllFragment();
            case 1:
                return new OrderPayFragment();
            case 2:
                return new OrderTasteFragment();
            case 3:
                return new OrderAssessFragment();
            default:
                return new OrderCancelledFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
