/*
 * Contract for the like-notification request taking a p value, implemented by NotifyLikePresenter.
 */
package com.galsalia.didi.presenter.my.notify;

import android.content.Context;

interface INotifyLikePresenter {
    void getNotify(Context context, int p);
}
