package com.galsalia.didi.model.state.bean;

import java.util.List;

/**
 * Gson model of the users who liked a post (api/dynamic/lovelist). Field names must match the
 * JSON keys.
 */
public class DyLikeBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * count is the number of likes; attention holds the users who liked.
     */
    public static class ResultBean {
        private int count;
        private List<AttentionBean> attention;

        public int getCount() {
            return count;
        }

        public List<AttentionBean> getAttention() {
            return attention;
        }

        public static class AttentionBean {
            private String id;
            private String nickname;
            private String headimgurl;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }
        }
    }
}
