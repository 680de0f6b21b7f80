/*
 * Declares the single text emptiness check that FeedBackModel implements.
 */
package com.galsalia.didi.model.setting.feeback;

public interface IFeedBackModel {
    boolean isEmpty(String detital);
}
