/*
 * Holds a numeric code plus a result with an int verify and a String state; only getters are
 * declared, and no member assigns the fields.
 */
package com.galsalia.didi.entity;

/**
 * Reply of AGAIN_RESERVATION.
 */
public class AgainBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int verify;
        private String state;

        public int getVerify() {
            return verify;
        }

        public String getState() {
            return state;
        }
    }
}
