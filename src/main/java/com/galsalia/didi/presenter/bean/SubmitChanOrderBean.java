/*
 * Holds the parsed reply to a submitted order: a status code, a description and a ResultBean with
 * the order details. The outer class has getters and setters, so it can be filled by a parser or
 * built by hand. The nested ResultBean has getters only and is filled by field name, so each name
 * must match its JSON key exactly, case and underscores included. Every ResultBean value is a
 * string, prices and balance among them, and is null when the reply omits its key.
 */
package com.galsalia.didi.presenter.bean;

public class SubmitChanOrderBean {

    /**
     * Kept as a string and never parsed to a number here.
     */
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
     * Mixes camelCase keys (veId, seId, scId) with snake_case ones (v_name, s_name); both
     * spellings must stay as they are for the mapping to hold.
     */
    public static class ResultBean {
        private String veId;
        private String v_name;
        private String address;
        private String s_name;
        private String seId;
        private String number;
        /**
         * price, m_price and u_price are three separate strings; none is derived from another in
         * this class.
         */
        private String price;
        private String m_price;
        private String intro;
        private String classify_id;
        private String balance;
        private String scId;
        private String startime;
        private String u_price;
        private String coupon_id;
        private String coupon_uid;
        private String usage;

        public String getClassify_id() {
            return classify_id;
        }

        public String getBalance() {
            return balance;
        }

        public String getVeId() {
            return veId;
        }

        public String getV_name() {
            return v_name;
        }

        public String getAddress() {
            return address;
        }

        public String getS_name() {
            return s_name;
        }

        public String getSeId() {
            return seId;
        }

        public String getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }

        public String getM_price() {
            return m_price;
        }

        public String getIntro() {
            return intro;
        }

        public String getStartime() {
            return startime;
        }

        public String getScId() {
            return scId;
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

        public String getUsage() {
            return usage;
        }
    }
}
