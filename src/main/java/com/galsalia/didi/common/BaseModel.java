/*
 * Shows a short network-failure toast only for state -1; other states are ignored.
 */
package com.galsalia.didi.common;

import android.content.Context;
import android.widget.Toast;

public class BaseModel {

    public void showError(int state, Context context) {
        if (state == -1) {
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
