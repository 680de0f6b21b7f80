/*
 * Read-only holder for the WeChat Pay parameters: a nested result with app id, partner id, prepay
 * id, nonce, timestamp and signature strings.
 */
package com.galsalia.didi.model.pay;

/**
 * 微信支付的签名参数
 */
public class WXPayBean {
    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The signature is computed over these values, so pass them to the payment request exactly
         * as received. Altering any of them, even the text of timestamp, breaks verification.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
