/*
 * Package-private contract for BindPhonePresenter: request a code, then bind the phone.
 */
package com.galsalia.didi.presenter.login;

import android.content.Context;
import android.widget.Button;

/***
 *
 * 描述：绑定手机界面IBindPresenter
 */
interface  IBindPhonePresenter {

    void downTime(Button btnGetCode,String phone);

    void register(String phone,String code,String token,Context context);


}
