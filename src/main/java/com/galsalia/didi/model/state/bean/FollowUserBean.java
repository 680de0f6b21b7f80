package com.galsalia.didi.model.state.bean;

/**
 * Gson model of 关注用户 (api/dynamic/myattentionad)：result 为关注结果. Field names must match the JSON keys.
 */
public class FollowUserBean {

    private String code;
    private String description;
    private int result;

    public int getResult() {
        return result;
    }
}
