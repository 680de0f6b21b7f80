/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): told when a pull from the
 * bottom is let go far enough to load more.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
