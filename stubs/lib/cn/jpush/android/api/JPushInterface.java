/*
 * Stand-in for JPush (cn.jpush.android.api), a push service that is not rebuilt here: no
 * messages are received, so stopping or resuming changes nothing visible.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
