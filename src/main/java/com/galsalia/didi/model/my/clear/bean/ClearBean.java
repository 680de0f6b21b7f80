/*
 * Read-only holder for a write-off reply: two strings exposed through getters, with no setters or
 * other logic.
 */
package com.galsalia.didi.model.my.clear.bean;

/**
 * 核销结果（api/Cancel/cancel），code 为 "500" 时核销失败，description 为提示
 */
public class ClearBean {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
