/*
 * Holds the reply for the user's order list, with one ResultBean per order. Every field is a
 * String, so codes such as source and status are compared as text, for example "5" rather than 5.
 */
package com.galsalia.didi.presenter.my.bean;

import java.util.List;

/**
 * 我的订单列表（api/Pcentre/pcentretwo、pcentretwolist）
 */
public class NewMyOrderListBean {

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
     * The coded fields are meant to be read together. status gives the order's state, reimburse
     * says whether a refund is allowed, and experience equal to "0" means count still holds
     * remaining sessions.
     */
    public static class ResultBean {
        /**
         * number : 订单号
         * s_id : 场馆id
         * c_id : 评价用的项目id
         * vs_id : 支付时的seId
         * source : 订单来源 1Di卡 2体验 3月例赛 4套课 5订场 6自主练习
         * status : 0待支付 1已取消 2待体验 3已完成 4已过期 5退款中 6已退款 7已评价 8待评价
         * reimburse : 是否可退款
         * title : 项目名称
         * content : 项目内容
         * venue : 场馆名称
         * coachName : 教练名
         * reservation : 预约时间 yyyy-MM-dd HH:mm
         * week : 星期 1-7
         * experience : 0表示还有剩余课时/次数
         * count : 剩余课时/次数
         * price : 价格，如 "365.00"
         */
        private String number;
        private String s_id;
        private String c_id;
        private String vs_id;
        private String source;
        /**
         * This is the only field with a setter, so it is the one value that code can change after
         * parsing, for example moving an order from "8" to "7" once it has been reviewed.
         */
        private String status;
        private String reimburse;
        private String title;
        private String content;
        private String venue;
        private String coachName;
        private String reservation;
        /**
         * The value is a digit string from "1" to "7", so it has to be mapped to a weekday label
         * before display.
         */
        private String week;
        private String experience;
        private String count;
        private String price;

        public String getNumber() {
            return number;
        }

        public String getS_id() {
            return s_id;
        }

        public String getC_id() {
            return c_id;
        }

        public String getVs_id() {
            return vs_id;
        }

        public String getSource() {
            return source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReimburse() {
            return reimburse;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getVenue() {
            return venue;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getReservation() {
            return reservation;
        }

        public String getWeek() {
            return week;
        }

        public String getExperience() {
            return experience;
        }

        public String getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }
    }
}
