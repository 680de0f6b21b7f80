/*
 * Declares the paged list load that HotPresenter implements for hot posts.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;

/**
 * hot
 */

interface IHotPresenter {

     void initData(Context context, int page);

}
