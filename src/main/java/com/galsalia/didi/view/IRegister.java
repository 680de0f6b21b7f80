/*
 * View callbacks the registration flow uses to show messages and move to the next screen.
 */
package com.galsalia.didi.view;

import android.content.Intent;

public interface IRegister {
    void toast(String code);

    void openActivity(Intent intent);
}
