/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The home ("time") tab of the main version: banners, monthly competitions and articles
 * (presenter/listener/VpHomeListener, view/main/HomeFragment).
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
}
