package com.galsalia.didi.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起高德地图导航
 */
public class MapUtils extends com.galsalia.didi.utils.MapUtils {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    /**
     * 装有高德地图时导航到目的地，没有时提示安装
     */
    public static void gaoDe(Activity activity, String lat, String lon, String address) {
        if (isAvilible(activity, GAODE_PACKAGE)) {
            Uri uri = Uri.parse("androidamap://route?sourceApplication=" + activity.getPackageName()
                    + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(address == null ? "" : address)
                    + "&dev=0&t=0");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(GAODE_PACKAGE);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, "请安装高德地图方可导航");
        }
    }
}
