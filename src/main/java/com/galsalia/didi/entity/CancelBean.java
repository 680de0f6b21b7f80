/*
 * Carries only the int status code of a cancellation reply.
 */
package com.galsalia.didi.entity;

/**
 * Reply of CANCEL_RESERVATION.
 */
public class CancelBean {
    private int code;

    public int getCode() {
        return code;
    }
}
