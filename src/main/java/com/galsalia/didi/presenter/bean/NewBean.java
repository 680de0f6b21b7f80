package com.galsalia.didi.presenter.bean;

import java.util.List;

/**
 * Gson model of the 最新动态 (api/dynamic/lister) list. Field names must match the JSON keys.
 */
public class NewBean {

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
     * One post: url is its first picture, r_time "yyyy-MM-dd HH:mm:ss", love the like count.
     */
    public static class ResultBean {
        private String id;
        private String url;
        private String headimgurl;
        private String nickname;
        private String r_time;
        private String r_content;
        private String love;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getR_time() {
            return r_time;
        }

        public String getR_content() {
            return r_content;
        }

        public String getLove() {
            return love;
        }
    }
}
