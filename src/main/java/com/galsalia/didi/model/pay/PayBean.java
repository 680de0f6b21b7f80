/*
 * Read-only holder for the confirm-payment page: a nested result with paid amount, order number,
 * title and order time, all as strings.
 */
package com.galsalia.didi.model.pay;

/**
 * 确认付款页的订单信息
 */
public class PayBean {
    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The amount is kept as text, so it shows exactly as sent; convert it before any
         * arithmetic.
         */
        private String reality_price;   //实付金额
        private String number;  //订单号
        private String title;
        private String start_time;  //下单时间 yyyy-MM-dd HH:mm:ss

        public String getReality_price() {
            return reality_price;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
