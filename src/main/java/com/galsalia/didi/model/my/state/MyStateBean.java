/*
 * Read-only holder for a personal space page, mine or another user's: status code, description,
 * and a result with profile fields, counts, follow relation and the list of posts. Only
 * DynamicBean.status has a setter, so a post's like state is the one value that can be changed in
 * place after loading.
 */
package com.galsalia.didi.model.my.state;

import java.util.List;

/**
 * 个人空间：我的（或他人的）资料和动态列表（api/Personage/mydynamic）
 */
public class MyStateBean {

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
         * nickname : 昵称
         * fs : 粉丝数
         * gz : 关注数
         * touxiang : 头像
         * bg_imgurl : 背景图
         * u_gz : 我与此人的关注关系 0未关注 1已关注 2互相关注
         * dynamic : 动态列表
         */
        private String nickname;
        /**
         * fs and gz are primitive ints, so a missing count reads as 0.
         */
        private int fs;
        private int gz;
        private String touxiang;
        private String bg_imgurl;
        /**
         * Primitive int holding 0, 1 or 2 as described above; a missing value reads as 0, the same
         * as not following.
         */
        private int u_gz;
        private List<DynamicBean> dynamic;

        public String getNickname() {
            return nickname;
        }

        public int getFs() {
            return fs;
        }

        public int getGz() {
            return gz;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public String getBg_imgurl() {
            return bg_imgurl;
        }

        public int getU_gz() {
            return u_gz;
        }

        public List<DynamicBean> getDynamic() {
            return dynamic;
        }

        public static class DynamicBean {
            /**
             * id : 动态id
             * r_content : 内容
             * r_time : 发布时间
             * nickname : 发布人昵称
             * headimgurl : 发布人头像
             * url : 图片
             * status : 1 为我已喜欢
             */
            private String id;
            private String r_content;
            private String r_time;
            private String nickname;
            private String headimgurl;
            /**
             * May be null when the key is absent, or empty, so check the size before indexing.
             */
            private List<String> url;
            /**
             * A string, so the liked case is tested with "1".equals(status), which is also false
             * for null.
             */
            private String status;

            public String getId() {
                return id;
            }

            public String getR_content() {
                return r_content;
            }

            public String getR_time() {
                return r_time;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public List<String> getUrl() {
                return url;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Changing status here alters only this in-memory entry, not the server's record.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
