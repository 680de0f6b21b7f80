/*
 * Fetches the user's assessment list from the personal-centre endpoint and hands it to a callback.
 * The constructor stores the token and listener, and getMyCommenttList posts that token with a
 * fixed category through MyOkHttpUtils. A non-200 body, a missing or empty result, and a network
 * failure are all reported as null, so the listener receives either a non-empty list or null.
 */
package com.galsalia.didi.presenter.my;

import com.google.gson.Gson;
import com.galsalia.didi.presenter.my.bean.MyAssessBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAssessListener {
    private IMyAssessListener mListeners;
    private String mTokens;
    public MyAssessListener(IMyAssessListener listener,String tokens){
        this.mTokens = tokens;
        this.mListeners = listener;
    }
    public void getMyCommenttList(){
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("category", "10006"));

        MyOkHttpUtils.post("https://www.app-service.example/api/Pcentre/pcentre", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                // Success is a plain substring match on the raw body, so it only matches when the
                // server writes code as the quoted string "200" with no spaces around the colon.
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    MyAssessBean myCommentBean = gson.fromJson(resStr, MyAssessBean.class);
                    // An empty list is turned into null, so callers need only one check for
                    // "nothing to show".
                    if (myCommentBean.getResult() == null || myCommentBean.getResult().size() == 0){
                        mListeners.getMyAssesstData(null);
                    }else {
                        List<MyAssessBean.ResultBean> result = myCommentBean.getResult();
                        mListeners.getMyAssesstData(result);
                    }
                }else {
                    mListeners.getMyAssesstData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                mListeners.getMyAssesstData(null);
            }
        }, lists, 0);
    }

    public interface IMyAssessListener{
        void getMyAssesstData(List<MyAssessBean.ResultBean> result);
    }
}
