/*
 * Implements IEditPhoneModel. A string counts as empty when it is null or has zero length, and the
 * phone check is delegated to Utils.isPhoneNumber.
 */
package com.galsalia.didi.model.my.edit;

import android.text.TextUtils;

import com.galsalia.didi.util.netutils.Utils;

public class EditPhoneModel implements IEditPhoneModel {

    @Override
    public boolean isEmpty(String detital) {
        return TextUtils.isEmpty(detital);
    }

    @Override
    public boolean isPhone(String number) {
        return Utils.isPhoneNumber(number);
    }

}
