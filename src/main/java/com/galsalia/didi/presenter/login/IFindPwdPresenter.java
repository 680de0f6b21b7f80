/*
 * Package-private contract for FindPwdPresenter: request a code, then reset the password.
 */
package com.galsalia.didi.presenter.login;

import android.content.Context;
import android.widget.TextView;

interface IFindPwdPresenter {

    void getCode(String phone, TextView btn);

    void updatePwd(String phone, String code, String pwd,Context context);


}
