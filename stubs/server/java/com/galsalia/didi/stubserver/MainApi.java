/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The program's start: update check and the "new messages" state (presenter/MainPresenter,
 * view/my/setting/UpdateVersionActivity, and the other version's fragment/HomePageFragment).
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonObject;

final class MainApi extends Api {

    MainApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Updatecode/index", this::update);
        r.add("api/index/toupdate", this::toUpdate);
        r.add("api/dynamic/news_vv", loggedIn(this::newsState));
    }

    /** The newest release in the store, or null. */
    private JsonObject latest() {
        JsonObject best = null;
        for (JsonObject rel : store.table("releases")) {
            if (best == null || Json.integer(rel, "versioncode", 0) > Json.integer(best, "versioncode", 0)) {
                best = rel;
            }
        }
        return best;
    }

    /**
     * GET api/Updatecode/index[?code=<installed version code>] → the newest release; the client
     * compares versioncode with its own (no dialog when it is not newer).
     */
    private Object update(Req req) {
        JsonObject rel = latest();
        if (rel == null) {
            return Json.fail("暂无版本信息");
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", Json.str(rel, "title"));
        result.addProperty("versioncode", Json.integer(rel, "versioncode", 0));
        result.addProperty("isForced", Json.integer(rel, "isForced", 0));
        result.addProperty("newappsize", Json.str(rel, "newappsize"));
        result.addProperty("downloadurl", Json.str(rel, "downloadurl"));
        result.addProperty("releasetime", Json.str(rel, "releasetime"));
        result.addProperty("versionname", Json.str(rel, "versionname"));
        result.addProperty("updatedesc", Json.str(rel, "updatedesc"));
        int installed = req.getInt("code", -1);
        boolean newer = installed >= 0 && Json.integer(rel, "versioncode", 0) > installed;
        String description = installed < 0 ? "请求成功" : newer ? "发现新版本" : "当前已是最新版本";
        return Json.ok(description, result);
    }

    /** POST api/index/toupdate (other version; type=0 Android) → the newest release, isforced "0"/"1". */
    private Object toUpdate(Req req) {
        JsonObject rel = latest();
        if (rel == null) {
            return Json.failInt(500, "暂无版本信息");
        }
        JsonObject result = new JsonObject();
        result.addProperty("versionname", Json.str(rel, "versionname"));
        result.addProperty("versioncode", Json.str(rel, "versioncode"));
        result.addProperty("updatedesc", Json.str(rel, "updatedesc"));
        result.addProperty("isforced", String.valueOf(Json.integer(rel, "isForced", 0)));
        result.addProperty("downloadurl", Json.str(rel, "downloadurl"));
        return Json.okInt("请求成功", result);
    }

    /** POST api/dynamic/news_vv token → int result: 1 when the user has unread messages. */
    private Object newsState(Req req, JsonObject u) {
        int unread = MeApi.unread(store, Json.str(u, "id"), null);
        JsonObject o = Json.ok("请求成功", null);
        o.addProperty("result", unread > 0 ? 1 : 0);
        return o;
    }
}
