/*
 * Callbacks through which the redemption presenter reports a verdict or a message.
 */
package com.galsalia.didi.view.my.clear;

public interface IClear {
    void openActivity(boolean success);
    void showToasts(String message);
}
