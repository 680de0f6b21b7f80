/*
 * Implements IRegisterModel by handing each check to a single library or utility call.
 */
package com.galsalia.didi.model.register;

import android.text.TextUtils;

import com.galsalia.didi.util.netutils.Utils;

public class RegisterModel implements IRegisterModel {
    @Override
    public boolean isEmpty(String detital) {
        return TextUtils.isEmpty(detital);
    }

    @Override
    public boolean isPhone(String number) {
        return Utils.isPhoneNumber(number);
    }
}
