/*
 * View callbacks for showing a message and for hiding or showing a given layout.
 */
package com.galsalia.didi.view.my.setting;

import android.widget.RelativeLayout;

public interface ISettingPwd {
    void toast(String s);

    void hide(RelativeLayout load);

    void show(RelativeLayout load);
}
