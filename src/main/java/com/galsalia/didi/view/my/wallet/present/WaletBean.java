/*
 * Holds the parsed wallet response: a code, a description and a result with the balance and
 * red-packet amounts.
 */
package com.galsalia.didi.view.my.wallet.present;

/**
 * 我的钱包（api/Personage/red_packet）
 */
public class WaletBean {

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

    public static class ResultBean {
        /**
         * balance : 余额
         * redpacket : 红包
         */
        private String balance;
        /**
         * Both amounts are strings as received, so callers parse them before comparing or adding.
         */
        private String redpacket;

        public String getBalance() {
            return balance;
        }

        public String getRedpacket() {
            return redpacket;
        }
    }
}
