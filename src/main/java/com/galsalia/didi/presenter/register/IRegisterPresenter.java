/*
 * Declares the package-private registration operations: requesting a verification code, phone
 * registration, and a wxRegister variant with the same arguments.
 */
package com.galsalia.didi.presenter.register;

import android.content.Context;
import android.widget.TextView;

interface IRegisterPresenter {
    void wxRegister(String phone, String pwd, String code, Context mContext);

    void register(String phone, String pwd, String code, Context mContext);

    void downTime(TextView btnGetCode, String phone);
}
