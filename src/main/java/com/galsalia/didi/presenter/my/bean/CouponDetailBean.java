/*
 * Holds the reply from the coupon detail endpoint, with a code, a description and one ResultBean.
 * Every value is kept as a String, so amounts such as price, breakX and full have to be parsed
 * before any arithmetic, for example with ArithUtil's string-in methods.
 */
package com.galsalia.didi.presenter.my.bean;

/**
 * 优惠券详情（api/Coupon/coupondetail）
 */
public class CouponDetailBean {

    private String code;
    private String description;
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
     * The meaning of price and breakX depends on form. When form is "0" the coupon is a face-value
     * coupon, so price matters; when it is "1" it is a discount coupon, so breakX matters.
     */
    public static class ResultBean {
        /**
         * type : 适用项目 0所有项目 1高尔夫 2搏击 3马术 4冰上 5卡丁车
         * price : 面值
         * breakX : 折扣
         * full : 满多少可用
         * form : 0面值 1折扣
         * title : 标题
         * details : 使用说明
         * open_time : 生效时间
         * end_time : 到期时间
         */
        private String type;
        private String price;
        private String breakX;
        /**
         * This is the threshold as a string, for example "100.00", and it is compared against the
         * order amount.
         */
        private String full;
        private String form;
        private String title;
        private String details;
        private String open_time;
        private String end_time;

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getBreakX() {
            return breakX;
        }

        public String getFull() {
            return full;
        }

        public String getForm() {
            return form;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
