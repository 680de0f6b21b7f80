/*
 * Holds the settings view passed in but defines no behaviour; the field is never read here.
 */
package com.galsalia.didi.presenter.my.setting;

import com.galsalia.didi.view.my.setting.ISetting;

/**
 * @Dec 设置页面
 */
public class SettingPresenter implements ISettingPresenter {

    private ISetting iSetting;

    public SettingPresenter(ISetting iSetting) {
        this.iSetting = iSetting;
    }
}
