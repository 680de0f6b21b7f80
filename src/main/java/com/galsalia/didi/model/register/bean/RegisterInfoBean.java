/*
 * Holds a response with a code, a description and one ResultBean of profile values such as
 * nickname, mobile, token and several counts. Only the outer three fields have setters. The
 * ResultBean can only be read through its getters, so its values come from direct field writes and
 * otherwise stay null, or 0 for zt. Every ResultBean value apart from zt is a String, so flags,
 * timestamps and counts all need parsing by the reader.
 */
package com.galsalia.didi.model.register.bean;

public class RegisterInfoBean {
    private String code;
    private String description;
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
     * Keeps openid and the three suffixed openid fields separately, so any one of them can be null
     * while the others are set.
     */
    public static class ResultBean {
        private String a_id;
        private String nickname;
        private String openid;
        private String status;
        private String openid_qq;
        private String openid_wechat;
        private String openid_sina;
        /**
         * addtime, updatetime and create_time are kept as raw text; nothing here parses or
         * compares them.
         */
        private String addtime;
        private String updatetime;
        /**
         * is_member and audit are strings, not booleans, so checks must compare text and treat
         * null as a separate case.
         */
        private String is_member;
        private String token;
        private String mobile;
        private String headimgurl;
        private String audit;
        private String classify;
        /**
         * This is the only primitive field, so it reads 0 when absent rather than null.
         */
        private int zt;
        private String origin_mobile_uid;
        private String create_time;
        private String sex;
        /**
         * The four count fields are text, so numeric use needs parsing and a fallback for null or
         * non-numeric values.
         */
        private String scorecount;
        private String badgecount;
        private String ticketcount;
        private String footcount;
        private String province;
        private String city;
        private String country;

        public String getA_id() {
            return a_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public String getStatus() {
            return status;
        }

        public String getOpenid_qq() {
            return openid_qq;
        }

        public String getOpenid_wechat() {
            return openid_wechat;
        }

        public String getOpenid_sina() {
            return openid_sina;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getAudit() {
            return audit;
        }

        public String getClassify() {
            return classify;
        }

        public int getZt() {
            return zt;
        }

        public String getOrigin_mobile_uid() {
            return origin_mobile_uid;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSex() {
            return sex;
        }

        public String getScorecount() {
            return scorecount;
        }

        public String getBadgecount() {
            return badgecount;
        }

        public String getTicketcount() {
            return ticketcount;
        }

        public String getFootcount() {
            return footcount;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }
    }
}
