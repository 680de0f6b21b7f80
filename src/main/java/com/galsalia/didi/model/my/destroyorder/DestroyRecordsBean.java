/*
 * Holds a response whose result is a list of strings, readable only through getters. getResult()
 * returns the stored list itself, which may be null.
 */
package com.galsalia.didi.model.my.destroyorder;

import java.util.List;

public class DestroyRecordsBean {

    private String code;
    private String description;
    private List<String> result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getResult() {
        return result;
    }

}
