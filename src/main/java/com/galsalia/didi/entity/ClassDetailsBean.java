/*
 * Models a three-level reply: result holds a membership flag and a wrapper, whose content list
 * holds categories, each with a list of class entries. Callers reach a class as
 * getResult().getContent().getContent().get(0).getValue().get(i). Each step can be null, and index
 * 0 throws on an empty list. Only getters exist, so values come from whatever fills the private
 * fields.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of HOME_DETAIL with source course and cid: the classes of one course category.
 * content.content[0] is the category; its value list holds the classes.
 */
public class ClassDetailsBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * An int flag, so an absent key reads as 0.
         */
        private int is_vip;
        private ContentBeanX content;

        public int getIs_vip() {
            return is_vip;
        }

        public ContentBeanX getContent() {
            return content;
        }

        /**
         * Wrapper around the category list; it adds no fields of its own.
         */
        public static class ContentBeanX {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                private String name;
                private List<ValueBean> value;

                public String getName() {
                    return name;
                }

                public List<ValueBean> getValue() {
                    return value;
                }

                /**
                 * One class entry; unlike CourseBean's entries it also carries vip_price.
                 */
                public static class ValueBean {
                    private String id;
                    private String logo;
                    private String cname;
                    private String name;
                    private String explain;
                    /**
                     * price, vip_price and hour are text and must be parsed for any arithmetic.
                     */
                    private String price;
                    private String vip_price;
                    private String hour;

                    public String getId() {
                        return id;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public String getCname() {
                        return cname;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getExplain() {
                        return explain;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getVip_price() {
                        return vip_price;
                    }

                    public String getHour() {
                        return hour;
                    }
                }
            }
        }
    }
}
