/*
 * Contract for loading profile data and uploading avatar and background image files.
 */
package com.galsalia.didi.presenter.my.edit;

import android.content.Context;

import java.io.File;

interface IEditPresenter {
    void getData(Context context);
    void saveHead(File bitmapFile, Context context);

    void saveBg(File file, Context context);
}
