package com.galsalia.didi.model.state.bean;

/**
 * Gson model of 评论点赞 (api/dynamic/like)：result 0 为取消点赞. Field names must match the JSON keys.
 */
public class StateZanBean {

    private String code;
    private String description;
    private int result;

    public int getResult() {
        return result;
    }
}
