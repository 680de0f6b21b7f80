/*
 * Read-only holder for one page of venues under a sport category: status code, description, and
 * per venue its id, name, picture, level, booking count, distance and a list of named services.
 */
package com.galsalia.didi.model.play;

import java.util.List;

/**
 * 运动场馆列表（api/Exercise/exerciseList）：某一运动分类下离我最近的场馆，按页返回
 */
public class VenueDataBean {
    private String code;
    private String description;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * level, comes and juli are all strings. The featured-tag test is "3".equals(level), and
     * distance needs parsing before sorting or rounding, for example "1.25" km.
     */
    public static class ResultBean {
        private String id;
        private String name;
        //场馆图片
        private String url;
        //场馆等级，"3" 显示特色标签
        private String level;
        //预定人数
        private String comes;
        //距离（km）
        private String juli;
        //场馆服务
        private List<ServicesBean> services;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getLevel() {
            return level;
        }

        public String getComes() {
            return comes;
        }

        public String getJuli() {
            return juli;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        /**
         * Holds only a name per service; the services list may be null when absent.
         */
        public static class ServicesBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
