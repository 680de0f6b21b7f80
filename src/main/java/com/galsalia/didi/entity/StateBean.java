/*
 * Wraps a single mutable boolean, given at construction and read or changed afterwards through the
 * getter and setter.
 */
package com.galsalia.didi.entity;

public class StateBean {

    boolean istrus;

    public StateBean(boolean istrus) {
        this.istrus = istrus;
    }

    public boolean isIstrus() {
        return istrus;
    }

    public void setIstrus(boolean istrus) {
        this.istrus = istrus;
    }
}
