package com.galsalia.didi.presenter.bean;

/**
 * Gson model of the order to refund (api/Order/scheList). Field names must match the JSON keys.
 */
public class RefundingMoneyBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * payway picks the refund endpoint (1, 2 or 4); vs_id "5" marks a free single class.
     */
    public static class ResultBean {
        private String number;
        private String title;
        private String content;
        private String payway;
        private String vs_id;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPayway() {
            return payway;
        }

        public String getVs_id() {
            return vs_id;
        }
    }
}
