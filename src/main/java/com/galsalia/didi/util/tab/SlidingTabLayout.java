/*
 * A horizontally scrolling strip of text tabs bound to a ViewPager. setViewPager registers this
 * view as the page listener and rebuilds the tabs from the adapter's titles. Page scroll callbacks
 * update mCurrentTab and mCurrentPositionOffset, which drive both the scroll that keeps the
 * current tab centred and the underline drawn in onDraw. Tapping a tab sets the pager's item,
 * which fires those callbacks in turn. Text colour changes only on onPageSelected or on a rebuild.
 */
package com.galsalia.didi.util.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的滑动标签栏。标题取自 PagerAdapter.getPageTitle，
 * 点击标签切换页面，滑动页面时下划线跟随。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#f43531");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#666666");
    private static final int INDICATOR_COLOR = Color.parseColor("#f43531");

    private ViewPager mViewPager;
    private LinearLayout mTabsContainer;
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab towards the next tab, as reported by
     * onPageScrolled.
     */
    private float mCurrentPositionOffset;
    private int mTabCount;
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mIndicatorHeight;
    private float mIndicatorWidth;
    private float mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the container to the full width when the tabs are narrower, so
        // the weighted tabs share the whole strip.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this is cleared, and the underline is drawn there.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        // The container is the single child that HorizontalScrollView allows.
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(INDICATOR_COLOR);
        mIndicatorHeight = dp2px(2);
        mIndicatorWidth = dp2px(20);
        mTabPadding = dp2px(15);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 关联 ViewPager，标题取自其 Adapter 的 getPageTitle
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.mViewPager = vp;
        // Removing before adding keeps repeated setViewPager calls from registering this listener
        // twice.
        this.mViewPager.removeOnPageChangeListener(this);
        this.mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按 Adapter 重新生成标签
     */
    public void notifyDataSetChanged() {
        // Needs setViewPager to have run first, since mViewPager is read without a null check; a
        // null page title becomes an empty label.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Read after the tabs exist, so that updateTabSelection finds the children it colours.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
        invalidate();
    }

    private void addTab(final int position, String title) {
        TextView tabView = new TextView(getContext());
        tabView.setText(title);
        tabView.setGravity(Gravity.CENTER);
        tabView.setSingleLine(true);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tabView.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already shown does nothing.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // 标签平分宽度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        // Inserted at its own index, so child i is always the tab for page i; the later methods
        // rely on this.
        mTabsContainer.addView(tabView, position, lp);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            // Skips any child that is not a TextView.
            if (tabView instanceof TextView) {
                ((TextView) tabView).setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            }
        }
    }

    private void scrollToCurrentTab() {
        if (mTabCount <= 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the interpolated tab position. For example, a tab at left 200 and width 100,
        // offset 0.5 and view width 400 gives 200 + 50 − (200 − 50) = 100.
        int newScrollX = tab.getLeft() + offset - (getWidth() / 2 - tab.getWidth() / 2);
        smoothScrollTo(newScrollX, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair being scrolled, so between pages 1 and 2 it stays
        // 1 while the offset runs from 0 to 1.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only recolours the text; the underline position comes from onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and when there are no tabs.
        if (isInEditMode() || mTabCount <= 0) {
            return;
        }
        View currentTab = mTabsContainer.getChildAt(mCurrentTab);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // The last tab has no next tab, so the underline stays under it.
        if (mCurrentTab < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentTab + 1);
            if (nextTab != null) {
                // Interpolates towards the next tab. With current 0–100, next 100–200 and offset
                // 0.25, left is 25 and right is 125, so the centre is 75.
                left = left + mCurrentPositionOffset * (nextTab.getLeft() - left);
                right = right + mCurrentPositionOffset * (nextTab.getRight() - right);
            }
        }
        float center = (left + right) / 2f;
        int height = getHeight();
        // A fixed 20dp-wide bar, centred on that point, along the view's bottom edge.
        canvas.drawRect(center - mIndicatorWidth / 2f, height - mIndicatorHeight,
                center + mIndicatorWidth / 2f, height, mIndicatorPaint);
    }
}
