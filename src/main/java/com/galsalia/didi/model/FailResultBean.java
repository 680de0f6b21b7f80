/*
 * Holds a reply whose code, description and result are all plain strings, unlike beans with a
 * nested result object.
 */
package com.galsalia.didi.model;

/**
 * 通用返回结果：code、description，result为字符串（如支付宝的订单信息）
 */
public class FailResultBean {
    private String code;
    private String description;
    private String result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getResult() {
        return result;
    }
}
