/*
 * Wraps a reservation answer two levels deep: result, then subject_details with state, verify, a
 * recommend list and return_time, all text.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of RESERVE_RESERVATION: the venue's answer to a reservation.
 */
public class ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null unless filled; check it and result before reading state.
         */
        private Subject_detailsBean subject_details;

        public Subject_detailsBean getSubject_details() {
            return subject_details;
        }

        public static class Subject_detailsBean {
            /**
             * state is text, so compare it as a string.
             */
            private String state;
            private String verify;
            /**
             * A list of strings that may be null; check it before iterating.
             */
            private List<String> recommend;
            private String return_time;

            public String getState() {
                return state;
            }

            public String getVerify() {
                return verify;
            }

            public List<String> getRecommend() {
                return recommend;
            }

            public String getReturn_time() {
                return return_time;
            }
        }
    }
}
