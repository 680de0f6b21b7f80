/*
 * Read-only holder shared by two notice lists, comments on my posts and likes of my posts: status
 * code, description, and per entry the post id, the other user's nickname and avatar, a time and
 * the post's pictures.
 */
package com.galsalia.didi.model.my.notify;

import java.util.List;

/**
 * 评论了我的动态（api/dynamic/mywdpl）和喜欢了我的动态（api/dynamic/mywdxh）
 */
public class NewNotifyLikeBean {

    private String code;
    private String description;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * id : 动态id
         * nickname : 评论/喜欢的人的昵称
         * headimgurl : 头像
         * time : 时间
         * url : 动态的图片
         */
        private String id;
        private String nickname;
        private String headimgurl;
        private String time;
        /**
         * A list because a post can carry several pictures; it may be null or empty, so take the
         * first URL only after a size check.
         */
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

        public String getTime() {
            return time;
        }

        public List<String> getUrl() {
            return url;
        }
    }
}
