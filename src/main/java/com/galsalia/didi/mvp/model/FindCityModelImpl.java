/*
 * Fetches the city list from BOOING_CITY and delivers it as a parsed CityInfoBean. This doGet
 * overload takes only the token, the endpoint and the callback, with no parameter map.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.entity.CityInfoBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.GsonObjectCallback;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;

import okhttp3.Call;

public class FindCityModelImpl implements DiDiContract.FindCityModel {
    @Override
    public void getFindCityModel(String token, final MvpListener<CityInfoBean> exListerner) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.BOOING_CITY, new GsonObjectCallback<CityInfoBean>() {
            @Override
            public void onUi(CityInfoBean cityInfoBean) {
                // The bean reaches onSuccess whatever its code is, because no code check is made
                // before forwarding it.
                exListerner.onSuccess(cityInfoBean);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }
}
