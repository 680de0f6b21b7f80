/*
 * Shows the user's orders as five pages under a row of tabs. onCreate builds a list of tab labels
 * and a matching list of fragments, hands the fragments to a ViewPager through the inner adapter,
 * and links the TabLayout to the pager. After the tab bar is laid out, setIndicator uses
 * reflection to reach into the TabLayout and give each tab an equal width and side margins. Window
 * focus changes are passed on to the first two fragments when they implement IOnFocusListener.
 */
package com.galsalia.didi.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.IOnFocusListener;
import com.galsalia.didi.R;
import com.galsalia.didi.fragment.AllFragment;
import com.galsalia.didi.fragment.ClosedFragment;
import com.galsalia.didi.fragment.CompletedFragment;
import com.galsalia.didi.fragment.ToBeUserFragament;
import com.galsalia.didi.fragment.UnpaidFragment;
import com.galsalia.didi.utils.HideStatisBaoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 * */
public class OrderlistActivity extends AppCompatActivity{

    @BindView(R.id.main_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.main_vp)
    ViewPager viewPager;
    @BindView(R.id.iv_back_orders)
    ImageView ivBackOrders;
    /**
     * Window root view, saved in onCreate so that onStart and onWindowFocusChanged can pass it to
     * HideStatisBaoUtils.init.
     */
    private View decorView;

    /**
     * Tab labels. Index i must name the fragment at index i of fragmentList, because the adapter
     * reads page titles from here and pages from there.
     */
    private List<String> slist=new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The first two pages are also kept in fields so that onWindowFocusChanged can reach them; the
     * other three are held only in fragmentList.
     */
    private AllFragment allFragment;
    private UnpaidFragment unpaidFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        decorView = getWindow().getDecorView();
        // Must follow setContentView, because the generated binding looks up tabLayout, viewPager
        // and ivBackOrders in the inflated layout, and everything below uses them.
        ButterKnife.bind(this);
         ivBackOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderlistActivity.this.finish();
            }
        });

        slist.add("全部");
        slist.add("待支付");
        slist.add("待使用");
        slist.add("已完成");
        slist.add("已关闭");
        allFragment = new AllFragment();
        unpaidFragment = new UnpaidFragment();
        fragmentList.add(allFragment);
        fragmentList.add(unpaidFragment);
        fragmentList.add(new ToBeUserFragament());
        fragmentList.add(new CompletedFragment());
        fragmentList.add(new ClosedFragment());
        // MODE_FIXED spreads all five tabs across the bar instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加标签
        tabLayout.addTab(tabLayout.newTab().setText(slist.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(slist.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(slist.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(slist.get(3)));
        tabLayout.addTab(tabLayout.newTab().setText(slist.get(4)));
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new ViewPageAdapter(fragmentManager));
        // Linking the pager keeps the selected tab and the visible page in step; tab titles then
        // come from the adapter's getPageTitle, which reads slist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(new ViewPageAdapter(fragmentManager));
        // Posted to the view's message queue, so setIndicator runs after onCreate returns and
        // after the layout pass already pending for the TabLayout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 11, 18);
            }
        });

    }




     /**
      * Reads TabLayout's private mTabStrip field, the LinearLayout that holds one view per tab,
      * and rewrites each tab view's layout: no padding, zero width with weight 1 so all tabs share
      * the strip equally, and left and right margins given in dip. Example on a density 2.0
      * screen: 11 dip becomes 22 px and 18 dip becomes 36 px, so each tab loses 22 px on its left
      * and 36 px on its right.
      */
     public  void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with the system display metrics rather than the activity's; the cast drops any
        // fraction, so 10.5 px becomes 10.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called here on every start and again on every focus change below, always with the decor
        // view saved in onCreate.
        HideStatisBaoUtils.init(this, decorView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HideStatisBaoUtils.init(this, decorView);
        // Each fragment is notified only when it implements IOnFocusListener, and hasFocus is
        // passed through unchanged.
        if (unpaidFragment instanceof IOnFocusListener
                && unpaidFragment != null) {
            unpaidFragment.onWindowFocusChanged(hasFocus);

        }
        if (allFragment instanceof IOnFocusListener
                && allFragment != null) {
            allFragment.onWindowFocusChanged(hasFocus);

        } }

    /**
     * A non-static inner class, so it can read the activity's slist and fragmentList; position
     * runs from 0 to getCount() - 1, which is 0 to 4 here.
     */
    public class  ViewPageAdapter extends FragmentPagerAdapter {
        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return slist.get(position);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate rather than a new one, so each page is the
            // same fragment object the activity holds.
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
