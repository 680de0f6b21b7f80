/*
 * Contract for starting the follow-list request, implemented by FollowPresenter.
 */
package com.galsalia.didi.presenter.my.follow;

import android.content.Context;

interface IFollowPresenter {
    void getFollowData(Context context);
}
