/*
 * View callback letting the phone presenter make its activity start an Intent.
 */
package com.galsalia.didi.view.my.setting;

import android.content.Intent;

public interface ICustomPhone {

    void openActivity(Intent intent);
}
