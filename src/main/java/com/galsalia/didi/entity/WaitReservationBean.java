/*
 * Holds one pending reservation as an int code plus a result with fourteen text fields covering
 * ids, venue position, times, names, a title and an article.
 */
package com.galsalia.didi.entity;

/**
 * Reply of WAIT_RESERVATION: a reservation with its venue and lesson.
 */
public class WaitReservationBean {
    private int code;
    /**
     * Null unless filled, so check it before reading any field.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Three separate identifiers, id, k_id and s_id, each text.
         */
        private String id;
        private String k_id;
        private String s_id;
        private String name;
        /**
         * lat and lon are strings; parse them to numbers before any coordinate math.
         */
        private String lat;
        private String lon;
        /**
         * t_time and timeofappointment are two different time fields, both text.
         */
        private String t_time;
        private String address;
        private String c_name;
        private String s_name;
        private String timeofappointment;
        /**
         * num is text; parse it before arithmetic.
         */
        private String num;
        private String title;
        private String article;

        public String getId() {
            return id;
        }

        public String getK_id() {
            return k_id;
        }

        public String getS_id() {
            return s_id;
        }

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getT_time() {
            return t_time;
        }

        public String getAddress() {
            return address;
        }

        public String getC_name() {
            return c_name;
        }

        public String getS_name() {
            return s_name;
        }

        public String getTimeofappointment() {
            return timeofappointment;
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getArticle() {
            return article;
        }
    }
}
