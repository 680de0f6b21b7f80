/*
 * Holds the venue list as an int code plus a list of id and name pairs; the list stays null unless
 * filled.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of MYCOURSE_RESERVATION_PLACE: the venues open on the chosen day.
 */
public class ReservationVenueBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id is text, not a number.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
