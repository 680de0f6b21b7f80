/*
 * Callbacks with no arguments for share and finish, plus hidew, which takes a titleimg string.
 */
package com.galsalia.didi.presenter;

public interface JsAndroidImpl {
    void share();
    void finish();
    void hidew(String titleimg);
}
