package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

//  消息界面model

public class MessageUserModelImpl implements DiDiContract.MessageUserModel {
    /**
     * Loads the message page (latest notice and the activity list) from MESSAGE_INFO. The raw body goes to the listener.
     */
    @Override
    public void MineDataModel(String token, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.MESSAGE_INFO, HomePageModelImpl.toListener(listener));
    }
}
