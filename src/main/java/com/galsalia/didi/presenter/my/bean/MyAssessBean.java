/*
 * Holds the reply listing the user's own reviews. The result is a list with one ResultBean per
 * review, and every field, including the rating, is a String.
 */
package com.galsalia.didi.presenter.my.bean;

import java.util.List;

/**
 * 我的评价列表（api/Pcentre/pcentre，category=10006）
 */
public class MyAssessBean {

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

    /**
     * Each entry carries both the venue name (test) and the venue id (v_id), so a row can show the
     * venue and still refer to it by id.
     */
    public static class ResultBean {
        /**
         * number : 订单号
         * star : 评分
         * headimgurl : 头像
         * content : 评价内容
         * nickname : 昵称
         * test : 场馆
         * startime : 评价时间
         * title : 项目名称
         * v_id : 场馆id
         */
        private String number;
        /**
         * The rating arrives as a string, so a numeric rating widget has to parse it first, and a
         * non-numeric value will fail that parse.
         */
        private String star;
        private String headimgurl;
        private String content;
        private String nickname;
        private String test;
        private String startime;
        private String title;
        private String v_id;

        public String getNumber() {
            return number;
        }

        public String getStar() {
            return star;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTest() {
            return test;
        }

        public String getStartime() {
            return startime;
        }

        public String getTitle() {
            return title;
        }

        public String getV_id() {
            return v_id;
        }
    }
}
