/*
 * Read-only holder for the self-practice package list: status code, description, and one entry per
 * package with id, name, introduction, session count and member price.
 */
package com.galsalia.didi.model.play;

import java.util.List;

/**
 * 自助练习套餐列表（api/Venue/zzlx）
 */
public class SelectExerciseBean {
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
     * Count and member price are strings, so a per-session figure needs both parsed first. For
     * example, "100.00" over "5" gives 20.
     */
    public static class ResultBean {
        private String s_id;
        private String name;
        private String intro;
        //次数
        private String number;
        //会员价
        private String m_price;

        public String getS_id() {
            return s_id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public String getNumber() {
            return number;
        }

        public String getM_price() {
            return m_price;
        }
    }
}
