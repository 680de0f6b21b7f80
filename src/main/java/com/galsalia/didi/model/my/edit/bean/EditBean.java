/*
 * Read-only holder for the profile on the edit page: status code, description, and a nested result
 * with avatar URL, nickname and mobile number as strings.
 */
package com.galsalia.didi.model.my.edit.bean;

/**
 * 编辑资料页的个人信息（api/Personage/redact）
 */
public class EditBean {

    private String code;
    private String description;
    /**
     * Null if the reply carried no result object, so check getResult() before reading its fields.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * headimgurl : 头像
         * nickname : 昵称
         * mobile : 手机号
         */
        private String headimgurl;
        private String nickname;
        private String mobile;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
