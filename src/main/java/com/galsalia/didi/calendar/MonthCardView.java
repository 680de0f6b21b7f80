/*
 * Subclasses supply isMarked, markedColor and the two callbacks, while this class owns layout,
 * drawing and hit testing. onDraw splits the view into a 7-by-7 grid, with row 0 holding the
 * weekday names, and places each day by its offset from the month's first weekday. onTouchEvent
 * inverts the same formula using the cell sizes saved by the last draw. mSelected survives month
 * changes but is only drawn circled where that day is marked.
 */
package com.galsalia.didi.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * One month drawn as a grid: a row of weekday names, then up to six weeks starting on Sunday.
 * Days the subclass marks are shown in the accent colour and can be tapped; a tapped day is
 * circled and reported through OnCellClick.clickDate. Every month change is reported through
 * changeDate. CalendarCard and CalendarVipCard differ only in which days they mark.
 */
abstract class MonthCardView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ACCENT = Color.parseColor("#00c879");

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected CustomDate mShowDate;
    protected CustomDate mSelected;
    /**
     * Set in onDraw and read by onTouchEvent; zero until the first draw.
     */
    private float mCellW;
    private float mCellH;

    MonthCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mCirclePaint.setColor(ACCENT);
    }

    /** Day shown in the accent colour and accepted on tap. */
    abstract boolean isMarked(CustomDate date);

    /** Colour of a marked day's text; the accent colour unless the subclass says otherwise. */
    int markedColor(CustomDate date) {
        return ACCENT;
    }

    abstract void onDateClicked(CustomDate date);

    abstract void onMonthShown(CustomDate date);

    void showMonth(CustomDate month) {
        mShowDate = new CustomDate(month.year, month.month, 1);
        onMonthShown(mShowDate);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Seven rows of 40dp, for example 7 × 120 px at three pixels per dp; the dp value is
        // truncated before the multiplication.
        int wantH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()) * 7;
        setMeasuredDimension(w, resolveSize(wantH, heightMeasureSpec));
    }

    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mShowDate.year, mShowDate.month - 1, 1);
        // DAY_OF_WEEK counts Sunday as 1, so this gives Sunday 0 through Saturday 6, matching the
        // order of WEEK.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mShowDate.year, mShowDate.month - 1, 1);
        // getActualMaximum follows the real month length, including 29 days for a leap February.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCellW = getWidth() / 7f;
        mCellH = getHeight() / 7f;
        // Half of ascent plus descent, subtracted from the cell centre, places the baseline so
        // glyphs sit vertically centred.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        mTextPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], mCellW * i + mCellW / 2f, mCellH / 2f - textOffset, mTextPaint);
        }
        int first = firstWeekday();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            // Example: with first = 3, day 10 gets index 12, which is column 5 and row 12 / 7 + 1
            // = 2. A 31-day month with first = 6 reaches index 36, which is row 6, the last grid
            // row.
            int index = first + d - 1;
            float cx = mCellW * (index % 7) + mCellW / 2f;
            float cy = mCellH * (index / 7 + 1) + mCellH / 2f;
            CustomDate date = new CustomDate(mShowDate.year, mShowDate.month, d);
            boolean marked = isMarked(date);
            // The circle is drawn only when the selected day is also marked; an unmarked selected
            // day looks like any other day.
            if (marked && mSelected != null && mSelected.toString().equals(date.toString())) {
                canvas.drawCircle(cx, cy, Math.min(mCellW, mCellH) * 0.4f, mCirclePaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (marked) {
                mTextPaint.setColor(markedColor(date));
            } else {
                mTextPaint.setColor(Color.parseColor("#C9C9CD"));
            }
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw the cell sizes are unknown, so touches go to the default handling.
        if (mCellW <= 0 || mCellH <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming the down event is what lets the matching up event reach this view.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / mCellW);
            int row = (int) (event.getY() / mCellH) - 1;
            // Row -1 is the weekday header; a column of 7 comes from a tap on the very right edge.
            if (row < 0 || col < 0 || col > 6) {
                return true;
            }
            // Inverse of the drawing index. With first = 3, row 1 and column 5 give 7 + 5 - 3 + 1
            // = 10. Blank cells before day 1 give values below 1 and are dropped.
            int d = row * 7 + col - firstWeekday() + 1;
            if (d >= 1 && d <= daysInMonth()) {
                CustomDate date = new CustomDate(mShowDate.year, mShowDate.month, d);
                if (isMarked(date)) {
                    // The selection is stored and a redraw requested before the subclass is told;
                    // taps on unmarked days leave the selection unchanged.
                    mSelected = date;
                    invalidate();
                    onDateClicked(date);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
