package com.galsalia.didi.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 数字滚动的 TextView：从旧数值逐渐变到新数值，保留新数值的小数位数，前面可加前缀（如 ¥）
 */
public class NumberAnimTextView extends TextView {

    private static final long DURATION = 1000;

    private String mPrefixString = "";

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefixString(String prefixString) {
        mPrefixString = prefixString == null ? "" : prefixString;
    }

    /**
     * 从 numberStart 动画到 numberEnd；任一不是数字时直接显示 numberEnd
     */
    public void setNumberString(String numberStart, String numberEnd) {
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(numberStart);
            end = new BigDecimal(numberEnd);
        } catch (Exception e) {
            setText(mPrefixString + numberEnd);
            return;
        }
        final int scale = Math.max(end.scale(), 0);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(fraction)));
                if (fraction >= 1f) {
                    value = end;
                }
                setText(mPrefixString + value.setScale(scale, BigDecimal.ROUND_HALF_UP).toString());
            }
        });
        animator.start();
    }
}
