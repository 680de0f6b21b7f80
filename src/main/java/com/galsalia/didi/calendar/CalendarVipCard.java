/*
 * Keeps the bookable ContentBean entries keyed by their date string and answers the MonthCardView
 * hooks from that map. isMarked checks whether a key is present, markedColor reads is_vip_day, and
 * both callbacks are forwarded to the listener.
 */
package com.galsalia.didi.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.galsalia.didi.entity.MyVipBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar of the venue booking: the dates given to update2 can be picked, member days in
 * orange. The first date is shown as chosen until another is tapped. Paging works as in
 * CalendarCard.
 */
public class CalendarVipCard extends MonthCardView {
    /**
     * Static, so shared by every instance. Each new card resets it to the current month, and both
     * slide methods step from it rather than from this card's own mShowDate.
     */
    private static CustomDate sShowMonth;
    private final OnCellClickListener mCellClickListener;
    private final Map<String, MyVipBean.ResultBean.ContentBean> mDays = new HashMap<>();

    public CalendarVipCard(Context context, OnCellClickListener listener, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before the first showMonth so that the initial changeDate already reaches the
        // listener.
        this.mCellClickListener = listener;
        sShowMonth = CustomDate.today();
        showMonth(sShowMonth);
    }

    /** The bookable dates (ContentBean.date, "yyyy-MM-dd"). */
    public void update2(List<MyVipBean.ResultBean.ContentBean> list) {
        mDays.clear();
        if (list != null) {
            for (MyVipBean.ResultBean.ContentBean bean : list) {
                // A date listed twice keeps its last entry.
                mDays.put(bean.getDate(), bean);
            }
            // Only fills an empty selection, so later updates keep the user's choice. The first
            // date must split into three numeric parts, or parseInt throws.
            if (mSelected == null && !list.isEmpty()) {
                String[] first = list.get(0).getDate().split("-");
                mSelected = new CustomDate(Integer.parseInt(first[0]), Integer.parseInt(first[1]), Integer.parseInt(first[2]));
            }
        }
        // Redraws the month already on screen with the new marks.
        showMonth(mShowDate);
    }

    public void rightSlide() {
        // CustomDate carries month 13 into January of the next year, and month 0 likewise into
        // December of the year before.
        sShowMonth = new CustomDate(sShowMonth.year, sShowMonth.month + 1, 1);
        showMonth(sShowMonth);
    }

    public void leftSlide() {
        sShowMonth = new CustomDate(sShowMonth.year, sShowMonth.month - 1, 1);
        showMonth(sShowMonth);
    }

    @Override
    boolean isMarked(CustomDate date) {
        return mDays.containsKey(date.toString());
    }

    @Override
    int markedColor(CustomDate date) {
        MyVipBean.ResultBean.ContentBean bean = mDays.get(date.toString());
        if (bean != null && bean.getIs_vip_day() == 1) {
            return Color.parseColor("#ff8a00");
        }
        return super.markedColor(date);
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
