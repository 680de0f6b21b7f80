package com.galsalia.didi.model.state.bean;

/**
 * Gson model of 点赞 (api/dynamic/love, articlelove, myattentionlove)：result 1 为已赞. Field names must match the JSON keys.
 */
public class DyDetitalLikeBean {

    private String code;
    private String description;
    private int result;

    public String getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
