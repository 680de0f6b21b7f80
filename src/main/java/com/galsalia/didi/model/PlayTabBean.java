package com.galsalia.didi.model;

import java.util.List;

/**
 * Gson model of the sport category list (api/Exercise/exerciseListdata). Field names must match
 * the JSON keys.
 */
public class PlayTabBean {

    private String code;
    private String description;
    /**
     * null when the response has no "result" key.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One sport category: its id becomes the "c_id" of the venue list, its name the tab title.
     */
    public static class ResultBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
