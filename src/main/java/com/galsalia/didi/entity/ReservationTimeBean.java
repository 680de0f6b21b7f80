package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of MYCOURSE_RESERVATION: the days (yyyy-MM-dd) a lesson can be booked.
 */
public class ReservationTimeBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String day;

        public String getDay() {
            return day;
        }
    }
}
