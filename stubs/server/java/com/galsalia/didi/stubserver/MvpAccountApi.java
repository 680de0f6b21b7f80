/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * Accounts of the other version (activity/member, mvp/PhoneModelImpl; inter/DiDiInterFace):
 * phone check, SMS code, code check, set password on register / reset. Its codes are ints:
 *   api/Index/checkUser  10012 registered (→ password login); 10011 not registered, a code was
 *                        made (→ register); 50010 the day's code limit is reached.
 * (Its password login, api/Index/login with "pwd", is in AccountApi.)
 * Parameter names of the register/reset screens are taken in both spellings (mobile|phone,
 * code|yzm|vCode, pwd|password). A wrong code is 10018 (the screens' "验证码错误"); other refusals
 * carry their text also as "descriptions", which those screens show.
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonObject;

final class MvpAccountApi extends Api {

    static final String CODE_MVP = "member";

    MvpAccountApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Index/checkUser", this::checkUser);
        r.add("api/Index/code", this::sendCode);
        r.add("api/Index/checkCode", this::checkCode);
        r.add("api/Index/regPwd", this::registerPassword);
        r.add("api/Index/resetPwd", this::resetPassword);
    }

    private static JsonObject withDescriptions(JsonObject reply) {
        reply.addProperty("descriptions", Json.str(reply, "description"));
        return reply;
    }

    private static String mobile(Req req) {
        return req.get("mobile", "phone").replace(" ", "");
    }

    /** POST api/Index/checkUser mobile (no token). */
    private Object checkUser(Req req) {
        String mobile = mobile(req);
        if (!Store.isPhone(mobile)) {
            return Json.failInt(10015, "手机号码格式不正确");
        }
        JsonObject u = store.userByMobile(mobile);
        if (u != null && !Json.str(u, "password").isEmpty()) {
            return Json.failInt(10012, "该手机号已注册");
        }
        if (store.makeCode(mobile, CODE_MVP) == null) {
            return Json.failInt(50010, "今日发送验证码次数已达上限");
        }
        return u == null ? Json.failInt(10011, "验证码已发送")
                : Json.failInt(10013, "验证码已发送，请设置密码");
    }

    /** POST api/Index/code mobile → a new code (register or reset). */
    private Object sendCode(Req req) {
        String mobile = mobile(req);
        if (!Store.isPhone(mobile)) {
            return Json.failInt(10015, "手机号码格式不正确");
        }
        if (store.makeCode(mobile, CODE_MVP) == null) {
            return Json.failInt(50010, "今日发送验证码次数已达上限");
        }
        return Json.okInt("验证码已发送", null);
    }

    /** POST api/Index/checkCode mobile, code → 200 when it is the number's current code. */
    private Object checkCode(Req req) {
        String mobile = mobile(req);
        if (!store.useCode(mobile, CODE_MVP, req.get("code", "yzm"))) {
            return Json.failInt(10017, "验证码错误或已过期");
        }
        store.markVerified(mobile, CODE_MVP);
        return Json.okInt("验证成功", null);
    }

    /** True when the request carries the number's code, or the number passed checkCode before. */
    private boolean codeOk(Req req, String mobile) {
        String code = req.get("code", "yzm", "vCode");
        if (!code.isEmpty()) {
            return store.useCode(mobile, CODE_MVP, code);
        }
        return store.takeVerified(mobile, CODE_MVP);
    }

    /** POST api/Index/regPwd mobile, pwd [, code] → new account (or password set), logged in. */
    private Object registerPassword(Req req) {
        String mobile = mobile(req);
        String password = req.get("pwd", "password");
        if (!Store.isPhone(mobile)) {
            return Json.failInt(10015, "手机号码格式不正确");
        }
        JsonObject u = store.userByMobile(mobile);
        if (u != null && !Json.str(u, "password").isEmpty()) {
            return withDescriptions(Json.failInt(10012, "该手机号已注册"));
        }
        if (password.length() < 6 || password.length() > 16) {
            return withDescriptions(Json.failInt(10019, "密码为6-16位字母或者数字"));
        }
        if (!codeOk(req, mobile)) {
            return Json.failInt(10018, "验证码错误或已过期");
        }
        if (u == null) {
            u = store.newUser(mobile, password);
            MeApi.welcome(store, u);
        } else {
            u.addProperty("password", password);
        }
        String token = store.issueToken(u);
        return Json.okInt("注册成功", AccountApi.accountResult(store, u, token));
    }

    /** POST api/Index/resetPwd mobile, pwd [, code] → new password; every session ends. */
    private Object resetPassword(Req req) {
        String mobile = mobile(req);
        String password = req.get("pwd", "password");
        JsonObject u = store.userByMobile(mobile);
        if (u == null) {
            return withDescriptions(Json.failInt(10014, "该手机号未注册"));
        }
        if (password.length() < 6 || password.length() > 16) {
            return withDescriptions(Json.failInt(10019, "密码为6-16位字母或者数字"));
        }
        if (!codeOk(req, mobile)) {
            return Json.failInt(10018, "验证码错误或已过期");
        }
        u.addProperty("password", password);
        store.revokeTokens(u);
        return Json.okInt("密码修改成功", null);
    }
}
