/*
 * Package-private contract with a single action: placing a phone call from the view.
 */
package com.galsalia.didi.presenter.my.setting.customphone;

interface ICustomPhonePresenter {
    void callPhone();
}
