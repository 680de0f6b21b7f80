/*
 * Contract for fetching the fans list with a context.
 */
package com.galsalia.didi.presenter.my.fans;

import android.content.Context;

interface IFansPresenter {
    void getFansData(Context context);
}
