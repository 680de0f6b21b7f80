/*
 * Holds a response made of a code, a description and a nested ResultBean with a wide set of
 * fields. The top level has getters and setters, and the nested class has getters only. Nested
 * fields are mostly Strings, including every price-like value, while surplus and verification are
 * ints and cancel is a list of unspecified element type. Nothing here computes or checks values,
 * so this class enforces no relation between fields, such as between price and the coupon or
 * balance amounts.
 */
package com.galsalia.didi.model.my.order;

import java.util.List;

public class OrderDetitalBean {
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

    public static class ResultBean {
        private String address;
        private String balance_price;
        private String c_id;
        /**
         * Declared as List<?>, so elements can be read only as Object. getCancel() hands back the
         * stored list itself, which is null when nothing assigned it.
         */
        private List<?> cancel;
        private String classify;
        private String content;
        private String count;
        private String coupon_price;
        private String g_id;
        /**
         * This class does not pick among price, m_price, holiday_price and holiday_m_price; each
         * getter returns its own field unchanged.
         */
        private String holiday_m_price;
        private String holiday_price;
        private String id;
        private String intro;
        private String invitation;
        private String is_member;
        private String m_price;
        private String name;
        private String namecoach;
        private String number;
        private String pay_time;
        private String payway;
        private String price;
        private String price_to;
        /**
         * reality_price, coupon_price and balance_price are independent Strings, and nothing
         * derives one from the others. A caller wanting, say, price minus coupon_price must parse
         * both and handle null.
         */
        private String reality_price;
        private String reservation;
        private String s_id;
        private String source;
        private String start_time;
        private String status;
        /**
         * surplus and verification are primitive ints that default to 0, so an absent value cannot
         * be told apart from an actual 0.
         */
        private int surplus;
        private String title;
        private String u_id;
        private String use_balance;
        private String use_coupon;
        private int verification;
        private String vs_id;
        private String waste;
        /**
         * z_count is a String here, while DestroyDetailBean.ResultBean declares z_count as an int,
         * so the value cannot be copied between them without conversion.
         */
        private String z_count;
        private String zhou;

        public int getVerification() {
            return verification;
        }

        public String getId() {
            return id;
        }

        public String getU_id() {
            return u_id;
        }

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getSource() {
            return source;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getG_id() {
            return g_id;
        }

        public String getC_id() {
            return c_id;
        }

        public String getCount() {
            return count;
        }

        public String getWaste() {
            return waste;
        }

        public String getS_id() {
            return s_id;
        }

        public String getVs_id() {
            return vs_id;
        }

        public String getReservation() {
            return reservation;
        }

        public String getPayway() {
            return payway;
        }

        public String getInvitation() {
            return invitation;
        }

        public String getUse_coupon() {
            return use_coupon;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getUse_balance() {
            return use_balance;
        }

        public String getBalance_price() {
            return balance_price;
        }

        public String getReality_price() {
            return reality_price;
        }

        public String getZhou() {
            return zhou;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getPrice_to() {
            return price_to;
        }

        public String getM_price() {
            return m_price;
        }

        public String getHoliday_price() {
            return holiday_price;
        }

        public String getHoliday_m_price() {
            return holiday_m_price;
        }

        public String getClassify() {
            return classify;
        }

        public String getNamecoach() {
            return namecoach;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getZ_count() {
            return z_count;
        }

        public int getSurplus() {
            return surplus;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Returns the same list object, so any change made through it alters this bean's state.
         */
        public List<?> getCancel() {
            return cancel;
        }

    }
}
