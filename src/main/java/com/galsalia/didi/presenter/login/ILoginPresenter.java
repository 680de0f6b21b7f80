/*
 * Package-private login contract; LoginPresenter implements login and leaves register with an
 * empty body.
 */
package com.galsalia.didi.presenter.login;

import android.content.Context;

/***
 *
 * 描述：登录Presenter接口
 */
interface ILoginPresenter {

    void login(String pwd,String phone,Context context);

    void register(String headimgurl,String nickname,String openid);


}
