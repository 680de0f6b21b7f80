/*
 * Reports whether an app with a given package name is installed by scanning the full list of
 * installed packages.
 */
package com.galsalia.didi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 地图应用检测
 */
public class MapUtils {

    /**
     * 手机里是否装有指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                // An exact, case-sensitive match; a null packageName never matches, so the result
                // is false.
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
