/*
 * Carries a server reply for phone binding: a code, a description and a nested result with the
 * user's account fields. Objects are read-only through getters. With no setters or constructors,
 * the fields stay null unless something fills them reflectively, such as a JSON mapper matching
 * the snake_case names.
 */
package com.galsalia.didi.model.login;

public class BindPhoneBean {

    /**
     * Kept as a String, so callers compare codes as text rather than as numbers.
     */
    private String code;
    private String description;
    /**
     * Null until populated; callers should check it before reading nested fields.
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

    /**
     * Declared static, so instances need no enclosing BindPhoneBean.
     */
    public static class ResultBean {

        private String audit;
        private String footcount;
        /**
         * Time fields such as create_time, updatetime and addtime are raw Strings; no date parsing
         * or format is applied.
         */
        private String create_time;
        private String openid_qq;
        private String updatetime;
        private String city;
        private String is_member;
        private String province;
        private String classify;
        private String openid_sina;
        private String badgecount;
        private String country;
        /**
         * Count, balance and flag fields are all Strings, so callers must parse them and handle
         * null or non-numeric text themselves.
         */
        private String scorecount;
        /**
         * a_id, token and origin_mobile_uid are opaque text here; nothing in this class checks or
         * transforms them.
         */
        private String a_id;
        private String token;
        private String mobile;
        private String addtime;
        private String ticketcount;
        private String openid_wechat;
        private String headimgurl;
        private String openid;
        private String origin_mobile_uid;
        private String sex;
        private String status;
        private String balance;
        private String nickname;

        public String getAudit() {
            return audit;
        }

        public String getFootcount() {
            return footcount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOpenid_qq() {
            return openid_qq;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getCity() {
            return city;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getProvince() {
            return province;
        }

        public String getClassify() {
            return classify;
        }

        public String getOpenid_sina() {
            return openid_sina;
        }

        public String getBadgecount() {
            return badgecount;
        }

        public String getCountry() {
            return country;
        }

        public String getScorecount() {
            return scorecount;
        }

        public String getA_id() {
            return a_id;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getTicketcount() {
            return ticketcount;
        }

        public String getOpenid_wechat() {
            return openid_wechat;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getOpenid() {
            return openid;
        }

        public String getOrigin_mobile_uid() {
            return origin_mobile_uid;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public String getBalance() {
            return balance;
        }

        /**
         * Like every getter here, returns the field as stored, with no defaulting, so null passes
         * straight through.
         */
        public String getNickname() {
            return nickname;
        }
    }
}
