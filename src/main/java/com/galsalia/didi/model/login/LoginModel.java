/*
 * Validates login input: TextUtils.isEmpty checks for emptiness, and Utils.isPhoneNumber checks
 * the phone format.
 */
package com.galsalia.didi.model.login;

import android.text.TextUtils;

import com.galsalia.didi.util.netutils.Utils;

public class LoginModel implements ILoginModel {
    @Override
    public boolean isEmpty(String phone) {
        // Null counts as empty too.
        return TextUtils.isEmpty(phone);
    }

    @Override
    public boolean isPhone(String phone) {
        return Utils.isPhoneNumber(phone);
    }


}
