/*
 * Holds a response with a code, a description and one ResultBean that carries a record's text
 * fields, an image list and a list of ReviewBean entries. Only the outer fields can be replaced
 * through setters. The nested classes expose getters alone, so their fields keep whatever a
 * reflective mapper or other direct field writer put there, or their defaults. The ResultBean
 * fields match NewFacilityDetitalBean.ResultBean, except that count and review take the place of
 * list.
 */
package com.galsalia.didi.model.play;

import java.util.List;

public class NewFacilityAssessBean {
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

    public static class ResultBean {
        private String id;
        private String name;
        private String c_id;
        private String a_id;
        private String address;
        private String tel;
        private String status;
        /**
         * lon and lat are text, so a caller that needs coordinates must parse them and cope with
         * null or non-numeric values.
         */
        private String lon;
        private String lat;
        private String level;
        private String price;
        private String m_price;
        /**
         * Holiday prices are separate strings beside price and m_price; nothing here chooses
         * between them, so callers make that choice.
         */
        private String holiday_price;
        private String holiday_m_price;
        private String intro;
        private String stick;
        private String comes;
        /**
         * count is kept apart from review, and nothing here ties this number to the review list's
         * size, so the two can differ.
         */
        private int count;
        private List<String> urltt;
        private List<ReviewBean> review;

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

        public int getCount() {
            return count;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this bean;
         * it is null when the list was never set.
         */
        public List<String> getUrltt() {
            return urltt;
        }

        public List<ReviewBean> getReview() {
            return review;
        }

        public static class ReviewBean {
            private String id;
            private String nickname;
            private String headimgurl;
            private String d_id;
            /**
             * o_id is typed Object rather than String, so the value can have any shape; check its
             * type before casting.
             */
            private Object o_id;
            private String v_id;
            private String state;
            private String status;
            /**
             * star is text, so a rating must be parsed before any arithmetic.
             */
            private String star;
            private String startime;
            private String content;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getStar() {
                return star;
            }

            public String getD_id() {
                return d_id;
            }

            public String getV_id() {
                return v_id;
            }

            public String getState() {
                return state;
            }

            public String getStatus() {
                return status;
            }

            public String getStartime() {
                return startime;
            }

            public Object getO_id() {
                return o_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }
        }
    }
}
