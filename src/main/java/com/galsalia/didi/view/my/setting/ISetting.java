/*
 * View callback letting the settings presenter make its activity start an Intent.
 */
package com.galsalia.didi.view.my.setting;

import android.content.Intent;

public interface ISetting {

    void openActivity(Intent intent);
}
