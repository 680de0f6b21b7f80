/*
 * Read-only holder for the Di card purchase order reply; only the nested result, carrying the
 * order number string, is exposed.
 */
package com.galsalia.didi.model.pay;

/**
 * 购买Di卡生成的订单
 */
public class BuyDiCardOrderBean {
    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String number;  //订单号

        public String getNumber() {
            return number;
        }
    }
}
