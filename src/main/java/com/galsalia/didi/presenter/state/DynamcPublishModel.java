/*
 * Uploads images for a dynamic post one request at a time through NetUtils. Each returned image
 * path is collected, and once as many paths have arrived as imgPath has entries, publishResource
 * posts the token, r_content and the joined path string. That post reports "成功" or "失败" to the
 * FriendsPublishListener. Because publishing waits for imgPath.size() upload replies, each image
 * needs its own upLoadFile call with the same imgPath list. The imgUrl and tempPath fields are
 * shared by every callback on this instance, and this class never resets them.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.galsalia.didi.common.BaseModel;
import com.galsalia.didi.presenter.FriendsPublishListener;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.NetUtils;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamcPublishModel extends BaseModel {

    private Context mContext;
    private NetUtils net;
    private FriendsPublishListener listener;
    /**
     * Each uploaded path is appended with a trailing "|". For example, paths a and b give "a|b|",
     * and that string is sent unchanged as the url parameter.
     */
    private StringBuilder imgUrl = new StringBuilder();

    public DynamcPublishModel(Context context, FriendsPublishListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.net = NetUtils.getInstance();
    }

    //得到上传图片的路径
    private List<String> tempPath = new ArrayList<>();

    /**
     * The flags pick the upload path. A non-empty imgPath with a null content publishes with an
     * empty r_content. A true have publishes with the given content. The two conditions are tested
     * separately, one after the other.
     */
    public void upLoadFile(String url, RequestParams params, int id, final List<String> imgPath, boolean have, final String content) {
        LLog.e("执行了" + url);
        // This is the image-only branch: there are images to upload and no text content was
        // supplied.
        if (imgPath.size() > 0 && content == null) {
            net.sendPostRequest(url, params, new NetUtils.NetUtilsCallBack() {
                @Override
                public void getNetdata(String str) {
                    if (str != null) {
                        LLog.e("json  " + str);
                        Gson g = new Gson();
                        UpLoadImageBean upLoadImageBean = g.fromJson(str, UpLoadImageBean.class);
                        // Paths are joined in the order their upload replies arrive, which may
                        // differ from the order in imgPath.
                        imgUrl.append(upLoadImageBean.getResult() + "|");
                        tempPath.add(upLoadImageBean.getResult());
                        LLog.e(imgUrl.toString() + "   拼接   ");
                        // Publishing starts when the count of collected paths reaches the image
                        // count. For three images, the third reply to arrive triggers the publish.
                        if (tempPath.size() == imgPath.size()) {
                            //url发布资源地址、token标识、r_content：资源内容
                            String url = "https://api.sports-app.example/api/Dynamic/dynamic";
                            String token = (String) SPUtils.get(mContext, "token", "");
                            List<MyOkHttpUtils.Param> list = new ArrayList<>();
                            list.add(new MyOkHttpUtils.Param("token", token));
                            // This branch runs only when content is null, so an empty string is
                            // sent in place of text.
                            list.add(new MyOkHttpUtils.Param("r_content", ""));
                            list.add(new MyOkHttpUtils.Param("url", imgUrl.toString()));
                            publishResource(url, list);
                        }
                    }
                }

                @Override
                public void loadError(int str) {
                    // The error code goes to BaseModel's showError. Unlike the have branch, this
                    // branch does not notify the listener.
                    showError(str, mContext);
                }
            });
        }
        // This branch runs when the caller says the post has text content, which is then sent as
        // r_content.
        if (have) {
            net.sendPostRequest(url, params, new NetUtils.NetUtilsCallBack() {
                @Override
                public void getNetdata(String str) {
                    if (str != null) {
                        Gson g = new Gson();
                        UpLoadImageBean upLoadImageBean = g.fromJson(str, UpLoadImageBean.class);
                        imgUrl.append(upLoadImageBean.getResult() + "|");
                        tempPath.add(upLoadImageBean.getResult());
                        LLog.e(imgUrl.toString() + " 有内容拼接的路径 ");
                        if (tempPath.size() == imgPath.size()) {
                            //url发布资源地址、token标识、r_content：资源内容
                            String url = "https://api.sports-app.example/api/Dynamic/dynamic";
                            String token = (String) SPUtils.get(mContext, "token", "");
                            LLog.e("content:----" + content);
                            List<MyOkHttpUtils.Param> list = new ArrayList<>();
                            list.add(new MyOkHttpUtils.Param("token", token));
                            list.add(new MyOkHttpUtils.Param("r_content", content));
                            list.add(new MyOkHttpUtils.Param("url", imgUrl.toString()));
                            publishResource(url, list);
                        }
                    }
                }

                @Override
                public void loadError(int str) {
                    showError(str, mContext);
                    // Besides showing the error, this path tells the listener the publish failed.
                    listener.getPublishData("失败");
                }
            });
        }

    }

    /**
     * @param url
     * @param list 参数说明
     *             url发布资源地址、token标识、r_content：资源内容
     */
    public void publishResource(String url, final List<MyOkHttpUtils.Param> list) {
        // The listener is told of success only when the JSON code field equals the string "200".
        // Other codes and network failures report "失败"; parse errors give no callback.
        LLog.e("url----" + url);
        MyOkHttpUtils.post(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String result = response.toString();
                if (result != null) {
                    LLog.e(result + "--发布的数据 " + list.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // If the reply has no code field, getString throws, and the catch below
                        // swallows it.
                        if (jsonObject.getString("code").equals("200")) {
                            listener.getPublishData("成功");
                        } else {
                            listener.getPublishData("失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.getPublishData("失败");
            }
        }, list, 0);
    }

}
