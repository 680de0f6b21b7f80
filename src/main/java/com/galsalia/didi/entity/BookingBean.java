/*
 * Reaches the page through three levels: getResult, then getContent on ResultBean, then getContent
 * on ContentBeanX gives the list of ContentBean venues. Each level only holds fields behind
 * getters, and nothing here assigns them, so a missing level stays null and callers must check
 * each step.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of HOME_DETAIL with source booking: one page of bookable venues. is_vip, is_vip_buy and
 * status describe the user; content.content holds the page.
 */
public class BookingBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The three user values are plain ints with no range checked here; the meaning of each
         * value is left to the code that reads them.
         */
        private int is_vip;
        private int is_vip_buy;
        private int status;
        private ContentBeanX content;

        public int getIs_vip() {
            return is_vip;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public int getStatus() {
            return status;
        }

        public ContentBeanX getContent() {
            return content;
        }

        public static class ContentBeanX {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * One venue. state 1 is a member day; distance is in metres or "error".
             */
            public static class ContentBean {
                private String id;
                private int state;
                /**
                 * All five prices are strings, as is id; parsing one with Double.parseDouble
                 * throws NumberFormatException on non-numeric text and NullPointerException when
                 * the field is null.
                 */
                private String price;
                private String vip_price;
                private String holiday_price;
                private String holiday_vip_price;
                private String vip_day_price;
                /**
                 * Compare with "error" before parsing, since that value is not a number.
                 */
                private String distance;
                private String name;
                private String address;
                private String url;

                public String getId() {
                    return id;
                }

                public int getState() {
                    return state;
                }

                public String getPrice() {
                    return price;
                }

                public String getVip_price() {
                    return vip_price;
                }

                public String getHoliday_price() {
                    return holiday_price;
                }

                public String getHoliday_vip_price() {
                    return holiday_vip_price;
                }

                public String getVip_day_price() {
                    return vip_day_price;
                }

                public String getDistance() {
                    return distance;
                }

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
