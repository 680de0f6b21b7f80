/*
 * Click callbacks for comment views: some pass only the view, others add one or two positions, and
 * one adds an id and a name.
 */
package com.galsalia.didi.presenter;

import android.view.View;

public interface InterClick {
    void commentClick(View view);
    void commentItemClick(View view, int position);
    void commentItemLikeClick(View view, int pisition, int mypisition);
    void commentItemCommentLikeClick(View view, int pisition, int mypisition);
    void commentItemPayClick(View view, int pisition, String id, String name);
}
