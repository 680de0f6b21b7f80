package com.galsalia.didi.model.state.bean;

/**
 * Gson model of the follow list refresh (api/dynamic/myattentionsx). FollowPresenter.refresh reads
 * only result, and nothing reads its content.
 */
public class RefreshFollowListBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
    }
}
