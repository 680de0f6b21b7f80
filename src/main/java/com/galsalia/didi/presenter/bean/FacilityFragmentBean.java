package com.galsalia.didi.presenter.bean;

import java.util.List;

/**
 * Gson model of the court booking page (api/Venue/play). Field names must match the JSON keys.
 */
public class FacilityFragmentBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * days, week and info run in parallel: one entry per bookable day. venue is the venue name.
     */
    public static class ResultBean {
        private List<String> days;
        private List<String> week;
        private List<InfoBean> info;
        private String venue;

        public List<String> getDays() {
            return days;
        }

        public List<String> getWeek() {
            return week;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getVenue() {
            return venue;
        }

        /**
         * Prices of one day: price for non-members, m_price for members.
         */
        public static class InfoBean {
            private String price;
            private String m_price;

            public String getPrice() {
                return price;
            }

            public String getM_price() {
                return m_price;
            }
        }
    }
}
