/*
 * Holds a response made of a code, a description and a nested ResultBean with account fields, each
 * readable through a getter. The top level also has setters, so it can be built or changed in
 * code. The nested ResultBean has getters only, and with no setters and no constructor taking
 * values, its private fields can be assigned only by reflection. Every field reads as null until
 * something assigns it.
 */
package com.galsalia.didi.model.login.bean;

public class LoginBean {
    private String code;
    private String description;
    /**
     * Null until set, so callers must check getResult() before calling any ResultBean getter, or
     * they get a NullPointerException.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so instances exist without an enclosing LoginBean. Every field is a
     * String, including create_time, updatetime and the count fields, so any arithmetic or date
     * handling must parse the text first and cope with null or non-numeric values.
     */
    public static class ResultBean {
        private String a_id;
        private String addtime;
        private String audit;
        private String badgecount;
        private String city;
        private String classify;
        private String country;
        private String create_time;
        private String footcount;
        private String headimgurl;
        private String is_member;
        private String mobile;
        private String nickname;
        private String openid;
        private String openid_qq;
        private String openid_sina;
        private String openid_wechat;
        private String origin_mobile_uid;
        private String province;
        private String scorecount;
        private String sex;
        private String status;
        private String ticketcount;
        /**
         * Kept as an opaque String that nothing here checks for form or presence, so an absent
         * value reads back as null.
         */
        private String token;
        private String updatetime;

        public String getA_id() {
            return a_id;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getAudit() {
            return audit;
        }

        public String getBadgecount() {
            return badgecount;
        }

        public String getCity() {
            return city;
        }

        public String getClassify() {
            return classify;
        }

        public String getCountry() {
            return country;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFootcount() {
            return footcount;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public String getOpenid_qq() {
            return openid_qq;
        }

        public String getOpenid_sina() {
            return openid_sina;
        }

        public String getOpenid_wechat() {
            return openid_wechat;
        }

        public String getOrigin_mobile_uid() {
            return origin_mobile_uid;
        }

        public String getProvince() {
            return province;
        }

        public String getScorecount() {
            return scorecount;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public String getTicketcount() {
            return ticketcount;
        }

        public String getToken() {
            return token;
        }

        public String getUpdatetime() {
            return updatetime;
        }
    }
}
