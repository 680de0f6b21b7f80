/*
 * Holds the parsed transaction-detail response: a code, a description and a result with a list of
 * transactions, each carrying its direction, amount, time and category as strings.
 */
package com.galsalia.didi.view.my.wallet.present;

import java.util.List;

/**
 * 交易明细（api/dynamic/myjymx）
 */
public class TransactionDetailBean {

    /**
     * Fields have only getters, so values are set by reflection-based parsing or from inside the
     * class.
     */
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
        private List<TransactionBean> transaction;

        public List<TransactionBean> getTransaction() {
            return transaction;
        }

        public static class TransactionBean {
            /**
             * transaction : 1 收入，其他为支出
             * price : 金额
             * deal_time : 交易时间
             * classify : 1充值 2提现 3领取红包 4余额支付 5余额退款
             */
            private String transaction;
            /**
             * Amount and time stay strings, so callers must parse them before doing arithmetic or
             * sorting.
             */
            private String price;
            private String deal_time;
            private String classify;

            public String getTransaction() {
                return transaction;
            }

            public String getPrice() {
                return price;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public String getClassify() {
                return classify;
            }
        }
    }
}
