package com.galsalia.didi.model.state.bean;

import java.util.List;

/**
 * Gson model of the follow page (api/dynamic/myattention). Field names must match the JSON keys.
 */
public class FollowListBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * gz: posts of the users I follow; mydt: suggested users to follow. Either list is null when
     * its key is missing.
     */
    public static class ResultBean {
        private List<GzBean> gz;
        private List<MydtBean> mydt;

        public List<GzBean> getGz() {
            return gz;
        }

        public List<MydtBean> getMydt() {
            return mydt;
        }

        /**
         * One post: r_time "yyyy-MM-dd HH:mm:ss", love "0" when not liked, url its pictures.
         */
        public static class GzBean {
            private String id;
            private String nickname;
            private String headimgurl;
            private String r_time;
            private String r_content;
            private String love;
            private List<String> url;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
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

            public List<String> getUrl() {
                return url;
            }
        }

        /**
         * One suggested user.
         */
        public static class MydtBean {
            private String id;
            private String nickname;
            private String headimgurl;
            /**
             * Whether the user follows this one now, as the last follow answer said.
             */
            private boolean follows;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public boolean isFollows() {
                return follows;
            }

            public void setFollows(boolean follows) {
                this.follows = follows;
            }
        }
    }
}
