/*
 * Loads the signed-in user's profile and uploads a background image, reporting both through
 * GetMyListener. getMyData posts the saved token through MyOkHttpUtils; on a 200 body it passes
 * the parsed result on and records the login and membership flags in preferences. saveBg hands the
 * file to post_file. post_file builds a multipart request with OkHttp directly, attaching the
 * image under a field name chosen by the caller plus the token. It reports the outcome as a toast
 * message, together with the local path on success.
 */
package com.galsalia.didi.presenter.my;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.my.MyBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyPresenter implements IMyPresenter {
    private MyPresenter.GetMyListener listener;

    public MyPresenter(MyPresenter.GetMyListener listener) {
        this.listener = listener;
    }

    /*获取用户信息*/
    public void getMyData(final Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        // An empty token is left out entirely, so the request goes out with no token parameter
        // rather than an empty one.
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            list.add(new MyOkHttpUtils.Param("token",token));
        }
        MyOkHttpUtils.post("https://www.app-service.example/api/Personage/dynamic", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    MyBean myBean = gson.fromJson(responseResult, MyBean.class);
                    MyBean.ResultBean result = myBean.getResult();
                    listener.getMyData(result);
                    // The login and member flags are stored only after the listener has already
                    // received the result.
                    SharedPreferencesUtil.getInstance(context).putBoolean("isLogin",true);
                    SPUtils.put(context,"isNumber",result.getIs_member());
                } else {
                    listener.getMyData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        }, list, 0);
    }


    /*上传背景图片*/
    @Override
    public void saveBg(File bitmap, Context context) {
        post_file("https://www.app-service.example/api/Personage/updateimgurl", bitmap, context,"bg_imgurl");
    }


    /**
     * 上传文件的方法 文件转BODY
     *
     * @param url  地址
     * @param file 文件
     */
    protected void post_file(String url, final File file, final Context context,String bg_imgurl) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // With a null file the form carries only the token field.
        if (file != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            requestBody.addFormDataPart(bg_imgurl, file.getName(), body);
        }

        //添加参数
        requestBody.addFormDataPart("token", (String) SPUtils.get(context, "token", ""));

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(context)
                .build();
        // A new client is created for every upload and a derived client with a 5000 ms read
        // timeout makes the call. OkHttp runs enqueue callbacks on a background thread, so
        // showToast is invoked off the main thread.
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.showToast(context,"上传失败",null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful HTTP status with code 200 in the body is reported as success
                // with the local file path.
                try {
                    String string = response.body().string();
                    // Because of short-circuiting, the body is parsed as JSON only when the HTTP
                    // status is successful. A body that is not JSON ends in the catch and is
                    // reported as a failure.
                    if (!response.isSuccessful() || !"200".equals(new JSONObject(string).optString("code"))) {
                        listener.showToast(context,"上传失败",null);
                        return;
                    }
                    listener.showToast(context,"上传成功",file.getAbsoluteFile().getPath());
                } catch (JSONException e) {
                    listener.showToast(context,"上传失败",null);
                } finally {
                    response.close();
                }
            }

        });
    }


    public interface GetMyListener {
        /*获取用户个人信息*/
        void getMyData(MyBean.ResultBean result);

        /*显示消息*/
        void showToast(Context context, String message, String file);
    }
}
