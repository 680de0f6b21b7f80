/*
 * Maps a list of cities, each an id and a display name; the list is null until filled.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of BOOING_CITY: the cities with bookable venues.
 */
public class CityInfoBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id is text, not an int.
         */
        private String id;
        private String city;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
