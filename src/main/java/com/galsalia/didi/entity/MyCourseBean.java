/*
 * Holds the user's course list as an int code and a list of cards. Each card's twelve fields are
 * all text, including the status.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of COURSE_USER: the user's course cards.
 */
public class MyCourseBean {
    private int code;
    /**
     * Null unless filled, so check it before iterating.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * stauts "1".."6": 待成行, 预约中, 已预约, 已完成, 约满, 已过期.
     */
    public static class ResultBean {
        private String logo;
        private String s_id;
        /**
         * id and s_id are two separate values; do not swap one for the other.
         */
        private String id;
        private String name;
        private String cname;
        private String hour;
        private String create_time;
        private String class_type;
        /**
         * num and number are two separate fields, both text.
         */
        private String num;
        private String number;
        /**
         * arrival_time and create_time are text; parse them before any date math.
         */
        private String arrival_time;
        /**
         * Text, so compare it with "1" through "6" as strings, not ints.
         */
        private String stauts;

        public String getLogo() {
            return logo;
        }

        public String getS_id() {
            return s_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCname() {
            return cname;
        }

        public String getHour() {
            return hour;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getClass_type() {
            return class_type;
        }

        public String getNum() {
            return num;
        }

        public String getNumber() {
            return number;
        }

        public String getArrival_time() {
            return arrival_time;
        }

        public String getStauts() {
            return stauts;
        }
    }
}
