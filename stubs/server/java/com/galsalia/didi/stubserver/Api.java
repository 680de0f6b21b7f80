/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * Base of the endpoint classes: one subclass per area registers its paths on the Router and does
 * its work on the Store.
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonObject;

abstract class Api {

    protected final Store store;

    Api(Store store) {
        this.store = store;
    }

    abstract void register(Router router);

    /** The user of the request's token, or null (missing or unknown token). */
    protected JsonObject user(Req req) {
        return store.userByToken(req.token());
    }

    /** Id of the request's user, or "" when not logged in (for endpoints where the token is optional). */
    protected String uid(Req req) {
        JsonObject u = user(req);
        return u == null ? "" : Json.str(u, "id");
    }
}
