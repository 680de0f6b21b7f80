/*
 * Tests for the coupon screen, whose ViewPager holds three fragments: usable, usage records and
 * expired. Each tab title carries a count filled in from the responses, so the test waits for the
 * titles before it reads any page. Pages are fetched with the helper, laid out, and their first
 * row checked. Clicking a usable coupon opens CouponDetailDialog.
 */
package com.galsalia.didi.view.my.coupon;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.my.coupon.adapter.MyCouponAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My coupons in three tabs with a detail dialog (MyCoupon + Coupon*Fragment, api/Coupon/couponuse,
 * couponout, couponlose, coupondetail). Nothing in the app starts MyCoupon: the test opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        // Every test here runs as the seeded member.
        MySession.seedUser();
    }

    /**
     * Asks the pager's adapter for the fragment at index i and returns its view: 0 is usable, 1
     * usage records, 2 expired.
     */
    private static View page(MyCoupon coupons, int i) {
        return ((Fragment) ((MyCouponAdapter) ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.vp_coupon))
                .getAdapter()).instantiateItem(coupons.findViewById(R.id.vp_coupon), i)).getView();
    }

    @Test
    public void tabsCountCouponsAndRowOpensDetailDialog() {
        final MyCoupon coupons = Robolectric.buildActivity(MyCoupon.class).setup().get();
        final MyCouponAdapter tabs = (MyCouponAdapter) ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.vp_coupon)).getAdapter();
        // Both counts are filled asynchronously, so the wait requires the first and third titles
        // together; the second is then expected to read zero.
        Wait.until("counts", () -> "可使用（1）".equals(tabs.getPageTitle(0)) && "已过期（1）".equals(tabs.getPageTitle(2)));
        assertEquals("使用记录（0）", tabs.getPageTitle(1));
        // The empty usage-records tab shows its no_more view.
        Wait.until("no used coupons", () -> page(coupons, 1).findViewById(R.id.no_more).getVisibility() == View.VISIBLE);

        RecyclerView list = page(coupons, 0).findViewById(R.id.rv_order_all);
        // measure(0, 0) is unspecified in both directions, and a layout at 1000 by 2000 then
        // creates the visible rows, so getChildAt(0) is the first coupon.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("¥30", ((TextView) row.findViewById(R.id.tv_coupon_price)).getText().toString());
        assertEquals("满200可用", ((TextView) row.findViewById(R.id.tv_coupon_price_type)).getText().toString());
        assertEquals("适用项目：所有项目", ((TextView) row.findViewById(R.id.tv_coupon_type)).getText().toString());
        assertEquals("有效期至：2099-12-31", ((TextView) row.findViewById(R.id.tv_coupon_date)).getText().toString());

        RecyclerView expired = page(coupons, 2).findViewById(R.id.rv_order_all);
        expired.measure(0, 0);
        expired.layout(0, 0, 1000, 2000);
        // The expired tab's first coupon is worth ¥20, unlike the usable one at ¥30.
        assertEquals("¥20", ((TextView) expired.getChildAt(0).findViewById(R.id.tv_coupon_price)).getText().toString());

        row.performClick();
        // The class name is checked, not just non-null, so another dialog shown in the meantime
        // does not end the wait.
        Wait.until("detail dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("CouponDetailDialog"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The usable coupon's dialog shows "未使用".
        assertEquals("未使用", ((TextView) d.findViewById(R.id.tv_status)).getText().toString());
    }
}
