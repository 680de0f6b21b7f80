package com.galsalia.didi.entity;

/**
 * Reply of CALL_HEFU: the customer-service phone number.
 */
public class PhoneBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String telephone;

        public String getTelephone() {
            return telephone;
        }
    }
}
