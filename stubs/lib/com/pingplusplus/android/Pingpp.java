/*
 * Stand-in for the Ping++ payment service (com.pingplusplus.android), which is not rebuilt here:
 * no payment is ever made. createPayment answers at once as if the user had cancelled: the
 * calling activity's onActivityResult gets REQUEST_CODE_PAYMENT with the extra
 * "pay_result" = "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {

    public static boolean DEBUG = false;

    public static final int REQUEST_CODE_PAYMENT = 1;

    /** Starts paying the charge (JSON from the server): here the payment is always cancelled. */
    public static void createPayment(final Activity activity, String data) {
        final Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_CANCELED, result);
            }
        });
    }

    /** Hands the result to the activity's own onActivityResult, as a finished payment screen would. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the payment result", e);
        }
    }
}
