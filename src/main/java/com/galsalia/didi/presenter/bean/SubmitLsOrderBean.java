package com.galsalia.didi.presenter.bean;

/**
 * Gson model of the competition sign-up confirmation (api/Order/gameApply2). Field names must
 * match the JSON keys.
 */
public class SubmitLsOrderBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * price is the entry fee for non-members, y_price the one for Di-card members; lsId is sent
     * back when the order is created.
     */
    public static class ResultBean {
        private String balance;
        private String title;
        private String name;
        private String time;
        private String address;
        private String price;
        private String y_price;
        private String rule;
        private String lsId;

        public String getBalance() {
            return balance;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getAddress() {
            return address;
        }

        public String getPrice() {
            return price;
        }

        public String getY_price() {
            return y_price;
        }

        public String getRule() {
            return rule;
        }

        public String getLsId() {
            return lsId;
        }
    }
}
