/*
 * Stand-in for RecyclerViewHeader2 (com.bartoszlipinski.recyclerviewheader2): a RelativeLayout
 * laid over the top of a RecyclerView (where the layout puts it). attachTo(RecyclerView) keeps
 * room for it above the list's first item and moves it with the list as the list scrolls, so it
 * reads as the list's header. Several headers may be attached to one list; each adds its own
 * height, so they are meant to be stacked one under the other in the layout.
 */
package com.bartoszlipinski.recyclerviewheader2;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView mRecyclerView;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void attachTo(final RecyclerView recycler) {
        if (recycler == null || recycler == mRecyclerView) {
            return;
        }
        mRecyclerView = recycler;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0 && getVisibility() != GONE) {
                    if (isVertical(parent)) {
                        outRect.top = getHeight();
                    } else {
                        outRect.left = getWidth();
                    }
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followList();
            }
        });
        recycler.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                followList();
            }
        });
        // When the header's size changes (content filled in, shown or hidden) the room kept for it
        // above the first item changes with it.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!recycler.isComputingLayout()) {
                                recycler.invalidateItemDecorations();
                            }
                        }
                    });
                }
            }
        });
        recycler.invalidateItemDecorations();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && mRecyclerView != null && !mRecyclerView.isComputingLayout()) {
            mRecyclerView.invalidateItemDecorations();
        }
    }

    private static boolean isVertical(RecyclerView recycler) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        return manager == null || manager.canScrollVertically();
    }

    /** Moves the header by as much as the list has scrolled away from its start. */
    private void followList() {
        RecyclerView recycler = mRecyclerView;
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        boolean vertical = isVertical(recycler);
        View first = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (recycler.getChildAdapterPosition(child) == 0) {
                first = child;
                break;
            }
        }
        float shift;
        if (manager == null || recycler.getChildCount() == 0) {
            shift = 0;
        } else if (first == null) {
            // The first item is scrolled out of sight: so is the header.
            shift = vertical ? -(getTop() + getHeight()) : -(getLeft() + getWidth());
        } else if (vertical) {
            shift = manager.getDecoratedTop(first) - recycler.getPaddingTop();
        } else {
            shift = manager.getDecoratedLeft(first) - recycler.getPaddingLeft();
        }
        if (vertical) {
            setTranslationY(Math.min(0, shift));
            setTranslationX(0);
        } else {
            setTranslationX(Math.min(0, shift));
            setTranslationY(0);
        }
    }
}
