/*
 * Models search results as result, then a wrapper, then a flat list of entries. Each entry carries
 * five price fields (price, vip_price, holiday_price, holiday_vip_price, vip_day_price) plus
 * distance, name, address and url. Only state is an int; the rest are text.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Search reply with the same item shape as BookingBean.
 */
public class SouSuoInfoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ContentBeanX content;

        public ContentBeanX getContent() {
            return content;
        }

        /**
         * Wrapper holding only the entry list; each level can be null.
         */
        public static class ContentBeanX {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                /**
                 * The only int field, so an absent key reads as 0, not null.
                 */
                private int state;
                /**
                 * Prices are strings, so choosing among the five and comparing them needs parsing
                 * first.
                 */
                private String price;
                private String vip_price;
                private String holiday_price;
                private String holiday_vip_price;
                private String vip_day_price;
                /**
                 * distance is text too; parse it before sorting by it.
                 */
                private String distance;
                private String name;
                private String address;
                /**
                 * url is text, with no format check here.
                 */
                private String url;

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
