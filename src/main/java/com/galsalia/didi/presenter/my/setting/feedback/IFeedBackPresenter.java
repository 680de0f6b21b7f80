/*
 * Contract for submitting feedback text, using a Context to read stored preferences.
 */
package com.galsalia.didi.presenter.my.setting.feedback;

import android.content.Context;

interface IFeedBackPresenter {
    void commit(String feedDetital,Context context);
}
