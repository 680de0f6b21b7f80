/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The community of the main version beyond the tab's lists (those are in StateApi):
 *   - a post's detail page: like, comment, reply, delete a comment, like a comment, follow the
 *     author, the likers (presenter/dynamic/DynamicDetitalPresenter, StateFillowCommentPresenter,
 *     DyLikePresenter);
 *   - a user's space (own or another's): posts with like, comment, delete
 *     (presenter/my/state/MyStatePresenter, MyStateLikePresenter);
 *   - my fans and the users I follow (presenter/my/fans, presenter/my/follow);
 *   - publishing a post: picture upload, then the post (presenter/state/DynamcPublishModel).
 *
 * Tables: posts, post_likes, comments (+ "repeater_id": the comment a reply answers), follows,
 * users, messages (the author hears of likes "t", comments "y" and new followers "e"), and
 * state_comment_likes {article_id, u_id}, state_uploads {id, name, size, url}.
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class CommunityApi extends Api {

    /** Liker avatars shown under a post. */
    static final int LIKER_AVATARS = 5;
    static final String UPLOAD_BASE = "https://www.sportsbooking.example/Public/Uploads/post/";

    CommunityApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/dynamic/detail", this::detail);
        r.add("api/dynamic/love", loggedIn(this::likePost));
        r.add("api/dynamic/article", loggedIn(this::comment));
        r.add("api/dynamic/repeater", loggedIn(this::reply));
        r.add("api/dynamic/attention", this::follow);
        r.add("api/dynamic/delcomment", loggedIn(this::deleteComment));
        r.add("api/dynamic/like", loggedIn(this::likeComment));
        r.add("api/dynamic/lovelist", this::likers);
        r.add("api/Personage/mydynamic", this::space);
        r.add("api/Personage/mydylove", loggedIn(this::likePost));
        r.add("api/Personage/mydyrepeater", loggedIn(this::comment));
        r.add("api/Personage/deldynamic", loggedIn(this::deletePost));
        r.add("api/Personage/mypinkless", loggedIn(this::fans));
        r.add("api/Personage/myattentional", loggedIn(this::follows));
        r.add("api/Dynamic/uploading", this::upload);
        r.add("api/Dynamic/dynamic", loggedIn(this::publish));
    }

    // ---------------------------------------------------------------- shared rules

    static boolean follows(Store store, String uid, String toUid) {
        return !uid.isEmpty() && store.first("follows", "u_id", uid, "to_u_id", toUid) != null;
    }

    /** 0 not following, 1 following, 2 following each other. */
    static int relation(Store store, String uid, String toUid) {
        if (!follows(store, uid, toUid)) {
            return 0;
        }
        return follows(store, toUid, uid) ? 2 : 1;
    }

    /**
     * Follows the user, or stops following when already following; the relation afterwards, or
     * a reply to send back (not logged in, unknown user, oneself).
     */
    static Object toggleFollow(Store store, JsonObject me, String toUid) {
        if (me == null) {
            return Json.notLoggedIn();
        }
        String uid = Json.str(me, "id");
        if (store.find("users", toUid) == null) {
            return Json.fail("用户不存在");
        }
        if (uid.equals(toUid)) {
            return Json.fail("不能关注自己");
        }
        if (follows(store, uid, toUid)) {
            store.delete("follows", "u_id", uid, "to_u_id", toUid);
        } else {
            JsonObject f = new JsonObject();
            f.addProperty("u_id", uid);
            f.addProperty("to_u_id", toUid);
            store.insert("follows", f);
            notify(store, toUid, "e", uid, null);
        }
        return relation(store, uid, toUid);
    }

    /** Likes the thing (a row article_id, u_id of the table) or takes the like back; result 1 = liked, 0 = not. */
    static JsonObject toggleLike(Store store, String table, String id, String uid) {
        if (store.first(table, "article_id", id, "u_id", uid) != null) {
            store.delete(table, "article_id", id, "u_id", uid);
            return Json.ok("取消点赞", new JsonPrimitive(0));
        }
        JsonObject like = new JsonObject();
        like.addProperty("article_id", id);
        like.addProperty("u_id", uid);
        store.insert(table, like);
        return Json.ok("点赞成功", new JsonPrimitive(1));
    }

    /** A message to the user about what another did (not to oneself). */
    static void notify(Store store, String toUid, String kind, String fromUid, String dynamicId) {
        if (toUid.isEmpty() || toUid.equals(fromUid)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("u_id", toUid);
        m.addProperty("kind", kind);
        m.addProperty("read", "0");
        m.addProperty("from_u_id", fromUid);
        if (dynamicId != null) {
            m.addProperty("dynamic_id", dynamicId);
        }
        m.addProperty("time", Store.now());
        store.insert("messages", m);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((x, y) -> Json.str(y, timeField).compareTo(Json.str(x, timeField)));
        return out;
    }

    private static JsonArray strings(JsonArray from) {
        JsonArray a = new JsonArray();
        for (JsonElement e : from) {
            a.add(e.getAsString());
        }
        return a;
    }

    // ---------------------------------------------------------------- a post's page

    /**
     * POST api/dynamic/detail dynamicid [token] → DynamicDetitalBean.result: the post, its author,
     * lover (1 = I like it), u_zt (0 = my own post: no follow button), attention (my relation to
     * the author), countloveheadimgurl (likes) with imgurl[] (the latest likers' avatars),
     * articlecount and article[] (comments, oldest first; a reply carries repeater{} = the
     * comment it answers; dz 1 = I like the comment).
     */
    private Object detail(Req req) {
        JsonObject post = store.find("posts", req.get("dynamicid"));
        if (post == null) {
            return Json.fail("动态不存在");
        }
        String uid = uid(req);
        String id = Json.str(post, "id");
        String author = Json.str(post, "u_id");
        JsonObject o = StateApi.withAuthor(store, post);
        List<JsonObject> likes = store.where("post_likes", "dynamic_id", id);
        o.addProperty("love", String.valueOf(likes.size()));
        o.addProperty("lover", StateApi.likedBy(store, post, uid) ? 1 : 0);
        o.addProperty("u_zt", author.equals(uid) ? 0 : 1);
        o.addProperty("attention", relation(store, uid, author));
        o.addProperty("countloveheadimgurl", likes.size());
        JsonArray avatars = new JsonArray();
        for (int i = likes.size() - 1; i >= 0 && avatars.size() < LIKER_AVATARS; i--) {
            avatars.add(Json.str(store.find("users", Json.str(likes.get(i), "u_id")), "headimgurl"));
        }
        o.add("imgurl", avatars);
        o.add("url", strings(Json.arrayOf(post, "url")));
        List<JsonObject> comments = store.where("comments", "dynamic_id", id);
        JsonArray article = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject a = Json.pick(c, "id", "u_id", "c_time", "content");
            JsonObject who = store.find("users", Json.str(c, "u_id"));
            a.addProperty("nickname", Json.str(who, "nickname"));
            a.addProperty("articleimgurl", Json.str(who, "headimgurl"));
            a.addProperty("dz", !uid.isEmpty() && store.first("state_comment_likes",
                    "article_id", Json.str(c, "id"), "u_id", uid) != null ? 1 : 0);
            JsonObject answered = store.find("comments", Json.str(c, "repeater_id"));
            if (answered != null) {
                JsonObject rep = Json.pick(answered, "c_time", "content");
                rep.addProperty("nickname", Json.str(store.find("users", Json.str(answered, "u_id")), "nickname"));
                a.add("repeater", rep);
            }
            article.add(a);
        }
        o.addProperty("articlecount", comments.size());
        o.add("article", article);
        return Json.ok(o);
    }

    /**
     * POST api/dynamic/love and api/Personage/mydylove: token, dynamicid → likes the post, or
     * takes the like back; result 1 = liked, 0 = not.
     */
    private Object likePost(Req req, JsonObject me) {
        JsonObject post = store.find("posts", req.get("dynamicid"));
        if (post == null) {
            return Json.fail("动态不存在");
        }
        String uid = Json.str(me, "id");
        String id = Json.str(post, "id");
        if (StateApi.likedBy(store, post, uid)) {
            store.delete("post_likes", "dynamic_id", id, "u_id", uid);
            return Json.ok("取消点赞", new JsonPrimitive(0));
        }
        JsonObject like = new JsonObject();
        like.addProperty("dynamic_id", id);
        like.addProperty("u_id", uid);
        store.insert("post_likes", like);
        notify(store, Json.str(post, "u_id"), "t", uid, id);
        return Json.ok("点赞成功", new JsonPrimitive(1));
    }

    private JsonObject newComment(String dynamicId, String uid, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId("comments"));
        c.addProperty("dynamic_id", dynamicId);
        c.addProperty("u_id", uid);
        c.addProperty("content", content);
        c.addProperty("c_time", Store.now());
        return c;
    }

    /**
     * POST api/dynamic/article and api/Personage/mydyrepeater: token, dynamicid, content → a
     * comment on the post.
     */
    private Object comment(Req req, JsonObject me) {
        JsonObject post = store.find("posts", req.get("dynamicid"));
        if (post == null) {
            return Json.fail("动态不存在");
        }
        String content = req.get("content");
        if (content.isEmpty()) {
            return Json.fail("评论不能为空");
        }
        String uid = Json.str(me, "id");
        store.insert("comments", newComment(Json.str(post, "id"), uid, content));
        notify(store, Json.str(post, "u_id"), "y", uid, Json.str(post, "id"));
        return Json.ok("评论成功", null);
    }

    /**
     * POST api/dynamic/repeater token, content, articleid (the comment answered), u_id → a reply,
     * shown in the post's comments with the answered comment. The one told is the answered
     * comment's author (u_id as sent is not trusted).
     */
    private Object reply(Req req, JsonObject me) {
        JsonObject answered = store.find("comments", req.get("articleid"));
        if (answered == null) {
            return Json.fail("评论不存在");
        }
        String content = req.get("content");
        if (content.isEmpty()) {
            return Json.fail("回复不能为空");
        }
        String uid = Json.str(me, "id");
        JsonObject c = newComment(Json.str(answered, "dynamic_id"), uid, content);
        c.addProperty("repeater_id", Json.str(answered, "id"));
        store.insert("comments", c);
        notify(store, Json.str(answered, "u_id"), "y", uid, Json.str(answered, "dynamic_id"));
        return Json.ok("回复成功", null);
    }

    /** POST api/dynamic/attention token, to_u_id → follow / stop following; result 0/1/2. */
    private Object follow(Req req) {
        Object r = toggleFollow(store, user(req), req.get("to_u_id"));
        if (r instanceof Integer) {
            return Json.ok((Integer) r == 0 ? "已取消关注" : "关注成功", new JsonPrimitive((Integer) r));
        }
        return r;
    }

    /**
     * POST api/dynamic/delcomment [token], articleid → removes the comment (with the replies to
     * it and its likes). Its author or the post's author may.
     */
    private Object deleteComment(Req req, JsonObject me) {
        JsonObject c = store.find("comments", req.get("articleid"));
        if (c == null) {
            return Json.fail("评论不存在");
        }
        String uid = Json.str(me, "id");
        JsonObject post = store.find("posts", Json.str(c, "dynamic_id"));
        if (!uid.equals(Json.str(c, "u_id")) && !uid.equals(Json.str(post, "u_id"))) {
            return Json.fail("只能删除自己的评论");
        }
        String id = Json.str(c, "id");
        store.delete("comments", "id", id);
        store.delete("comments", "repeater_id", id);
        store.delete("state_comment_likes", "article_id", id);
        return Json.ok("删除成功", null);
    }

    /** POST api/dynamic/like token, article_id → likes a comment or takes it back; result 1/0. */
    private Object likeComment(Req req, JsonObject me) {
        JsonObject c = store.find("comments", req.get("article_id"));
        if (c == null) {
            return Json.fail("评论不存在");
        }
        return toggleLike(store, "state_comment_likes", Json.str(c, "id"), Json.str(me, "id"));
    }

    /** POST api/dynamic/lovelist [token], detailid → {count, attention[]{id, nickname, headimgurl}}. */
    private Object likers(Req req) {
        JsonObject post = store.find("posts", req.get("detailid"));
        if (post == null) {
            return Json.fail("动态不存在");
        }
        JsonArray a = new JsonArray();
        List<JsonObject> likes = store.where("post_likes", "dynamic_id", Json.str(post, "id"));
        for (int i = likes.size() - 1; i >= 0; i--) {
            a.add(Json.pick(store.find("users", Json.str(likes.get(i), "u_id")), "id", "nickname", "headimgurl"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", a.size());
        o.add("attention", a);
        return Json.ok(o);
    }

    // ---------------------------------------------------------------- spaces

    /**
     * POST api/Personage/mydynamic token [, id] → a user's space (mine without id):
     * {nickname, touxiang, bg_imgurl, fs (fans), gz (follows), u_gz (my relation to the user),
     * dynamic[]{id, r_content, r_time, nickname, headimgurl, url[], status "1" = I like it}}.
     */
    private Object space(Req req) {
        JsonObject me = user(req);
        String uid = me == null ? "" : Json.str(me, "id");
        String id = req.get("id");
        JsonObject who;
        if (id.isEmpty()) {
            if (me == null) {
                return Json.notLoggedIn();
            }
            who = me;
        } else {
            who = store.find("users", id);
            if (who == null) {
                return Json.fail("用户不存在");
            }
        }
        String whoId = Json.str(who, "id");
        JsonObject o = new JsonObject();
        o.addProperty("nickname", Json.str(who, "nickname"));
        o.addProperty("touxiang", Json.str(who, "headimgurl"));
        o.addProperty("bg_imgurl", Json.str(who, "bg_imgurl"));
        o.addProperty("fs", store.count("follows", "to_u_id", whoId));
        o.addProperty("gz", store.count("follows", "u_id", whoId));
        o.addProperty("u_gz", relation(store, uid, whoId));
        JsonArray dynamic = new JsonArray();
        for (JsonObject p : newestFirst(store.where("posts", "u_id", whoId), "r_time")) {
            JsonObject d = StateApi.withAuthor(store, p);
            d.add("url", strings(Json.arrayOf(p, "url")));
            d.addProperty("status", StateApi.likedBy(store, p, uid) ? "1" : "0");
            dynamic.add(d);
        }
        o.add("dynamic", dynamic);
        return Json.ok(o);
    }

    /** POST api/Personage/deldynamic [token], dynamicid → removes my post with its likes and comments. */
    private Object deletePost(Req req, JsonObject me) {
        JsonObject post = store.find("posts", req.get("dynamicid"));
        if (post == null) {
            return Json.fail("动态不存在");
        }
        if (!Json.str(me, "id").equals(Json.str(post, "u_id"))) {
            return Json.fail("只能删除自己的动态");
        }
        String id = Json.str(post, "id");
        for (JsonObject c : store.where("comments", "dynamic_id", id)) {
            store.delete("state_comment_likes", "article_id", Json.str(c, "id"));
        }
        store.delete("comments", "dynamic_id", id);
        store.delete("post_likes", "dynamic_id", id);
        store.delete("posts", "id", id);
        return Json.ok("删除成功", null);
    }

    /** The users of the follows rows, as FansBean.ResultBean {count, attention[]{u_id, nickname, headimgurl}}. */
    private JsonObject people(List<JsonObject> rows, String userField) {
        JsonArray a = new JsonArray();
        for (JsonObject f : rows) {
            JsonObject u = store.find("users", Json.str(f, userField));
            if (u != null) {
                JsonObject p = Json.pick(u, "nickname", "headimgurl");
                p.addProperty("u_id", Json.str(u, "id"));
                a.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", a.size());
        o.add("attention", a);
        return o;
    }

    /** POST api/Personage/mypinkless token → the users following me. */
    private Object fans(Req req, JsonObject me) {
        return Json.ok(people(store.where("follows", "to_u_id", Json.str(me, "id")), "u_id"));
    }

    /** POST api/Personage/myattentional token → the users I follow. */
    private Object follows(Req req, JsonObject me) {
        return Json.ok(people(store.where("follows", "u_id", Json.str(me, "id")), "to_u_id"));
    }

    // ---------------------------------------------------------------- publishing

    /** POST api/Dynamic/uploading, multipart file "url" → result: the picture's address. */
    private Object upload(Req req) {
        byte[] file = req.files.get("url");
        if (file == null || file.length == 0) {
            return Json.fail("请选择图片");
        }
        String name = req.fileNames.get("url");
        String id = store.nextId("state_uploads");
        String ext = name != null && name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name == null ? "" : name);
        row.addProperty("size", file.length);
        row.addProperty("url", UPLOAD_BASE + "upload_" + id + ext);
        store.insert("state_uploads", row);
        return Json.ok("上传成功", new JsonPrimitive(Json.str(row, "url")));
    }

    /** POST api/Dynamic/dynamic token, r_content [, url "a|b|"] → a new post of mine. */
    private Object publish(Req req, JsonObject me) {
        String content = req.get("r_content");
        JsonArray pics = new JsonArray();
        for (String u : req.get("url").split("\\|")) {
            if (!u.trim().isEmpty()) {
                pics.add(u.trim());
            }
        }
        if (content.isEmpty() && pics.size() == 0) {
            return Json.fail("发布内容不能为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", store.nextId("posts"));
        post.addProperty("u_id", Json.str(me, "id"));
        post.addProperty("r_content", content);
        post.addProperty("r_time", Store.now());
        post.add("url", pics);
        store.insert("posts", post);
        return Json.ok("发布成功", null);
    }
}
