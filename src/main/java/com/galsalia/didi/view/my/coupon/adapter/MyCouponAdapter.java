/*
 * Supplies the three coupon pages to a ViewPager and takes the page titles from the array passed
 * in.
 */
package com.galsalia.didi.view.my.coupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsalia.didi.view.my.coupon.fragment.CouponAvailableFragment;
import com.galsalia.didi.view.my.coupon.fragment.CouponExpiredFragment;
import com.galsalia.didi.view.my.coupon.fragment.CouponUsedFragment;

/**
 * 我的优惠券的三页：可使用、使用记录、已过期。
 * 标题数组由MyCoupon持有，setCount改写后刷新标签即显示新的数量。
 */
public class MyCouponAdapter extends FragmentPagerAdapter {

    /**
     * Its length is the page count; with more than three entries, every position from 2 on gets a
     * CouponExpiredFragment.
     */
    private String[] titles;

    public MyCouponAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment exists yet for the position: 0 gives available, 1 used, and
        // 2 or higher expired.
        switch (position) {
            case 0:
                return new CouponAvailableFragment();
            case 1:
                return new CouponUsedFragment();
            default:
                return new CouponExpiredFragment();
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
