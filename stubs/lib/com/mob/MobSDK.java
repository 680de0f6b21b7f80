/*
 * Stand-in for MobSDK (com.mob), the base of the ShareSDK sharing service, which is not rebuilt
 * here. It only keeps the application context, which the app asks for with getContext();
 * MobSDKProvider hands it over when the app starts.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
