/*
 * Contract for requesting a phone verification code and submitting the new number with its
 * password and code.
 */
package com.galsalia.didi.presenter.my.edit;

import android.content.Context;
import android.widget.Button;

interface IEditPhonePresenter {
    void getCode(String phone, Button btnGetCode, Context context);

    void updatePhone(String phone, String pwdStr, String codeStr, Context context);
}
