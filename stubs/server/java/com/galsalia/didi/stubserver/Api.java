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

    /** An endpoint for logged-in users only: it gets the request's user besides the request. */
    interface UserHandler {
        Object handle(Req req, JsonObject user) throws Exception;
    }

    /** The endpoint behind the token check of the main version: no known token gets Json.notLoggedIn(). */
    protected Router.Handler loggedIn(UserHandler h) {
        return req -> {
            JsonObject u = user(req);
            return u == null ? Json.notLoggedIn() : h.handle(req, u);
        };
    }

    /** The same for the other version: no known token gets Json.notLoggedInInt() (4002). */
    protected Router.Handler loggedInInt(UserHandler h) {
        return req -> {
            JsonObject u = user(req);
            return u == null ? Json.notLoggedInInt() : h.handle(req, u);
        };
    }

    /** Id of the request's user, or "" when not logged in (for endpoints where the token is optional). */
    protected String uid(Req req) {
        JsonObject u = user(req);
        return u == null ? "" : Json.str(u, "id");
    }
}
