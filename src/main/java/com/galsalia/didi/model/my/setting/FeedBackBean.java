/*
 * Read-only holder for the feedback submission reply, exposing its status code and description
 * strings.
 */
package com.galsalia.didi.model.my.setting;

/**
 * 意见反馈结果（api/Personage/feedback）
 */
public class FeedBackBean {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
