package com.galsalia.didi.util.cycleImage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 轮播图的共同部分：循环的 CycleViewPager、每 3 秒自动切换，按住时暂停，离开窗口时停止
 */
public abstract class CycleFrameLayout extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    protected CycleViewPager mBannerPager;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (pageCount() > 1) {
                mBannerPager.setCurrentItem(mBannerPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public CycleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBannerPager = new CycleViewPager(context);
        addView(mBannerPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 轮播的图片数 */
    protected abstract int pageCount();

    protected void startImageTimerTask() {
        stopImageTimerTask();
        mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
    }

    protected void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopImageTimerTask();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startImageTimerTask();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }
}
