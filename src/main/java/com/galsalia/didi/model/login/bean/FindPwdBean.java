/*
 * Exposes only description; code is kept but has no getter.
 */
package com.galsalia.didi.model.login.bean;

/**
 * 找回密码的返回结果
 */
public class FindPwdBean {
    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
