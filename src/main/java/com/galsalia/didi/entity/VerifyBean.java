package com.galsalia.didi.entity;

/**
 * Reply of VERIFY_PHONE. code is sent as text: 10011/10013/10014 not registered, 10012 registered,
 * 50010 daily code limit reached.
 */
public class VerifyBean {
    private String code;

    public String getCode() {
        return code;
    }
}
