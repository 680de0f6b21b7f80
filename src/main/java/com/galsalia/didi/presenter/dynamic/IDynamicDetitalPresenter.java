/*
 * Contract the detail presenter implements: load a post, like it, comment on it, and post a reply
 * with a user id.
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;

interface IDynamicDetitalPresenter {
    void getData(String id, Context context);

    void like(Context context, String id);

    void comment(Context context, String responseResultId, String content);

    void goComment(Context context, String id, String content,String uId);
}
