/*
 * Read-only holder for the verification-code request reply, exposing its status code and
 * description strings.
 */
package com.galsalia.didi.model.register.bean;

/**
 * 获取验证码的返回结果
 */
public class RegisterCodeBean {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
