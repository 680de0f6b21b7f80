/*
 * Read-only holder for the phone-number change reply; only the code string is exposed.
 */
package com.galsalia.didi.model.my.edit.bean;

/**
 * 修改手机号结果（api/Personage/updatephone）
 */
public class EditPwdBean {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }
}
