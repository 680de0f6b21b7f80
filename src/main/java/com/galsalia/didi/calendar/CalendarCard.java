package com.galsalia.didi.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.galsalia.didi.entity.ReservationTimeBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar of the lesson booking: the days given to update2 can be picked. All cards share
 * the month being paged to: rightSlide moves it one month on, leftSlide one month back, and the
 * card then shows it. A new card starts on the current month.
 */
public class CalendarCard extends MonthCardView {
    private static CustomDate sShowMonth;
    private final OnCellClickListener mCellClickListener;
    private final Set<String> mDays = new HashSet<>();

    public CalendarCard(Context context, OnCellClickListener listener, AttributeSet attrs) {
        super(context, attrs);
        this.mCellClickListener = listener;
        sShowMonth = CustomDate.today();
        showMonth(sShowMonth);
    }

    /** The bookable days (ResultBean.day, "yyyy-MM-dd"). */
    public void update2(List<ReservationTimeBean.ResultBean> list) {
        mDays.clear();
        if (list != null) {
            for (ReservationTimeBean.ResultBean bean : list) {
                mDays.add(bean.getDay());
            }
        }
        showMonth(mShowDate);
    }

    public void rightSlide() {
        sShowMonth = new CustomDate(sShowMonth.year, sShowMonth.month + 1, 1);
        showMonth(sShowMonth);
    }

    public void leftSlide() {
        sShowMonth = new CustomDate(sShowMonth.year, sShowMonth.month - 1, 1);
        showMonth(sShowMonth);
    }

    @Override
    boolean isMarked(CustomDate date) {
        return mDays.contains(date.toString());
    }

    @Override
    void onDateClicked(CustomDate date) {
        if (mCellClickListener != null) {
            mCellClickListener.clickDate(date);
        }
    }

    @Override
    void onMonthShown(CustomDate date) {
        if (mCellClickListener != null) {
            mCellClickListener.changeDate(date);
        }
    }

    public interface OnCellClickListener {
        void clickDate(CustomDate date); // 回调点击的日期

        void changeDate(CustomDate date); // 回调滑动ViewPager改变的日期
    }
}
