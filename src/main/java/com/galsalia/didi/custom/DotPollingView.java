/*
 * A Runnable that reposts itself moves mCurrent on every 300 ms and invalidates, and onDraw paints
 * the dot at mCurrent green and the rest grey. Posting starts on attach and is cancelled on
 * detach.
 */
package com.galsalia.didi.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of dots where the highlighted dot moves on, one dot after the other, while the view is
 * attached to a window (the pull-to-refresh loading animation).
 */
public class DotPollingView extends View {
    private static final int DOT_COUNT = 3;
    private static final long POLL_DELAY = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCurrent = 0;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 0; because it posts itself again, one initial post keeps it running.
            mCurrent = (mCurrent + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, POLL_DELAY);
        }
    };

    public DotPollingView(Context context) {
        this(context, null);
    }

    public DotPollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five diameters, for three dots and two gaps: with an 8 px radius the wanted width is 80
        // px plus horizontal padding.
        int wantW = (int) (mRadius * 2 * (DOT_COUNT * 2 - 1)) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so that a second attach cannot queue a second copy and make the dot move
        // twice as fast.
        removeCallbacks(mPoll);
        postDelayed(mPoll, POLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPoll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splits the inner width into three equal cells and centres one dot in each: width 80 with
        // no padding gives centres near 13.3, 40 and 66.7.
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            mPaint.setColor(i == mCurrent ? Color.parseColor("#00c879") : Color.parseColor("#C9C9CD"));
            float cx = getPaddingLeft() + step * i + step / 2f;
            canvas.drawCircle(cx, cy, mRadius, mPaint);
        }
    }
}
