/*
 * Drives an article detail screen's three actions. share builds a share sheet and shows it on the
 * held activity. getLike posts the stored token and an article id, then passes the returned
 * integer to the GetArticleLike listener. comment posts the token, the id and the text, then shows
 * the server's description as a toast. Both requests read the token from SPUtils under the key
 * "token", passing "" as the default. Results reach the activity only through the listener and the
 * toast.
 */
package com.galsalia.didi.presenter.ArticleDetitial;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.galsalia.didi.model.login.bean.FindPwdBean;
import com.galsalia.didi.model.state.bean.DyDetitalLikeBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.home.activity.ArticleDetitalActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetitalPresenter {
    /**
     * Target of the share sheet and of the comment toasts; it is held for the presenter's whole
     * lifetime.
     */
    private ArticleDetitalActivity articleDetitalActivity;
    private GetArticleLike getArticleLike;

    public ArticleDetitalPresenter(ArticleDetitalActivity articleDetitalActivity, GetArticleLike getArticleLike) {
        this.articleDetitalActivity = articleDetitalActivity;
        this.getArticleLike = getArticleLike;
    }

    /**
     * The same url serves both as the title link and as the shared link; shareImg is passed as a
     * remote image URL.
     */
    public void share(String url, String shareImg, String title) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        oks.setImageUrl(shareImg);
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite("滴滴打球管家");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share-site.example");
        // 启动分享GUI
        oks.show(articleDetitalActivity);

    }

    /**
     * Only a response whose parsed code equals "200" reaches the listener. Other codes and request
     * failures produce no callback, so the caller's like state stays as it was.
     */
    public void getLike(Context context, String id) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("article_love_id", id));
        MyOkHttpUtils.post("https://www.api-host.example/api/dynamic/articlelove", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s = response.toString();
                DyDetitalLikeBean dyDetitalLikeBean = new Gson().fromJson(s, DyDetitalLikeBean.class);
                if (dyDetitalLikeBean.getCode().equals("200")) {
                    int result = dyDetitalLikeBean.getResult();
                    getArticleLike.getArticleLikeData(result);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        },list,0);
    }

    /**
     * Sends the article id under the article_love_id key, the same key getLike uses.
     */
    public void comment(String content, String id, Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("article_love_id", id));
        list.add(new MyOkHttpUtils.Param("content", content));
        MyOkHttpUtils.post("https://www.api-host.example/api/dynamic/articlecomment", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s = response.toString();
                // Parsed with FindPwdBean, whose getDescription supplies the toast text.
                FindPwdBean getCodeBean = new Gson().fromJson(s, FindPwdBean.class);
                // The description is shown whatever the code is, so the server's text is the only
                // success or error feedback the user gets.
                articleDetitalActivity.toast(getCodeBean.getDescription());
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list,0);
    }

    /**
     * Implemented by the screen to receive the integer result of a like request.
     */
    public interface GetArticleLike {
        void getArticleLikeData(int result);
    }
}
