/*
 * Single-method callback that receives a type string through getPublishData.
 */
package com.galsalia.didi.presenter;

public interface FriendsPublishListener {
    void getPublishData(String type);
}
