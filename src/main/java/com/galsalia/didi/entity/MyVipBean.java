package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of BOOKING_DATE: whether the user is a member and the venue's bookable dates.
 */
public class MyVipBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int is_vip;
        private List<ContentBean> content;

        public int getIs_vip() {
            return is_vip;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * date yyyy-MM-dd; is_vip_day 1 on a member day; status 0 bookable, 1 full, 2/3 member limit reached.
         */
        public static class ContentBean {
            private String date;
            private int is_vip_day;
            private String price;
            private String vip_price;
            private int status;

            public String getDate() {
                return date;
            }

            public int getIs_vip_day() {
                return is_vip_day;
            }

            public String getPrice() {
                return price;
            }

            public String getVip_price() {
                return vip_price;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
