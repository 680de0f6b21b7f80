/*
 * Read-only holder for the Di card activation reply; only the description string has a getter.
 */
package com.galsalia.didi.model.my.dicard;

/**
 * 激活Di卡结果（api/Personage/activate），description 为提示
 */
public class ActivateDicardBean {

    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
