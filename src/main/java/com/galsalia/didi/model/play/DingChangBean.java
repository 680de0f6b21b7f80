/*
 * Read-only holder for the court-booking order reply: status code, description, and a nested
 * result with the new order number.
 */
package com.galsalia.didi.model.play;

/**
 * 订场生成订单（api/Order/createOrderiteration，source 5）的返回：订单号
 */
public class DingChangBean {
    private String code;
    private String description;
    /**
     * Null if the reply has no result object, so check it before calling getNumber().
     */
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
        //订单号
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
