/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): the stages a header or footer
 * view goes through during one swipe.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A swipe starts. */
    void onPrepare();

    /** The view is moved; y is the distance pulled out, isComplete true once it is far enough. */
    void onSwipe(int y, boolean isComplete);

    /** The finger is lifted. */
    void onRelease();

    /** Refreshing or loading has finished. */
    void complete();

    /** The view is back at rest. */
    void onReset();
}
