/*
 * A StaggeredGridLayoutManager whose scrolling can be switched off by one flag.
 */
package com.galsalia.didi.util;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流/网格布局，可关闭自身滚动（放在滚动布局里时由外层滚动）
 */
public class CustomGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When the flag is false, both directions report no scrolling, so the RecyclerView passes
        // the gesture on to its parent.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        // When the flag is true, the result depends on the orientation that super reports.
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
