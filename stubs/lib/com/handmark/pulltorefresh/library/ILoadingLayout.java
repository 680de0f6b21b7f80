/*
 * Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library): the labels of the
 * pull header/footer, as far as the app sets them (the text shown once the pull is far enough).
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Text shown while the pull is past the point where letting go starts a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
