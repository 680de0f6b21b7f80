/*
 * Contract for loading the like list of a post by its id.
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;

interface IDyLikePresenter {
    void getLikeData(Context context, String id);
}
