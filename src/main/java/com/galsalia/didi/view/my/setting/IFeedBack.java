/*
 * View callbacks the feedback presenter uses to close its screen or show a message.
 */
package com.galsalia.didi.view.my.setting;

public interface IFeedBack {

    void goFinish();

    void showToast(String msg);
}
