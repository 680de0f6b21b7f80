/*
 * Read-only holder for the parsed reply to an order submission: code, description, and a
 * ResultBean with coach, venue, service, price, coupon and balance fields. No class here has
 * setters, so values come only from a field-name-based parser such as Gson, and each field name
 * must equal its JSON key. All ResultBean values are strings, and any of them is null when its key
 * is missing.
 */
package com.galsalia.didi.presenter.bean;

public class SubmitTaoOrderBean {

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

    /**
     * Declares classify_id, m_price, coupon_id, coupon_uid, balance and usage again, independently
     * of SubmitChanOrderBean's result, so each copy maps on its own.
     */
    public static class ResultBean {
        private String coach_id;
        private String coach_name;
        private String venue_id;
        private String venue_name;
        private String venue_address;
        private String services_s_id;
        private String services_name;
        /**
         * services_m_price and m_price are distinct keys and are kept apart.
         */
        private String services_m_price;
        private String services_intro;
        private String services_number;
        private String classify_id;
        private String m_price;
        private String coupon_id;
        private String balance;
        private String coupon_uid;
        private String usage;

        public String getCoach_id() {
            return coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public String getVenue_id() {
            return venue_id;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public String getVenue_address() {
            return venue_address;
        }

        public String getServices_s_id() {
            return services_s_id;
        }

        public String getServices_name() {
            return services_name;
        }

        public String getServices_m_price() {
            return services_m_price;
        }

        public String getServices_intro() {
            return services_intro;
        }

        public String getServices_number() {
            return services_number;
        }

        public String getClassify_id() {
            return classify_id;
        }

        public String getBalance() {
            return balance;
        }

        public String getM_price() {
            return m_price;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getCoupon_uid() {
            return coupon_uid;
        }

        public String getUsage() {
            return usage;
        }
    }
}
