/*
 * Declares the one operation that uploads a background image file using a context.
 */
package com.galsalia.didi.presenter.my;

import android.content.Context;

import java.io.File;

interface IMyPresenter {

    /*上传背景图片*/
    void saveBg(File bitmap, Context context);
}
