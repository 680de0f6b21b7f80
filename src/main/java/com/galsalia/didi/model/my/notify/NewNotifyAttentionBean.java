/*
 * Read-only holder for the new-followers notice list: status code, description, and one entry per
 * follower with nickname, avatar, follow time and that follower's id.
 */
package com.galsalia.didi.model.my.notify;

import java.util.List;

/**
 * 新的关注（api/dynamic/myxdgz）
 */
public class NewNotifyAttentionBean {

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
         * nickname : 关注我的人的昵称
         * headimgurl : 头像
         * time : 关注时间
         * to_u_id : 关注我的人的id，回关时提交
         */
        private String nickname;
        private String headimgurl;
        private String time;
        /**
         * Kept as the string the reply gave, so it can be sent back unchanged when following this
         * user in return.
         */
        private String to_u_id;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getTime() {
            return time;
        }

        public String getTo_u_id() {
            return to_u_id;
        }
    }
}
