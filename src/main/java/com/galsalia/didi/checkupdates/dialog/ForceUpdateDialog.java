/*
 * Changes only the two hooks UpdateDialog reads, so the dialog layout, download and install steps
 * are those of the base class.
 */
package com.galsalia.didi.checkupdates.dialog;

import android.app.Activity;

/**
 * 强制更新弹窗：不能关闭、没有“以后再说”，存储权限的请求码为 1
 */
public class ForceUpdateDialog extends UpdateDialog {

    public ForceUpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForced() {
        return true;
    }

    @Override
    protected int getRequestCode() {
        return 1;
    }
}
