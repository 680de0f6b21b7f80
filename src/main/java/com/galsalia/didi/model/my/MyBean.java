/*
 * Holds the profile reply as a text code and description plus one result with the user's counters,
 * contact details, membership and images. Every value is text, including counts and balance, and
 * the card details sit in a nested object. Getters only return fields, so anything absent stays
 * null.
 */
package com.galsalia.didi.model.my;

/**
 * “我的”页面的个人信息（api/Personage/dynamic）
 */
public class MyBean {

    private String code;
    private String description;
    /**
     * Null unless filled; check it before calling any getter.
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

    public static class ResultBean {
        /**
         * n / y / t / e : 未读的助手通知、评论、喜欢、新关注数
         * mobile : 手机号
         * is_member : 1 为Di卡会员
         * dicard : Di卡信息
         * classify : 1 为管理员（显示核销入口）
         * fans : 粉丝数
         * attention : 关注数
         * dynamic : 动态数
         * balance : 余额
         * nickname : 昵称
         * headimgurl : 头像
         * bg_imgurl : 背景图
         */
        private String n;
        private String y;
        private String t;
        private String e;
        private String mobile;
        /**
         * Text, so test membership against the string "1", not an int.
         */
        private String is_member;
        /**
         * Nested object, null unless filled; check it before reading card fields.
         */
        private DicardBean dicard;
        /**
         * Also text; compare it with "1" as a string to decide the admin entry.
         */
        private String classify;
        /**
         * fans, attention and dynamic are counts sent as text; parse them before arithmetic.
         */
        private String fans;
        private String attention;
        private String dynamic;
        /**
         * balance is text; parse it with care for decimals before any sum.
         */
        private String balance;
        private String nickname;
        private String headimgurl;
        private String bg_imgurl;

        public String getN() {
            return n;
        }

        public String getY() {
            return y;
        }

        public String getT() {
            return t;
        }

        public String getE() {
            return e;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIs_member() {
            return is_member;
        }

        public DicardBean getDicard() {
            return dicard;
        }

        public String getClassify() {
            return classify;
        }

        public String getFans() {
            return fans;
        }

        public String getAttention() {
            return attention;
        }

        public String getDynamic() {
            return dynamic;
        }

        public String getBalance() {
            return balance;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getBg_imgurl() {
            return bg_imgurl;
        }

        public static class DicardBean {
            /**
             * car_no : Di卡号
             * time_end : 有效期截止时间
             */
            private String car_no;
            /**
             * time_end is text; parse it before comparing it to the current date.
             */
            private String time_end;

            public String getCar_no() {
                return car_no;
            }

            public String getTime_end() {
                return time_end;
            }
        }
    }
}
