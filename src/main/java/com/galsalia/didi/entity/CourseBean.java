/*
 * Models the course list as result, then a wrapper, then a list of categories, each with an id, a
 * name and a list of class entries. Unlike ClassDetailsBean it carries no membership flag and its
 * entries have no vip_price, while each category here has its own id. Reading a class means
 * walking getResult().getContent().getContent(), then getValue(), and each level may be null.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of HOME_DETAIL with source course (no cid): the course categories, each with its classes.
 */
public class CourseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null unless filled; the category list is one level further down.
         */
        private ContentBeanX content;

        public ContentBeanX getContent() {
            return content;
        }

        public static class ContentBeanX {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                /**
                 * The category id, distinct from the class ids in its value list.
                 */
                private String id;
                private String name;
                private List<ValueBean> value;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ValueBean> getValue() {
                    return value;
                }

                /**
                 * One class entry within a category.
                 */
                public static class ValueBean {
                    private String id;
                    private String logo;
                    private String cname;
                    private String name;
                    private String explain;
                    private String price;
                    /**
                     * Text, so parse it before using it as a number.
                     */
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

                    public String getHour() {
                        return hour;
                    }
                }
            }
        }
    }
}
