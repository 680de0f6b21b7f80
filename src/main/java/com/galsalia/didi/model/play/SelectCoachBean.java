/*
 * Read-only holder for a venue's course-coach list: status code, description, and one entry per
 * coach with coach id, venue id, name, avatar and introduction strings.
 */
package com.galsalia.didi.model.play;

import java.util.List;

/**
 * 场馆的套课教练列表（api/Venue/new_tao_class）
 */
public class SelectCoachBean {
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
     * Each entry carries both the coach id and the venue id, so one entry alone holds both keys.
     */
    public static class ResultBean {
        //教练id
        private String id;
        //场馆id
        private String cg_id;
        private String name;
        //头像
        private String faceurl;
        //教练简介
        private String detaildes;

        public String getId() {
            return id;
        }

        public String getCg_id() {
            return cg_id;
        }

        public String getName() {
            return name;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public String getDetaildes() {
            return detaildes;
        }
    }
}
