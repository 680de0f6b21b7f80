/*
 * Holds a response made of a code, a description and a nested ResultBean. The top level has
 * getters and setters, while the nested fields can only be read. Most nested fields are Strings,
 * but js, ks and l_order are ints.
 */
package com.galsalia.didi.model.my.competition;

public class CompetitionDetitalBean {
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
     * With no setters and no constructor taking values, these fields can be filled only by
     * reflection, and any String field left unfilled reads as null.
     */
    public static class ResultBean {
        private String c_id;
        private String e_time;
        private String id;
        private String is_show;
        /**
         * js, ks and l_order are primitive ints, so a missing value reads as 0 rather than null
         * and cannot be told apart from a real 0.
         */
        private int js;
        private int ks;
        private int l_order;
        private String logo;
        private String ml_date;
        private String name;
        private String phone;
        private String playernum;
        /**
         * price, vprice and y_price are all text, so any sum or comparison between them must parse
         * each one first.
         */
        private String price;
        private String rule;
        private String s_time;
        private String su_time;
        private String title;
        private String v_id;
        private String vaddress;
        /**
         * vlat and vlon are Strings. Turning them into numbers with Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException when the field is
         * null.
         */
        private String vlat;
        private String vlon;
        private String vname;
        private String vprice;
        private String y_price;

        public String getC_id() {
            return c_id;
        }

        public String getE_time() {
            return e_time;
        }

        public String getId() {
            return id;
        }

        public String getIs_show() {
            return is_show;
        }

        public int getJs() {
            return js;
        }

        public int getKs() {
            return ks;
        }

        public int getL_order() {
            return l_order;
        }

        public String getLogo() {
            return logo;
        }

        public String getMl_date() {
            return ml_date;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPlayernum() {
            return playernum;
        }

        public String getPrice() {
            return price;
        }

        public String getRule() {
            return rule;
        }

        public String getS_time() {
            return s_time;
        }

        public String getSu_time() {
            return su_time;
        }

        public String getTitle() {
            return title;
        }

        public String getV_id() {
            return v_id;
        }

        public String getVaddress() {
            return vaddress;
        }

        public String getVlat() {
            return vlat;
        }

        public String getVlon() {
            return vlon;
        }

        public String getVname() {
            return vname;
        }

        public String getVprice() {
            return vprice;
        }

        public String getY_price() {
            return y_price;
        }
    }
}
