/*
 * Contract for requesting comment notifications with a p value, implemented by
 * NoifyCommentPresenter.
 */
package com.galsalia.didi.presenter.my.notify;

import android.content.Context;

interface INoifyCommentPresenter {
    void getNotifyComment(Context context, int p);
}
