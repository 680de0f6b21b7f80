package com.galsalia.didi.util.cycleImage;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可循环滑动的 ViewPager：n 张页面前后各加一张过渡页，页序号为 0..n+1，
 * 第 1..n 页是真实页面，0 显示第 n 张、n+1 显示第 1 张；停在过渡页时无动画跳回对应的真实页。
 * setCurrentItem 与页面监听收到的都是这套含过渡页的序号。
 */
public class CycleViewPager extends ViewPager {

    private InnerPagerAdapter mInnerAdapter;

    public CycleViewPager(Context context) {
        super(context);
        init();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || mInnerAdapter == null) {
                    return;
                }
                int realCount = mInnerAdapter.getRealCount();
                if (realCount <= 0) {
                    return;
                }
                int current = getCurrentItem();
                if (current == 0) {
                    setCurrentItem(realCount, false);
                } else if (current == realCount + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mInnerAdapter = adapter == null ? null : new InnerPagerAdapter(adapter);
        super.setAdapter(mInnerAdapter);
        if (mInnerAdapter != null && mInnerAdapter.getRealCount() > 0) {
            setCurrentItem(1, false);
        }
    }

    /**
     * 把真实 Adapter 包成带过渡页的 Adapter
     */
    private static class InnerPagerAdapter extends PagerAdapter {

        private final PagerAdapter mAdapter;

        InnerPagerAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int getRealCount() {
            return Math.max(mAdapter.getCount(), 0);
        }

        private int toRealPosition(int position) {
            int realCount = getRealCount();
            return ((position - 1) % realCount + realCount) % realCount;
        }

        @Override
        public int getCount() {
            int realCount = getRealCount();
            return realCount > 0 ? realCount + 2 : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }
}
