/*
 * Validates password-recovery input with the same two checks as the login and phone-binding
 * models.
 */
package com.galsalia.didi.model.login;

import android.text.TextUtils;

import com.galsalia.didi.util.netutils.Utils;

public class FindPwdModel implements IFindPwdModel{
    @Override
    public boolean isEmpty(String detital) {
        // Null also counts as empty.
        return TextUtils.isEmpty(detital);
    }

    @Override
    public boolean isPhone(String number) {
        return Utils.isPhoneNumber(number);
    }
}
