/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The home ("time") tab of the main version: banners, monthly competitions and articles
 * (presenter/listener/VpHomeListener, view/main/HomeFragment), and an article's like and
 * comments (presenter/ArticleDetitial/ArticleDetitalPresenter; comments in state_article_comments
 * {id, article_id, u_id, content, c_time}).
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeApi extends Api {

    static final int PAGE_SIZE = 10;

    HomeApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/dynamic/listshow1", this::homeFeed);
        r.add("api/Index/statistics", this::statistics);
        r.add("api/dynamic/articlelove", loggedIn(this::likeArticle));
        r.add("api/dynamic/articlecomment", loggedIn(this::commentArticle));
    }

    /** An article as the home list reads it (HomeDetailBean.ResultBean.ArticleBean). */
    static JsonObject articleItem(Store store, JsonObject a, String uid) {
        JsonObject o = Json.pick(a, "id", "title", "r_time", "browse", "picture");
        String id = Json.str(a, "id");
        o.addProperty("love", String.valueOf(store.count("article_likes", "article_id", id)));
        o.addProperty("m_love", !uid.isEmpty() && store.first("article_likes", "article_id", id, "u_id", uid) != null ? 1 : 0);
        return o;
    }

    /**
     * GET api/dynamic/listshow1?p=<page>[&token=] → {lunbo[], lisai[], article[] (page p, newest
     * first)}. The token is optional: it only sets m_love (the user's own like).
     */
    private Object homeFeed(Req req) {
        String uid = uid(req);
        JsonObject result = new JsonObject();
        JsonArray lunbo = new JsonArray();
        for (JsonObject b : store.table("banners")) {
            lunbo.add(Json.pick(b, "id", "location", "url", "place", "explain"));
        }
        result.add("lunbo", lunbo);
        JsonArray lisai = new JsonArray();
        for (JsonObject c : store.table("competitions")) {
            lisai.add(Json.pick(c, "id", "logo", "title", "rule", "es"));
        }
        result.add("lisai", lisai);
        List<JsonObject> articles = new ArrayList<>(store.table("articles"));
        articles.sort((x, y) -> Json.str(y, "r_time").compareTo(Json.str(x, "r_time")));
        JsonArray article = new JsonArray();
        for (JsonObject a : Store.page(articles, req.getInt("p", 1), PAGE_SIZE)) {
            article.add(articleItem(store, a, uid));
        }
        result.add("article", article);
        return Json.ok(result);
    }

    /** POST api/Index/statistics id → counts a tap on that banner. */
    private Object statistics(Req req) {
        String id = req.get("id");
        JsonObject row = store.find("statistics", id);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("count", 0);
            store.insert("statistics", row);
        }
        row.addProperty("count", Json.integer(row, "count", 0) + 1);
        return Json.ok(null);
    }

    /** POST api/dynamic/articlelove token, article_love_id → likes the article or takes it back; result 1/0. */
    private Object likeArticle(Req req, JsonObject me) {
        JsonObject article = store.find("articles", req.get("article_love_id"));
        if (article == null) {
            return Json.fail("文章不存在");
        }
        return CommunityApi.toggleLike(store, "article_likes", Json.str(article, "id"), Json.str(me, "id"));
    }

    /** POST api/dynamic/articlecomment token, article_love_id, content → a comment on the article. */
    private Object commentArticle(Req req, JsonObject me) {
        JsonObject article = store.find("articles", req.get("article_love_id"));
        if (article == null) {
            return Json.fail("文章不存在");
        }
        String content = req.get("content");
        if (content.isEmpty()) {
            return Json.fail("评论不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("article_id", Json.str(article, "id"));
        c.addProperty("u_id", Json.str(me, "id"));
        c.addProperty("content", content);
        c.addProperty("c_time", Store.now());
        store.insert("state_article_comments", c);
        return Json.ok("评论成功", null);
    }
}
