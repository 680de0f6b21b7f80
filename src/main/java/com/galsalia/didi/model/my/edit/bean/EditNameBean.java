/*
 * Read-only holder for the nickname change reply; only code is exposed through a getter.
 */
package com.galsalia.didi.model.my.edit.bean;

/**
 * 修改昵称结果（api/Personage/redactName）
 */
public class EditNameBean {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }
}
