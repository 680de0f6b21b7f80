/*
 * Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library): the pull-to-refresh
 * container. A vertical drag at the top (or bottom) of the refreshable view pulls out a header
 * (or footer); letting go past the threshold starts a refresh and calls
 * OnRefreshListener2.onPullDownToRefresh (or onPullUpToRefresh), as the Mode allows.
 * onRefreshComplete() hides the header/footer again. Views are built in code.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Unlike the library, this stub does not read XML attributes such as ptrMode. Its header and
 * footer appear and disappear by changing their layout height at once, with no smooth-scroll
 * animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        /**
         * The library's Mode also has PULL_FROM_END and MANUAL_REFRESH_ONLY, which this stub
         * lacks, so here the footer can only be pulled when the mode is BOTH.
         */
        DISABLED, PULL_FROM_START, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == BOTH;
        }
    }

    /**
     * The library's State also has MANUAL_REFRESHING and OVERSCROLLING, which this stub lacks.
     * Here a refresh started by setRefreshing() is plain REFRESHING.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called when a pull from the top (down) or from the bottom (up) is let go past the threshold. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves twice as far as the header grows. */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    /** Height the header/footer must reach to refresh, and keeps while refreshing. */
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mFromStart = true;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private boolean mIsBeingDragged;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        mHeaderLayout = new LoadingLayout(context, true, mThreshold);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterLayout = new LoadingLayout(context, false, mThreshold);

        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** Builds the inner view that scrolls and is pulled. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Children added from a layout (or later) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    /**
     * Only OnRefreshListener2 is accepted here, whereas the library also has an overload for the
     * single-callback OnRefreshListener.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** One object whose settings apply to both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    private boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** Shows the header refreshing and calls onPullDownToRefresh, as a pull from the top would. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            startRefreshing(true);
        }
    }

    /** Ends a refresh: the header/footer is hidden again. */
    public final void onRefreshComplete() {
        // This stub resets even when no refresh is running, which also cancels a pull in progress.
        // The library acts only while refreshing.
        reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.canPullStart() && !mMode.canPullEnd()) {
            return false;
        }
        if (isRefreshing()) {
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
        if ((!mMode.canPullStart() && !mMode.canPullEnd()) || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return (mMode.canPullStart() && isReadyForPullStart())
                        || (mMode.canPullEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    pullTo(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH
                            && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(mFromStart);
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkStartDrag(float y) {
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
            mFromStart = true;
            mIsBeingDragged = true;
            mInitialY = y;
        } else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
            mFromStart = false;
            mIsBeingDragged = true;
            mInitialY = y;
        }
    }

    private void pullTo(float y) {
        float distance = (y - mInitialY) / FRICTION;
        int size = Math.round(mFromStart ? Math.max(0, distance) : Math.max(0, -distance));
        LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
        setLayoutHeight(layout, size);
        State state = size >= mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (state != mState) {
            mState = state;
            if (state == State.RELEASE_TO_REFRESH) {
                layout.showRelease();
            } else {
                layout.showPull();
            }
        }
    }

    private void startRefreshing(boolean fromStart) {
        mFromStart = fromStart;
        mState = State.REFRESHING;
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        setLayoutHeight(fromStart ? mFooterLayout : mHeaderLayout, 0);
        setLayoutHeight(layout, mThreshold);
        layout.showRefreshing();
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        mState = State.RESET;
        mIsBeingDragged = false;
        setLayoutHeight(mHeaderLayout, 0);
        setLayoutHeight(mFooterLayout, 0);
        mHeaderLayout.showPull();
        mFooterLayout.showPull();
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Header or footer: a spinner and a label, kept next to the refreshable view. */
    private static class LoadingLayout extends FrameLayout {
        private final boolean mIsHeader;
        private final ProgressBar mProgressBar;
        private final TextView mLabel;
        private CharSequence mReleaseLabel = "松开即可刷新";

        LoadingLayout(Context context, boolean isHeader, int contentHeight) {
            super(context);
            mIsHeader = isHeader;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            content.addView(mProgressBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mLabel = new TextView(context);
            mLabel.setTextColor(Color.parseColor("#666666"));
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mLabel.setPadding(contentHeight / 6, 0, 0, 0);
            content.addView(mLabel, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The label sits next to the content: at the bottom of the header, the top of the footer.
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    contentHeight, isHeader ? Gravity.BOTTOM : Gravity.TOP));
            showPull();
        }

        void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        void showPull() {
            mProgressBar.setVisibility(GONE);
            mLabel.setText(mIsHeader ? "下拉刷新" : "上拉加载更多");
        }

        void showRelease() {
            mProgressBar.setVisibility(GONE);
            mLabel.setText(mReleaseLabel);
        }

        void showRefreshing() {
            mProgressBar.setVisibility(VISIBLE);
            mLabel.setText("正在加载...");
        }
    }
}
