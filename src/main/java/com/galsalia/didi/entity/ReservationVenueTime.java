package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of MYCOURSE_RESERVATION_PLACE_TIME: the venue's free slots (HH:mm).
 */
public class ReservationVenueTime {
    private int code;
    private List<String> result;

    public int getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
