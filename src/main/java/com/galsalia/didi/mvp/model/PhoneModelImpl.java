/*
 * Submits a mobile number to VERIFY_PHONE by POST and returns the parsed VerifyBean to the
 * listener. The url argument is sent as the mobile parameter, and this doPost overload takes no
 * token.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.entity.VerifyBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.GsonObjectCallback;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PhoneModelImpl implements DiDiContract.PhoneModel {
    @Override
    public void loadDaily(String url, final MvpListener<VerifyBean> listener) {
        OkHttp3Utils.getInstance();
        Map<String,String> map=new HashMap<>();
        map.put("mobile",url);
        OkHttp3Utils.doPost(DiDiInterFace.VERIFY_PHONE, map, new GsonObjectCallback<VerifyBean>() {
            @Override
            public void onUi(VerifyBean verifyBean) {
                listener.onSuccess(verifyBean);
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // Network failures send a fixed error text to onError; the exception itself is not
                // passed on.
                listener.onError("错误");
            }
        });
    }
}
