/*
 * Declares a one-method contract, openActivity, that implementing classes must supply.
 */
package com.galsalia.didi.view.splash;

public interface ISplash {
    public void openActivity();
}
