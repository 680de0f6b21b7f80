/*
 * Holds a response with a code, a description and one ResultBean that nests three levels deep. The
 * result holds a list of ArticleBean, and each ArticleBean holds at most one RepeaterBean. Only
 * the outer three fields and ArticleBean's dz have setters; everything else is read through
 * getters and is filled by direct field writes or left at null or 0. Lists are returned as the
 * stored objects, so callers share them with the bean.
 */
package com.galsalia.didi.model.state.bean;

import java.util.List;

public class DynamicDetitalBean {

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
        private String r_content;
        private String r_time;
        private String pb;
        private String u_id;
        private String nickname;
        private String headimgurl;
        /**
         * love is a String and lover is an int; they are separate fields, so reading one says
         * nothing about the other.
         */
        private String love;
        private int lover;
        private int u_zt;
        /**
         * The int counters read 0 when absent, so a zero cannot be told apart from a missing
         * value; nothing here ties articlecount to the size of article.
         */
        private int articlecount;
        private int countloveheadimgurl;
        private int attention;
        /**
         * url, article and imgurl stay null when never filled, so iterate over them only after a
         * null check.
         */
        private List<String> url;
        private List<ArticleBean> article;
        private List<String> imgurl;

        public int getArticlecount() {
            return articlecount;
        }

        public int getAttention() {
            return attention;
        }

        public int getCountloveheadimgurl() {
            return countloveheadimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getId() {
            return id;
        }

        public String getLove() {
            return love;
        }

        public int getLover() {
            return lover;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPb() {
            return pb;
        }

        public String getR_content() {
            return r_content;
        }

        public String getR_time() {
            return r_time;
        }

        public String getU_id() {
            return u_id;
        }

        public int getU_zt() {
            return u_zt;
        }

        /**
         * Editing items fetched here, for example with setDz, changes them inside this bean as
         * well.
         */
        public List<ArticleBean> getArticle() {
            return article;
        }

        public List<String> getImgurl() {
            return imgurl;
        }

        public List<String> getUrl() {
            return url;
        }

        public static class ArticleBean {
            private String id;
            private String u_id;
            private String c_time;
            private String content;
            private String articleimgurl;
            private int dz;
            private String pb;
            private String nickname;
            /**
             * repeater is a single nested object, not a list, so each article carries at most one;
             * it is null when absent.
             */
            private RepeaterBean repeater;

            public String getArticleimgurl() {
                return articleimgurl;
            }

            public String getC_time() {
                return c_time;
            }

            public String getContent() {
                return content;
            }

            public int getDz() {
                return dz;
            }

            /**
             * This is the one setter among the nested classes, so dz is the only nested value that
             * can be changed on an existing instance; no range is enforced.
             */
            public void setDz(int dz) {
                this.dz = dz;
            }

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPb() {
                return pb;
            }

            public RepeaterBean getRepeater() {
                return repeater;
            }

            public String getU_id() {
                return u_id;
            }

            public static class RepeaterBean {
                private String c_time;
                private String content;
                private String nickname;
                private String pb;

                public String getC_time() {
                    return c_time;
                }

                public String getContent() {
                    return content;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getPb() {
                    return pb;
                }
            }
        }
    }
}
