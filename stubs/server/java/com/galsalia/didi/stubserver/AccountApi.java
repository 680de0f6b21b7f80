/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * Accounts of the main version: log in (presenter/login/LoginPresenter; the other version's
 * LoginUserActivity shares the path with "pwd"), SMS code + register
 * (presenter/register/RegisterPresenter), find/reset password (presenter/login/FindPwdPresenter),
 * bind a phone to an account (presenter/login/BindPhonePresenter).
 *
 * SMS codes are made and kept by the Store (nothing is sent); tests read them with
 * StubBackend.lastSmsCode(mobile).
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonObject;

final class AccountApi extends Api {

    static final String CODE_REGISTER = "register";
    static final String CODE_RESET = "reset";
    static final String CODE_BIND = "bind";

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Index/login", this::login);
        r.add("api/Index/yzm", this::registerCode);
        r.add("api/Index/register", this::registerUser);
        r.add("api/Index/yzmol", this::resetCode);
        r.add("api/Index/findpassword", this::resetPassword);
        r.add("api/index/yzmwx", this::bindCode);
        r.add("api/index/weixinwanshan", loggedIn(this::bindPhone));
    }

    /**
     * The account as LoginBean / RegisterInfoBean / BindPhoneBean read it (result of login,
     * register, bind; the other version reads result.token).
     */
    static JsonObject accountResult(Store store, JsonObject u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(u, "id"));
        o.addProperty("a_id", Json.str(u, "id"));
        o.addProperty("token", token);
        o.addProperty("mobile", Json.str(u, "mobile"));
        o.addProperty("nickname", Json.str(u, "nickname"));
        o.addProperty("headimgurl", Json.str(u, "headimgurl"));
        o.addProperty("sex", Json.str(u, "sex"));
        o.addProperty("is_member", Json.str(u, "is_member").isEmpty() ? "0" : Json.str(u, "is_member"));
        o.addProperty("classify", Json.str(u, "classify"));
        o.addProperty("balance", Json.str(u, "balance"));
        o.addProperty("city", Json.str(u, "city"));
        o.addProperty("province", "");
        o.addProperty("country", "");
        o.addProperty("status", "1");
        o.addProperty("audit", "1");
        o.addProperty("openid", Json.str(u, "openid"));
        o.addProperty("openid_qq", "");
        o.addProperty("openid_sina", "");
        o.addProperty("openid_wechat", Json.str(u, "openid"));
        o.addProperty("origin_mobile_uid", "");
        o.addProperty("scorecount", "0");
        o.addProperty("badgecount", "0");
        o.addProperty("ticketcount", String.valueOf(store.count("user_coupons", "u_id", Json.str(u, "id"))));
        o.addProperty("footcount", "0");
        o.addProperty("create_time", Json.str(u, "create_time"));
        o.addProperty("addtime", Json.str(u, "create_time"));
        o.addProperty("updatetime", Store.now());
        o.addProperty("zt", 1);
        return o;
    }

    /**
     * POST api/Index/login mobile + password (main version, String codes) or mobile + pwd (other
     * version, int codes). 10014 = number not registered, 10016 = wrong password.
     */
    private Object login(Req req) {
        boolean other = req.param("password") == null && req.param("pwd") != null;
        String mobile = req.get("mobile").replace(" ", "");
        String password = req.get("password", "pwd");
        JsonObject u = store.userByMobile(mobile);
        if (u == null) {
            return other ? Json.failInt(10014, "该手机号未注册") : Json.fail("10014", "该手机号未注册，请先注册");
        }
        if (password.isEmpty() || !password.equals(Json.str(u, "password"))) {
            return other ? Json.failInt(10016, "手机号或密码错误") : Json.fail("10016", "手机号或密码错误");
        }
        String token = store.issueToken(u);
        JsonObject result = accountResult(store, u, token);
        return other ? Json.okInt("登录成功", result) : Json.ok("登录成功", result);
    }

    /** Common checks of a code request; null when a code was made. */
    private JsonObject sendCode(String mobile, String purpose) {
        String code = store.makeCode(mobile, purpose);
        if (code == null) {
            return Json.fail("50010", "今日发送验证码次数已达上限");
        }
        return null;
    }

    /** POST api/Index/yzm mobile → code for registering a new number. */
    private Object registerCode(Req req) {
        String mobile = req.get("mobile");
        if (!Store.isPhone(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        if (store.userByMobile(mobile) != null) {
            return Json.fail("10012", "该手机号已注册，请直接登录");
        }
        JsonObject err = sendCode(mobile, CODE_REGISTER);
        return err != null ? err : Json.ok("验证码已发送，请注意查收", null);
    }

    /** POST api/Index/register mobile, yzm, password → new account, logged in. */
    private Object registerUser(Req req) {
        String mobile = req.get("mobile");
        String code = req.get("yzm", "code");
        String password = req.get("password", "pwd");
        if (!Store.isPhone(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        if (store.userByMobile(mobile) != null) {
            return Json.fail("10012", "该手机号已注册，请直接登录");
        }
        if (!store.useCode(mobile, CODE_REGISTER, code)) {
            return Json.fail("验证码错误或已过期");
        }
        if (password.length() < 6) {
            return Json.fail("密码不能少于6位");
        }
        JsonObject u = store.newUser(mobile, password);
        MeApi.welcome(store, u);
        String token = store.issueToken(u);
        return Json.ok("注册成功", accountResult(store, u, token));
    }

    /** POST api/Index/yzmol mobile → code for resetting the password of a registered number. */
    private Object resetCode(Req req) {
        String mobile = req.get("mobile");
        if (!Store.isPhone(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        if (store.userByMobile(mobile) == null) {
            return Json.fail("10014", "该手机号未注册");
        }
        JsonObject err = sendCode(mobile, CODE_RESET);
        return err != null ? err : Json.ok("验证码已发送，请注意查收", null);
    }

    /** POST api/Index/findpassword mobile, yzm, password → new password; every session ends. */
    private Object resetPassword(Req req) {
        String mobile = req.get("mobile");
        String code = req.get("yzm", "code");
        String password = req.get("password", "pwd");
        JsonObject u = store.userByMobile(mobile);
        if (u == null) {
            return Json.fail("10014", "该手机号未注册");
        }
        if (!store.useCode(mobile, CODE_RESET, code)) {
            return Json.fail("验证码错误或已过期");
        }
        if (password.length() < 6) {
            return Json.fail("密码不能少于6位");
        }
        u.addProperty("password", password);
        store.revokeTokens(u);
        return Json.ok("密码重置成功，", null);
    }

    /** POST api/index/yzmwx mobile → code for binding the number to the logged-in account. */
    private Object bindCode(Req req) {
        String mobile = req.get("mobile");
        if (!Store.isPhone(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        JsonObject err = sendCode(mobile, CODE_BIND);
        return err != null ? err : Json.ok("验证码已发送，请注意查收", null);
    }

    /** POST api/index/weixinwanshan mobile, yzm, token → the account gets the number; new token. */
    private Object bindPhone(Req req, JsonObject u) {
        String mobile = req.get("mobile");
        if (!Store.isPhone(mobile)) {
            return Json.fail("请输入正确的手机号");
        }
        JsonObject owner = store.userByMobile(mobile);
        if (owner != null && owner != u) {
            return Json.fail("该手机号已绑定其他账号");
        }
        if (!store.useCode(mobile, CODE_BIND, req.get("yzm", "code"))) {
            return Json.fail("验证码错误或已过期");
        }
        u.addProperty("mobile", mobile);
        String token = store.issueToken(u);
        return Json.ok("绑定成功", accountResult(store, u, token));
    }
}
