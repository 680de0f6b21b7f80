package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

//  个人中心model

public class MineUserImpl implements DiDiContract.MineModel {
    /**
     * Loads the personal-center summary (avatar, nickname, VIP date, balance) from MINE_USER_INFO. The raw body goes to the listener.
     */
    @Override
    public void MineDataModel(String token, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.MINE_USER_INFO, HomePageModelImpl.toListener(listener));
    }
}
