/*
 * Read-only holder for a post like-toggle reply; only the int result is exposed, reading 0 when
 * absent.
 */
package com.galsalia.didi.model.my.state;

/**
 * 点赞/取消点赞动态的结果（api/Personage/mydylove），result 为点赞状态
 */
public class MyStateLikeBean {

    private String code;
    private String description;
    private int result;

    public int getResult() {
        return result;
    }
}
