/*
 * Lists the applications that can open a market details link for this app's own package, which are
 * the installed app stores able to show it.
 */
package com.galsalia.didi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场
 */
public class MarketUtils {

    /**
     * 手机上能打开 market:// 链接的应用（应用市场），没有时返回空列表
     */
    public static List<ApplicationInfo> filterInstalledPkgs(Context context) {
        List<ApplicationInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        // The link only serves to find the activities that resolve it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        // The result is never null: a null context returns the empty list above, and entries
        // without activity or application info are dropped here.
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo != null && info.activityInfo.applicationInfo != null) {
                    result.add(info.activityInfo.applicationInfo);
                }
            }
        }
        return result;
    }
}
