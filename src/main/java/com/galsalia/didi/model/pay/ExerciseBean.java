/*
 * Holds a response split into a code, a description and one nested ResultBean. The outer fields
 * have both getters and setters, while ResultBean has only getters, so nothing shown assigns its
 * values; they come from direct field writes or keep their defaults. Every value except usage is
 * kept as text, which leaves parsing to whoever reads it.
 */
package com.galsalia.didi.model.pay;

public class ExerciseBean {
    private String code;
    private String description;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Prices, balance and ids stay strings, so a caller that needs numbers must parse them and
     * handle null when a value is absent.
     */
    public static class ResultBean {
        private String v_id;
        private String v_name;
        private String s_id;
        private String name;
        private String c_id;
        private String m_price;
        private String intro;
        private String balance;
        private String u_price;
        private String coupon_uid;
        private String coupon_id;
        /**
         * This is the only primitive field, so an absent value reads as 0 rather than null.
         */
        private int usage;

        public String getS_id() {
            return s_id;
        }

        public String getName() {
            return name;
        }

        public String getC_id() {
            return c_id;
        }

        public String getM_price() {
            return m_price;
        }

        public String getIntro() {
            return intro;
        }

        public String getV_id() {
            return v_id;
        }

        public String getV_name() {
            return v_name;
        }

        public String getBalance() {
            return balance;
        }

        public String getU_price() {
            return u_price;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_uid() {
            return coupon_uid;
        }

        public int getUsage() {
            return usage;
        }
    }
}
