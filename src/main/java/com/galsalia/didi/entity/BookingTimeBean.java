package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of BOOKING_TIME: the slots (HH:mm) of a day; count 1 bookable, 0 not.
 */
public class BookingTimeBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String time;
        private int count;

        public String getTime() {
            return time;
        }

        public int getCount() {
            return count;
        }
    }
}
