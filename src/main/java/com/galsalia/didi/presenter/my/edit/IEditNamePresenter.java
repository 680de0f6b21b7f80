/*
 * Contract for uploading a changed nickname with a context.
 */
package com.galsalia.didi.presenter.my.edit;

import android.content.Context;

interface IEditNamePresenter {
    void upload(String newName, Context context);
}
