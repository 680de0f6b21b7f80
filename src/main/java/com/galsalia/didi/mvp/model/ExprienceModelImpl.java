/*
 * Loads a page of experience classes from HOME_DETAIL, filtered by crowd. The raw body text is
 * passed to the listener only after its code field has been checked.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//  体验课model

public class ExprienceModelImpl implements DiDiContract.ExperienceModel {

    @Override
    public void getExperienceDataModel(String token, String vaules, String page, String crowd, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map =new LinkedHashMap<>();
        map.put("source",vaules);
        map.put("page",page);
        map.put("crowd",crowd);
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
               // The body is parsed only to read code. The unparsed string, not the JSONObject, is
               // what goes to onSuccess.
               try {
                   JSONObject jsonObject = new JSONObject(string);
                   // getInt throws JSONException when code is missing or cannot be converted to an
                   // int. That case, and any code other than 200 (for example 401), finishes
                   // without calling the listener.
                   int code = jsonObject.getInt("code");
                   if (code == 200) {
                       listener.onSuccess(string);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }

            }

        });

    }
}
