/*
 * Holds a response with a code, a description and one ResultBean that describes a record through
 * text fields, an image list and a list of ListBean entries. Outer fields have setters and nested
 * ones have only getters, so nested values come only from direct field writes or stay at their
 * null defaults. Every nested value is a String or a list of Strings, which leaves all numeric
 * parsing to callers.
 */
package com.galsalia.didi.model.play;

import java.util.List;

public class NewFacilityDetitalBean {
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
     * Shares its field set with NewFacilityAssessBean.ResultBean, except that list replaces the
     * count and review fields found there.
     */
    public static class ResultBean {
        private String id;
        private String name;
        private String c_id;
        private String a_id;
        private String address;
        private String tel;
        private String status;
        private String lon;
        private String lat;
        private String level;
        private String price;
        private String m_price;
        private String holiday_price;
        private String holiday_m_price;
        private String intro;
        private String stick;
        private String comes;
        /**
         * Holds plain strings; nothing here checks their form, so consumers must handle null
         * entries and an absent list.
         */
        private List<String> urltt;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getC_id() {
            return c_id;
        }

        public String getA_id() {
            return a_id;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getStatus() {
            return status;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }

        public String getLevel() {
            return level;
        }

        public String getPrice() {
            return price;
        }

        public String getM_price() {
            return m_price;
        }

        public String getHoliday_price() {
            return holiday_price;
        }

        public String getHoliday_m_price() {
            return holiday_m_price;
        }

        public String getIntro() {
            return intro;
        }

        public String getStick() {
            return stick;
        }

        public String getComes() {
            return comes;
        }

        public List<String> getUrltt() {
            return urltt;
        }

        /**
         * Returns the live list, so adding or removing through it changes this bean; it is null if
         * the list was never filled.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each entry pairs a name and intro with s_id and a price string; the price is not parsed
         * or validated here.
         */
        public static class ListBean {
            private String name;
            private String intro;
            private String s_id;
            private String price;

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public String getS_id() {
                return s_id;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
