/*
 * Implements IClearModel by treating a null or zero-length string as empty.
 */
package com.galsalia.didi.model.my.clear;

import android.text.TextUtils;

public class ClearModel implements IClearModel {

    @Override
    public boolean isEmpty(String detital) {
        return TextUtils.isEmpty(detital);
    }
}
