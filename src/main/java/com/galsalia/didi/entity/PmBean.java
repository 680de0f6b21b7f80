/*
 * Holds one boolean flag that is set by the constructor and read or replaced through its getter
 * and setter.
 */
package com.galsalia.didi.entity;

public class PmBean {
    boolean ispm;

    public PmBean(boolean ispm) {
        this.ispm = ispm;
    }

    public boolean isIspm() {
        return ispm;
    }

    public void setIspm(boolean ispm) {
        this.ispm = ispm;
    }
}
