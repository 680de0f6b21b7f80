/*
 * Read-only holder for a follower list reply: status code, description, and a result holding a
 * count and a list of users, each with id, nickname and avatar strings.
 */
package com.galsalia.didi.model.my.fans;

import java.util.List;

/**
 * 我的粉丝（api/Personage/mypinkless）
 */
public class FansBean {

    private String code;
    private String description;
    /**
     * Null when absent, so check it before calling getCount() or getAttention() on it.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * count 为人数，attention 为用户列表
     */
    public static class ResultBean {
        /**
         * Primitive int, so a missing count reads as 0 rather than null; nothing here ties it to
         * attention.size().
         */
        private int count;
        /**
         * Null when the key is absent, so check it before iterating or indexing.
         */
        private List<AttentionBean> attention;

        public int getCount() {
            return count;
        }

        public List<AttentionBean> getAttention() {
            return attention;
        }

        public static class AttentionBean {
            /**
             * u_id : 用户id
             * nickname : 昵称
             * headimgurl : 头像
             */
            private String u_id;
            private String nickname;
            private String headimgurl;

            public String getU_id() {
                return u_id;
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
