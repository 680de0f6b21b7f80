/*
 * Callback through which the login presenter shows a message.
 */
package com.galsalia.didi.view.login;

public interface ILogin {
    void toast(String s);

}
