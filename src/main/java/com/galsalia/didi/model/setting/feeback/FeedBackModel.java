/*
 * Implements IFeedBackModel with TextUtils.isEmpty, which is true only for null or zero-length
 * text.
 */
package com.galsalia.didi.model.setting.feeback;

import android.text.TextUtils;

public class FeedBackModel implements IFeedBackModel {

    @Override
    public boolean isEmpty(String detital) {
        return TextUtils.isEmpty(detital);
    }
}
