/*
 * Reports whether the device has a connected active network. It returns false for a null context,
 * for a missing connectivity service and when there is no active network.
 */
package com.galsalia.didi.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetWorkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Requires an actual connection, so a network that is still connecting counts as false.
        return info != null && info.isConnected();
    }
}
