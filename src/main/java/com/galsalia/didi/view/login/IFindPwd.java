/*
 * Callback through which the password-reset presenter shows messages.
 */
package com.galsalia.didi.view.login;

public interface IFindPwd {
   void toast(String phone);
}
