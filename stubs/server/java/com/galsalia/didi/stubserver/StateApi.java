/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The community ("state") tab of the main version: hot posts (presenter/state/HotPresenter),
 * latest posts (NewsPresenter) and the following feed with suggested users (FollowPresenter).
 * The token is optional on these lists: without a (known) one the lists are the public ones.
 * Following a suggested user (FollowListPresenter → api/dynamic/myattentionad) is answered by
 * MyApi, which also serves the follow-back of the notification list.
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class StateApi extends Api {

    static final int PAGE_SIZE = 10;

    StateApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/dynamic/hoter", this::hot);
        r.add("api/dynamic/lister", this::latest);
        r.add("api/dynamic/myattention", this::following);
    }

    static int likes(Store store, JsonObject post) {
        return store.count("post_likes", "dynamic_id", Json.str(post, "id"));
    }

    static boolean likedBy(Store store, JsonObject post, String uid) {
        return !uid.isEmpty() && store.first("post_likes", "dynamic_id", Json.str(post, "id"), "u_id", uid) != null;
    }

    /** The post with its author's nickname and avatar. */
    static JsonObject withAuthor(Store store, JsonObject post) {
        JsonObject o = Json.pick(post, "id", "u_id", "r_content", "r_time");
        JsonObject author = store.find("users", Json.str(post, "u_id"));
        o.addProperty("nickname", Json.str(author, "nickname"));
        o.addProperty("headimgurl", Json.str(author, "headimgurl"));
        return o;
    }

    /**
     * A post of the hot / latest grids (HotData, NewBean): love = number of likes, url = the first
     * picture (one picture per card).
     */
    static JsonObject cardItem(Store store, JsonObject post) {
        JsonObject o = withAuthor(store, post);
        o.addProperty("love", String.valueOf(likes(store, post)));
        JsonArray pics = Json.arrayOf(post, "url");
        o.addProperty("url", pics.size() > 0 ? pics.get(0).getAsString() : "");
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<>(posts);
        out.sort((x, y) -> Json.str(y, "r_time").compareTo(Json.str(x, "r_time")));
        return out;
    }

    /** GET api/dynamic/hoter?p=[&token=] → most liked posts first. */
    private Object hot(Req req) {
        List<JsonObject> posts = newestFirst(store.table("posts"));
        posts.sort((x, y) -> Integer.compare(likes(store, y), likes(store, x)));
        JsonArray a = new JsonArray();
        for (JsonObject p : Store.page(posts, req.getInt("p", 1), PAGE_SIZE)) {
            a.add(cardItem(store, p));
        }
        return Json.ok(a);
    }

    /** GET api/dynamic/lister?p=[&token=] → newest posts first. */
    private Object latest(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject p : Store.page(newestFirst(store.table("posts")), req.getInt("p", 1), PAGE_SIZE)) {
            a.add(cardItem(store, p));
        }
        return Json.ok(a);
    }

    /**
     * GET api/dynamic/myattention?p=[&token=] → {gz[]: posts of the users I follow, newest first
     * (love "1"/"0" = liked by me, url[] = all pictures), mydt[]: users I might follow}.
     */
    private Object following(Req req) {
        String uid = uid(req);
        List<String> followed = new ArrayList<>();
        for (JsonObject f : store.where("follows", "u_id", uid)) {
            followed.add(Json.str(f, "to_u_id"));
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : store.table("posts")) {
            if (followed.contains(Json.str(p, "u_id"))) {
                posts.add(p);
            }
        }
        JsonArray gz = new JsonArray();
        for (JsonObject p : Store.page(newestFirst(posts), req.getInt("p", 1), PAGE_SIZE)) {
            JsonObject o = withAuthor(store, p);
            o.addProperty("love", likedBy(store, p, uid) ? "1" : "0");
            JsonArray pics = new JsonArray();
            for (JsonElement e : Json.arrayOf(p, "url")) {
                pics.add(e.getAsString());
            }
            o.add("url", pics);
            gz.add(o);
        }
        JsonArray mydt = new JsonArray();
        for (JsonObject u : store.table("users")) {
            String id = Json.str(u, "id");
            if (!id.equals(uid) && !followed.contains(id)) {
                mydt.add(Json.pick(u, "id", "nickname", "headimgurl"));
            }
        }
        JsonObject result = new JsonObject();
        result.add("gz", gz);
        result.add("mydt", mydt);
        return Json.ok(result);
    }
}
