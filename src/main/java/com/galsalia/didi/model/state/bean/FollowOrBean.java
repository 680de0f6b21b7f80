package com.galsalia.didi.model.state.bean;

/**
 * Gson model of 关注作者 (api/dynamic/attention)：result 0 未关注, 1 已关注, 2 互相关注. Field names must match the JSON keys.
 */
public class FollowOrBean {

    private String code;
    private String description;
    private int result;

    public int getResult() {
        return result;
    }
}
