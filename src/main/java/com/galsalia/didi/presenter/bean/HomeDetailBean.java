/*
 * Holds a parsed home-detail response: a code and a description, plus a ResultBean with three
 * lists, lunbo, lisai and article, each with its own item type. Field names must match the JSON
 * keys, because a reflection-based parser such as Gson fills private fields by name without
 * setters, so renaming a field breaks its mapping. LayoutAdapter reads getLogo and getEs from
 * LisaiBean items. The only int is m_love in ArticleBean; all other values are strings that
 * callers convert themselves.
 */
package com.galsalia.didi.presenter.bean;

import java.util.List;

public class HomeDetailBean {

    /**
     * Status is kept as text, so compare it with "200" as a string, not as a number.
     */
    private String code;
    private ResultBean result;
    private String description;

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
     * Only this nested class has setters, which let callers replace a list after parsing; a list
     * stays null when its key is absent from the JSON.
     */
    public static class ResultBean {
        private List<LunboBean> lunbo;
        private List<LisaiBean> lisai;
        private List<ArticleBean> article;

        public List<LunboBean> getLunbo() {
            return lunbo;
        }

        public void setLunbo(List<LunboBean> lunbo) {
            this.lunbo = lunbo;
        }

        public List<LisaiBean> getLisai() {
            return lisai;
        }

        public void setLisai(List<LisaiBean> lisai) {
            this.lisai = lisai;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }


        public static class LunboBean {
            private String id;
            private String location;
            private String url;
            private String place;
            private String explain;

            public String getId() {
                return id;
            }

            public String getLocation() {
                return location;
            }

            public String getUrl() {
                return url;
            }

            public String getExplain() {
                return explain;
            }

            public String getPlace() {
                return place;
            }

        }

        /**
         * getLogo may be empty or null; in that case LayoutAdapter shows a placeholder image
         * instead.
         */
        public static class LisaiBean {
            private String id;
            private String logo;
            private String title;
            private String rule;
            private String es;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }


            public String getRule() {
                return rule;
            }

            public String getEs() {
                return es;
            }

        }

        /**
         * m_love is an int while love is a string, so the two can't be compared without converting
         * love.
         */
        public static class ArticleBean {
            private String id;
            private String title;
            private String r_time;
            private String browse;
            private String love;
            private String picture;
            private int m_love;


            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getR_time() {
                return r_time;
            }

            public String getBrowse() {
                return browse;
            }

            public String getLove() {
                return love;
            }

            public String getPicture() {
                return picture;
            }

            public int getM_love() {
                return m_love;
            }

        }
    }
}
