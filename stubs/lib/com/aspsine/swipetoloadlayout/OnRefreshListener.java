/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): told when a pull from the top
 * is let go far enough to refresh.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
