/*
 * Contract for loading one's own or another user's dynamics and commenting on one.
 */
package com.galsalia.didi.presenter.my.state;

import android.content.Context;

interface IMyStatePresenter {
    void getSpaceData(Context context);

    void comment(Context context, String inputContent, String cid);

    void getOtherSpaceData(Context context, String id);
}
