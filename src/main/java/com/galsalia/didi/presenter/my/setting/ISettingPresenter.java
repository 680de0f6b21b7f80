/*
 * Empty contract implemented by SettingPresenter; it declares no methods.
 */
package com.galsalia.didi.presenter.my.setting;

interface ISettingPresenter {

}
