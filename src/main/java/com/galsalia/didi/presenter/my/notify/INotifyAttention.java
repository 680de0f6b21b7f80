/*
 * Contract implemented by NotifyAPresenter: fetch attention notifications, and follow a user on
 * behalf of a button.
 */
package com.galsalia.didi.presenter.my.notify;

import android.content.Context;
import android.widget.Button;

public interface INotifyAttention {
    void getNotifyAttention(Context context, int p);

    void follow(Context context, String u_id, Button btn_follow);
}
