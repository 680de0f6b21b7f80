/*
 * Callbacks a bind-phone presenter uses to show messages and move on.
 */
package com.galsalia.didi.view.login;

public interface IBindPhone {
    void toast(String phone);

    void openActivity();
}
