package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

//  系统通知model

public class SystemInformModelImpl implements DiDiContract.SystemInformModel {
    /**
     * Loads the system notices from SYSTEM_INFORM. The raw body goes to the listener.
     */
    @Override
    public void SystemInforDataModel(String token, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.SYSTEM_INFORM, HomePageModelImpl.toListener(listener));
    }
}
