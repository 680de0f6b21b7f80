/*
 * Models the home page reply as one result with three independent lists: category tiles, service
 * sections and adverts. Each service section groups its own item list under a name and a cid.
 * Getters only return fields, so any list may be null when absent, and callers must check each one
 * before iterating.
 */
package com.galsalia.didi.entity;

import java.util.List;

/**
 * Reply of the home page: category logos, service sections and banner adverts.
 */
public class HomePageBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Category tiles; each tile's type string picks the feature it leads to.
         */
        private List<HomepageClassifyBean> homepageClassify;
        /**
         * Service sections, each a titled group of items.
         */
        private List<ServicesBean> services;
        private List<AdvertisementBean> advertisement;

        public List<HomepageClassifyBean> getHomepageClassify() {
            return homepageClassify;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        /**
         * type "1" trial classes, "2" courses, "3" venue booking.
         */
        public static class HomepageClassifyBean {
            /**
             * Kept as a string, so comparisons must use text values such as "1", not ints.
             */
            private String type;
            private String name;
            private String logo;

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class ServicesBean {
            private String name;
            /**
             * cid is text and belongs to the section, not to its items.
             */
            private String cid;
            private List<ValueBean> value;

            public String getName() {
                return name;
            }

            public String getCid() {
                return cid;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            /**
             * One item of a section; it uses c_name and img_url where course entries use cname and
             * logo.
             */
            public static class ValueBean {
                private String id;
                private String c_name;
                private String name;
                private String explain;
                /**
                 * price and hour are text; parse them before arithmetic.
                 */
                private String price;
                private String hour;
                private String img_url;

                public String getId() {
                    return id;
                }

                public String getC_name() {
                    return c_name;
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

                public String getImg_url() {
                    return img_url;
                }
            }
        }

        /**
         * One banner: an image address in logo plus a url, both text.
         */
        public static class AdvertisementBean {
            private String logo;
            private String url;

            public String getLogo() {
                return logo;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
