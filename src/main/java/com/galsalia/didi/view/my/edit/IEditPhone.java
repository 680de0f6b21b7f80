/*
 * Lets the presenter show a message on the phone-edit screen.
 */
package com.galsalia.didi.view.my.edit;

public interface IEditPhone {
    void toast(String msg);
}
