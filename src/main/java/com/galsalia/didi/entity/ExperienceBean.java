/*
 * Models one page of trial classes: result, then a wrapper, then a flat list of entries, with no
 * category level as CourseBean has. Each entry is all text, including count, and every level may
 * be null if not filled.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of HOME_DETAIL with source tiyan: one page of trial classes.
 */
public class ExperienceBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ContentBeanX content;

        public ContentBeanX getContent() {
            return content;
        }

        /**
         * Wrapper whose only field is the entry list.
         */
        public static class ContentBeanX {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * One trial class, with the same fields as a course entry but count in place of hour.
             */
            public static class ContentBean {
                private String id;
                private String logo;
                private String cname;
                private String name;
                private String explain;
                /**
                 * price and count are strings; parse them before comparing or summing.
                 */
                private String price;
                private String count;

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

                public String getCount() {
                    return count;
                }
            }
        }
    }
}
