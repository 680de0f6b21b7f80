/*
 * Read-only holder for one page of a coach's user reviews: status code, description, and a result
 * with the total review count and this page's reviews.
 */
package com.galsalia.didi.model.play;

import java.util.List;

/**
 * 教练的用户评价（api/Venue/new_coach_detail2），按页返回
 */
public class NewCoachAssessBean {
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
        //评价总数
        private int count;
        /**
         * Holds only the current page; null when absent.
         */
        private List<ReviewBean> review;

        public int getCount() {
            return count;
        }

        public List<ReviewBean> getReview() {
            return review;
        }

        public static class ReviewBean {
            private String nickname;
            private String headimgurl;
            //评价时间 yyyy-MM-dd HH:mm:ss
            private String startime;
            private String content;

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getStartime() {
                return startime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
