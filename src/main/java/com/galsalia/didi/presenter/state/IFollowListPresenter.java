/*
 * Declares the follow action, taking a user id, that FollowListPresenter implements.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;

interface IFollowListPresenter {

    void follow(Context context, String uId);

}
