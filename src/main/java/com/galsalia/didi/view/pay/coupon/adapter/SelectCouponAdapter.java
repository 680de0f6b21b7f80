/*
 * Feeds the coupon pager: page 0 is the usable-coupon fragment, every other page is the unusable
 * one, and titles come from the array passed in.
 */
package com.galsalia.didi.view.pay.coupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsalia.didi.view.pay.coupon.fragment.UnUseCouponFragment;
import com.galsalia.didi.view.pay.coupon.fragment.UseCouponFragment;

/**
 * 选择优惠券的两页：可使用（UseCouponFragment）、不可用（UnUseCouponFragment）。
 * 标题数组由SelectCoupon持有，setCount改写后刷新标签即可显示。
 */
public class SelectCouponAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public SelectCouponAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // The array is kept by reference, so a change to an element made elsewhere shows up on the
        // next getPageTitle call.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new UseCouponFragment();
        }
        return new UnUseCouponFragment();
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
