/*
 * Read-only holder for the list of written-off orders: status code, description, and one entry per
 * order with its number, item, venue, coach, booking time, weekday and price, all as strings.
 */
package com.galsalia.didi.model.my.destroyorder;

import java.util.List;

/**
 * 已核销订单列表（api/Cancel/cancelList1）
 */
public class DestroyOrderListBean {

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
         * number : 订单号
         * title : 项目名称
         * content : 项目内容
         * venue : 场馆名称
         * source : 订单来源 4套课 6自主练习 其他按预约时间显示
         * coach : 教练名
         * reservation : 预约时间 yyyy-MM-dd HH:mm
         * zhou : 星期 1-7
         * price : 价格，如 "200.00"
         */
        private String number;
        private String title;
        private String content;
        private String venue;
        /**
         * Kept as a string, so the 4 and 6 cases must be matched as text, such as
         * "4".equals(source), not as ints.
         */
        private String source;
        private String coach;
        /**
         * Stored unparsed; the weekday arrives separately in zhou rather than being derived from
         * this value.
         */
        private String reservation;
        private String zhou;
        /**
         * Price is kept as text such as "200.00", so it displays with its two decimals unchanged;
         * any sum needs parsing first.
         */
        private String price;

        public String getNumber() {
            return number;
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

        public String getSource() {
            return source;
        }

        public String getCoach() {
            return coach;
        }

        public String getReservation() {
            return reservation;
        }

        public String getZhou() {
            return zhou;
        }

        public String getPrice() {
            return price;
        }
    }
}
