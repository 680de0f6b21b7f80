/*
 * Posts the given token to the red-packet endpoint and passes the parsed WaletBean to a listener.
 * Only a reply whose text contains the code "200" reaches the listener. Other replies and network
 * failures produce no call at all, so a caller waiting on the listener gets nothing in those
 * cases.
 */
package com.galsalia.didi.view.my.wallet.present;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class WaletPresent {
    private WaletListener mlistener;
    private String token;
    private Context context;

    public WaletPresent(Context context,String token,WaletListener listener) {
        this.mlistener = listener;
        this.token =  token;
        this.context = context;
    }

    public void getWaletListener(){
        final List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        lists.add(new MyOkHttpUtils.Param("token",token));
        MyOkHttpUtils.post("https://www.service-host.example/api/Personage/red_packet", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s = response.toString();
                LLog.e(s);
                // A plain text search, so it matches wherever the code field sits in the reply.
                if (s.contains("code\":\"200")){
                    Gson gson = new Gson();
                    WaletBean waletBean = gson.fromJson(s, WaletBean.class);
                    mlistener.getDate(waletBean);
                }

            }

            @Override
            public void onFailure(Exception e) {

            }
        },lists,0);
    }

    /**
     * Called only on a successful reply.
     */
    public interface WaletListener{
        public void getDate(WaletBean bean);
    }
}
