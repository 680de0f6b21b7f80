/*
 * Contract for sending a single like request for an id.
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;

interface IStateFillowCommentPresenter {
    void zan(Context context, String id);
}
