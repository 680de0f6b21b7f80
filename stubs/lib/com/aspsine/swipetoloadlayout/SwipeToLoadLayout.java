/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): a container holding a header
 * (id swipe_refresh_header), the scrolling target (id swipe_target) and a footer
 * (id swipe_load_more_footer); without those ids the children are taken in that order.
 * Dragging down while the target is at its top pulls the header out; letting go past the header's
 * height refreshes (OnRefreshListener.onRefresh). Dragging up at the target's bottom does the same
 * with the footer and OnLoadMoreListener.onLoadMore. setRefreshing(false)/setLoadingMore(false)
 * end them. Header/footer views implementing SwipeTrigger / SwipeRefreshTrigger /
 * SwipeLoadMoreTrigger are told each stage.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Tracks one swipe at a time through mStatus, from reset to swiping to refreshing or loading more
 * and back. The touch handlers pick the direction once the finger passes the touch slop. swipeTo
 * moves the target by half the finger's travel, and release either starts the work or resets.
 * Every move goes through setOffset, which lays the header, target and footer out again.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_RESET = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /** The finger moves twice as far as the content. */
    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final int mDefaultTriggerOffset;

    private int mStatus = STATUS_RESET;
    /** How far the target is moved: down (header showing) when positive, up (footer) when negative. */
    private int mOffset;
    private boolean mIsBeingDragged;
    private float mInitialY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** true: show the header and refresh as a pull would; false: end a running refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mStatus != STATUS_REFRESHING) {
                if (mHeaderView instanceof SwipeTrigger) {
                    ((SwipeTrigger) mHeaderView).onPrepare();
                }
                startRefreshing();
            }
        } else if (mStatus == STATUS_REFRESHING || mStatus == STATUS_SWIPING_TO_REFRESH) {
            if (mStatus == STATUS_REFRESHING && mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).complete();
            }
            reset();
        }
    }

    /** true: show the footer and load more as a pull would; false: end a running load. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mStatus != STATUS_LOADING_MORE) {
                if (mFooterView instanceof SwipeTrigger) {
                    ((SwipeTrigger) mFooterView).onPrepare();
                }
                startLoadingMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE || mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            if (mStatus == STATUS_LOADING_MORE && mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).complete();
            }
            reset();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        mHeaderView = findChild("swipe_refresh_header");
        mTargetView = findChild("swipe_target");
        mFooterView = findChild("swipe_load_more_footer");
        // When those ids are absent, this stub takes the children by position. SwipeToLoadLayout
        // looks them up only by those ids and rejects a layout with more than three children.
        if (mTargetView == null) {
            int count = getChildCount();
            if (count == 1) {
                mTargetView = getChildAt(0);
            } else if (count == 2) {
                mHeaderView = getChildAt(0);
                mTargetView = getChildAt(1);
            } else if (count >= 3) {
                mHeaderView = getChildAt(0);
                mTargetView = getChildAt(1);
                mFooterView = getChildAt(2);
            }
        }
        if (mTargetView != null) {
            // The target is drawn over the header and footer.
            mTargetView.bringToFront();
        }
    }

    /** The direct child with the app's id of that name, if any. */
    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTargetView == null) {
            findChildren();
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mTargetView) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int targetHeight = 0;
        if (mTargetView != null) {
            targetHeight = mTargetView.getMeasuredHeight();
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(),
                    top + mOffset + targetHeight);
        }
        if (mHeaderView != null) {
            int bottom = top + Math.max(0, mOffset);
            mHeaderView.layout(left, bottom - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), bottom);
        }
        if (mFooterView != null) {
            int footerTop = top + targetHeight + Math.min(0, mOffset);
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                    footerTop + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mTargetView == null || mStatus == STATUS_REFRESHING || mStatus == STATUS_LOADING_MORE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTargetView == null || mStatus == STATUS_REFRESHING || mStatus == STATUS_LOADING_MORE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return canRefresh() || canLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    swipeTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release(event.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canRefresh() {
        return mRefreshListener != null && !mTargetView.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return mLoadMoreListener != null && !mTargetView.canScrollVertically(1);
    }

    private void checkStartDrag(float y) {
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && canRefresh()) {
            mStatus = STATUS_SWIPING_TO_REFRESH;
        } else if (dy < 0 && canLoadMore()) {
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
        } else {
            return;
        }
        mIsBeingDragged = true;
        mInitialY = y;
        View trigger = mStatus == STATUS_SWIPING_TO_REFRESH ? mHeaderView : mFooterView;
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onPrepare();
        }
    }

    private void swipeTo(float y) {
        int distance = Math.round((y - mInitialY) * DRAG_RATE);
        if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            setOffset(Math.max(0, distance));
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onSwipe(mOffset, mOffset >= refreshTriggerOffset());
            }
        } else {
            setOffset(Math.min(0, distance));
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onSwipe(mOffset, -mOffset >= loadMoreTriggerOffset());
            }
        }
    }

    private void release(boolean fingerLifted) {
        if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onRelease();
            }
            if (fingerLifted && mOffset >= refreshTriggerOffset()) {
                startRefreshing();
            } else {
                reset();
            }
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onRelease();
            }
            if (fingerLifted && -mOffset >= loadMoreTriggerOffset()) {
                startLoadingMore();
            } else {
                reset();
            }
        }
    }

    /**
     * The listeners are called at once here. SwipeToLoadLayout first scrolls the header to its
     * trigger offset and calls onRefresh only when that scroll ends; startLoadingMore differs from
     * it the same way.
     */
    private void startRefreshing() {
        mStatus = STATUS_REFRESHING;
        setOffset(refreshTriggerOffset());
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadingMore() {
        mStatus = STATUS_LOADING_MORE;
        setOffset(-loadMoreTriggerOffset());
        if (mFooterView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void reset() {
        int oldStatus = mStatus;
        mStatus = STATUS_RESET;
        mIsBeingDragged = false;
        setOffset(0);
        View trigger = oldStatus == STATUS_SWIPING_TO_LOAD_MORE || oldStatus == STATUS_LOADING_MORE
                ? mFooterView : mHeaderView;
        if (oldStatus != STATUS_RESET && trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onReset();
        }
    }

    private int refreshTriggerOffset() {
        return mHeaderView != null && mHeaderView.getMeasuredHeight() > 0
                ? mHeaderView.getMeasuredHeight() : mDefaultTriggerOffset;
    }

    private int loadMoreTriggerOffset() {
        return mFooterView != null && mFooterView.getMeasuredHeight() > 0
                ? mFooterView.getMeasuredHeight() : mDefaultTriggerOffset;
    }

    /**
     * The offset jumps straight to its new value in this stub, whereas SwipeToLoadLayout animates
     * the header or footer to it over a set duration, including the scroll back to rest on reset.
     */
    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            requestLayout();
        }
    }
}
