/*
 * Read-only holder for a coach detail page: status code, description, and a result pairing one
 * coach's profile with the list of course packages that coach offers. The two parts are
 * independent, and either can be null.
 */
package com.galsalia.didi.model.play;

import java.util.List;

/**
 * 教练详情（api/Venue/new_coach_detail1）：教练信息和他的服务
 */
public class NewCoachServiceBean {
    private String code;
    private String description;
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
         * Null when the reply has no coach object; the list below can still be present.
         */
        private CoachBean coach;
        private List<ListBean> list;

        public CoachBean getCoach() {
            return coach;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every figure here, including rating, people served and years, is a string, so it
         * displays as sent and needs parsing for any comparison.
         */
        public static class CoachBean {
            private String name;
            //教练简介
            private String detaildes;
            //好评率
            private String scale;
            //服务人数
            private String peoples;
            //教龄
            private String year;
            //头像
            private String faceurl;

            public String getName() {
                return name;
            }

            public String getDetaildes() {
                return detaildes;
            }

            public String getScale() {
                return scale;
            }

            public String getPeoples() {
                return peoples;
            }

            public String getYear() {
                return year;
            }

            public String getFaceurl() {
                return faceurl;
            }
        }

        /**
         * 教练的一项服务（套课）
         */
        public static class ListBean {
            private String s_id;
            private String name;
            private String intro;
            //课时数
            private String number;
            /**
             * Price is text, and number is the lesson count as text too, so a per-lesson price
             * needs both parsed. For example, 600 over 10 gives 60.
             */
            private String price;

            public String getS_id() {
                return s_id;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public String getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
