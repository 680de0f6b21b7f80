/*
 * Reads the installed app's own version name and version code from the PackageManager. Each method
 * looks up the app's own package with flags 0 and returns a default if the lookup throws
 * NameNotFoundException.
 */
package com.galsalia.didi.presenter.my.setting.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galsalia.didi.view.my.setting.IUpdateVersion;

/**
 * @Dec 版本检查：读取当前安装的版本名和版本号
 */
public class UpdateVersionPresenter implements IUpdateVersionPresenter {
    private IUpdateVersion iUpdateVersion;

    public UpdateVersionPresenter(IUpdateVersion iUpdateVersion) {
        this.iUpdateVersion = iUpdateVersion;
    }

    //当前版本名
    @Override
    public String getVersionName(Context context) {
        // The empty string is returned only when the package lookup fails.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //当前版本号，与服务器的 versioncode 比较
    public int getVersionCode(Context context) {
        // The value 0 is returned only when the lookup fails, and 0 compares as lower than any
        // positive server versioncode.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // PackageInfo.versionCode is an int, so the comparison with the server value has to be
            // numeric.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
