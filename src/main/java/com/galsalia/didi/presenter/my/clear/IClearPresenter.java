/*
 * Declares one operation: submit an entered code with a context to open the next screen.
 */
package com.galsalia.didi.presenter.my.clear;

import android.content.Context;

interface IClearPresenter {
    /*启动下一个界面*/
    void openActivity(String trim, Context context);
}
