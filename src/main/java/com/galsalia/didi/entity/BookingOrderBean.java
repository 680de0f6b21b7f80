/*
 * Holds an order reply as a status code and one nested result. Getters just return fields, so an
 * absent key leaves strings null and ints 0.
 */
package com.galsalia.didi.entity;

/**
 * Reply of ORDER_INFO for a venue booking. time is in seconds.
 */
public class BookingOrderBean {
    private int code;
    /**
     * Stays null unless filled, so check it before reading its getters.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Prices are text, not numbers, so parse them before any arithmetic or comparison.
         */
        private String price;
        private String vip_price;
        private String content;
        private int time;
        private String address;
        private String order_sn;
        private int is_vip;

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getContent() {
            return content;
        }

        public int getTime() {
            return time;
        }

        public String getAddress() {
            return address;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }
}
