/*
 * Declares the paged list load that NewsPresenter implements for the latest posts.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;

/**
 * 最新
 */

interface INewsPresenter {

    void initData(Context context, int p);
}
