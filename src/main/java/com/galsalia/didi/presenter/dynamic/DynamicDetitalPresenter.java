/*
 * Drives the post-detail screen: it loads one post and sends like, comment, reply, follow and
 * delete-comment requests, each as a POST with the stored login token. getData saves the post id
 * in dynamicId. When like, comment and goComment get a reply, they call getData again with that
 * id, so getData must run first for the reload to target a post. Results go out through four
 * listener interfaces set in the constructor, and reply and delete messages are shown through the
 * detail activity's showToast. The failure handlers in like, comment, goComment and follow are
 * empty, so those requests report nothing on a network error.
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.state.bean.DyDetitalLikeBean;
import com.galsalia.didi.model.state.bean.DynamicDetitalBean;
import com.galsalia.didi.model.state.bean.FollowOrBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils.Param;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetitalPresenter implements IDynamicDetitalPresenter {

    /**
     * Told of each detail load, with null meaning the post was not loaded.
     */
    private GetDataListener getDataListener;
    private FollowListener followListener;
    private DelResult delResult;
    private DyDetitalLikeListener dyDetitalLikeListener;
    /**
     * Used only to show toasts for reply errors and comment deletion.
     */
    private DynamicDetailActivity dynamicDetailActivity;
    private String dynamicId;//详情ID，点赞、留言、回复返回后按它重新加载
    /**
     * Each argument is stored as given and called later from request callbacks, so any listener
     * whose request is used must be non-null.
     */
    public DynamicDetitalPresenter(GetDataListener getDataListener, FollowListener followListener, DyDetitalLikeListener dyDetitalLikeListener, DynamicDetailActivity dynamicDetailActivity, DelResult delResult) {
        this.getDataListener = getDataListener;
        this.delResult = delResult;
        this.dynamicDetailActivity=dynamicDetailActivity;
        this.followListener=followListener;
        this.dyDetitalLikeListener=dyDetitalLikeListener;
    }

    @Override
    public void getData(String id, Context context) {
        // Saved before the request, so later reloads use this id even if this load fails.
        dynamicId = id;
        List<Param> list = new ArrayList<>();
        list.add(new Param("dynamicid", id));
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/detail", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String result = response.toString();
                // Success is judged on the raw text: {"code":"200",...} passes, but {"code":
                // "200"} with a space or an unquoted 200 does not, and such replies reach the
                // listener as null.
                if (result.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    DynamicDetitalBean dynamicDetitalBean = gson.fromJson(result, DynamicDetitalBean.class);
                    DynamicDetitalBean.ResultBean resultBean = dynamicDetitalBean.getResult();
                    getDataListener.getDynamicData(resultBean);
                } else {
                    getDataListener.getDynamicData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getDataListener.getDynamicData(null);
            }
        }, list, 0);
    }

    @Override
    public void like(Context context, String id) {
        List<Param> list = new ArrayList<>();
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new Param("dynamicid", id));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/love", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                DyDetitalLikeBean dyDetitalLikeBean = gson.fromJson(responseResult, DyDetitalLikeBean.class);
                // Only a reply whose code is the string "200" reports the like result, but the
                // detail reloads either way, so the screen is refreshed from the server.
                if (dyDetitalLikeBean.getCode().equals("200")) {
                    dyDetitalLikeListener.getLike(dyDetitalLikeBean.getResult());
                }
                getData(dynamicId, context);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    @Override
    public void comment(Context context, String responseResultId, String content) {
        List<Param> list = new ArrayList<>();
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        // The comment is sent for responseResultId, while the reload after it uses the saved
        // dynamicId.
        list.add(new Param("dynamicid", responseResultId));
        list.add(new Param("content", content));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/article", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                DyDetitalLikeBean bean = gson.fromJson(responseResult, DyDetitalLikeBean.class);
                // Any reply that arrives triggers a reload whatever its code, and a network error
                // triggers none.
                getData(dynamicId, context);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    @Override
    public void goComment(Context context, String id, String content, String uId) {
        // Sends the text against articleid and u_id, taken from the arguments id and uId.
        List<Param> list = new ArrayList<>();
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new Param("content", content));
        list.add(new Param("articleid", id));
        list.add(new Param("u_id", uId));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/repeater", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // Only a reply whose raw text holds "code":"500" has its description shown as a
                // toast. Every reply then reloads the detail.
                if (responseResult.contains("\"code\":\"500\"")) {
                    Gson gson = new Gson();
                    FailResultBean failResultBean = gson.fromJson(responseResult, FailResultBean.class);
                    String description = failResultBean.getDescription();
                    dynamicDetailActivity.showToast(description);
                }
                getData(dynamicId, context);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    /**
     * Sends id as to_u_id and passes the reply's integer result straight to followListener without
     * checking its code.
     */
    public void follow(Context context, String id) {
        List<Param> list = new ArrayList<>();
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new Param("to_u_id", id));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/attention", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                FollowOrBean followOrBean = gson.fromJson(responseResult, FollowOrBean.class);
                int result = followOrBean.getResult();
                followListener.getFollow(result);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    /**
     * Deletes by id and reports twice: a toast of the reply's description and a delResult call
     * with the reply's code. It does not reload the detail.
     */
    public void delComment(Context conText, String id) {
        List<Param> list = new ArrayList<>();
        String token = (String) SPUtils.get(conText, "token", "");
        // Unlike the other requests here, the token field is left out entirely when no token is
        // stored, rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            list.add(new Param("token", token));
        }
        list.add(new Param("articleid", id));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/delcomment", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                FailResultBean failResultBean = gson.fromJson(responseResult, FailResultBean.class);
                // The description is shown whatever the code, so the server's own text covers both
                // success and error.
                dynamicDetailActivity.showToast(failResultBean.getDescription());
                delResult.getDelResult(failResultBean.getCode());
            }

            @Override
            public void onFailure(Exception e) {
                // A network error reaches delResult as an empty code, which is never a success.
                dynamicDetailActivity.showToast("删除失败");
                delResult.getDelResult("");
            }
        }, list, 0);
    }
    /**
     * Receives the detail's result block, or null when loading failed or the reply lacked the
     * success code.
     */
    public interface GetDataListener {
        void getDynamicData(DynamicDetitalBean.ResultBean resultBean);
    }

    /**
     * Called only after a like reply with code "200".
     */
    public interface DyDetitalLikeListener {
        void getLike(int data);
    }

    /**
     * Receives the follow reply's integer result on any response that arrives.
     */
    public interface FollowListener {
        void getFollow(int data);
    }

    /**
     * Receives the code string from the delete request.
     */
    public interface DelResult {
        void getDelResult(String data);
    }
}
