/*
 * Loads the user's editable profile and uploads a new avatar or background image. getData posts
 * the token through MyOkHttpUtils and passes the parsed result to GetEditListener only on a 200
 * reply. saveHead and saveBg both go through post_file, which builds a multipart form with the
 * optional image part and the token and sends it directly with OkHttp. The upload response is
 * closed without being read, so no caller learns whether the upload worked.
 */
package com.galsalia.didi.presenter.my.edit;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.edit.bean.EditBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.my.edit.MyEditActivity;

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

public class EditPresenter implements IEditPresenter {
    public interface GetEditListener {
        void getEditData(EditBean.ResultBean result);
    }

    private GetEditListener listener;
    /**
     * The constructor replaces this instance with the activity passed in.
     */
    private MyEditActivity activity = new MyEditActivity();

    public EditPresenter(GetEditListener listener, MyEditActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void getData(Context context) {
        //初始化请求参数集合
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        //请求数据
        MyOkHttpUtils.post("https://www.app-backend.example/api/Personage/redact", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();

                // The listener is called only when the reply contains the exact substring
                // "code":"200". Any other reply, and any network failure below, produces no
                // callback at all.
                if (responseResult.contains("\"code\":\"200\"")) {
                    EditBean editBean = gson.fromJson(responseResult, EditBean.class);
                    EditBean.ResultBean result = editBean.getResult();
                    listener.getEditData(result);
                }

            }

            @Override
            public void onFailure(Exception e) {
            }
        }, list, 0);
    }

    @Override
    public void saveHead(File bitmapFile, Context context) {
        uploadMultiFile(bitmapFile, context);
    }

    /**
     * 上传头像
     */
    private void uploadMultiFile(File file, Context context) {
        post_file("https://www.app-backend.example/api/Personage/headimgurl", file, context, "headimgurl");
    }


    /**
     * The last argument is the form field name for the file: "headimgurl" for the avatar and
     * "bg_imgurl" for the background.
     */
    protected void post_file(String url, File file, Context context, String microlog_imgurl) {

        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With a null file the form carries only the token field.
        if (file != null) {
            //MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            //参数分别为， 请求key ，文件名称 ， RequestBody
            requestBody.addFormDataPart(microlog_imgurl, file.getName(), body);
        }

        requestBody.addFormDataPart("token", (String) com.galsalia.didi.util.SPUtils.get(context, "token", ""));

        // The request is tagged with the context, which OkHttp keeps as the call's tag.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody.build())
                .tag(context)
                .build();
        // readTimeout("请求超时时间" , 时间单位);
        client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            //回调在子线程执行，结果不做处理
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body releases the connection; the content is never read.
                response.body().close();
            }


        });

    }


    @Override
    public void saveBg(File file, Context context) {
        post_file("https://www.app-backend.example/api/Personage/updateimgurl", file, context, "bg_imgurl");
    }
}
