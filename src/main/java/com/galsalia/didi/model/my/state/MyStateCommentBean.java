/*
 * Read-only holder for the post comment reply; only the code string is exposed.
 */
package com.galsalia.didi.model.my.state;

/**
 * 评论动态结果（api/Personage/mydyrepeater）
 */
public class MyStateCommentBean {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }
}
