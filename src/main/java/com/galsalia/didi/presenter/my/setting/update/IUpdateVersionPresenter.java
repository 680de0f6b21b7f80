/*
 * Contract for reading the app's version name through a supplied Context.
 */
package com.galsalia.didi.presenter.my.setting.update;

import android.content.Context;

interface IUpdateVersionPresenter {
    String getVersionName(Context context);
}
