/*
 * Holds a confirmation reply as an int code and one result whose seven fields are all text, so
 * times and counts arrive as strings to parse.
 */
package com.galsalia.didi.entity;

/**
 * Reply of CONFIRM_RESERVATION: the reservation to confirm.
 */
public class ConfirmReservationBean {
    private int code;
    /**
     * Stays null unless filled, so check it before calling its getters.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String number;
        private String name;
        /**
         * time and s_time are both strings here; any date handling must parse them.
         */
        private String time;
        private String s_time;
        private String address;
        private String v_name;
        private String num;

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getS_time() {
            return s_time;
        }

        public String getAddress() {
            return address;
        }

        public String getV_name() {
            return v_name;
        }

        public String getNum() {
            return num;
        }
    }
}
