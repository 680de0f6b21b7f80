/*
 * Read-only holder for the monthly-competition list: a status code, a description, and groups of
 * entries, each entry carrying id, title, rule and logo strings.
 */
package com.galsalia.didi.model.my.competition;

import java.util.List;

/**
 * 我的月例赛（api/Pcentre/pcentre，category=10003）。result 按比赛分组，
 * 每组是同一场月例赛的报名记录，列表取每组的第一条显示和打开详情。
 */
public class CompetitionBean {

    private String code;
    private String description;
    /**
     * The outer list is per competition and the inner list holds that competition's entries.
     * Either level may be null or empty, so a reader taking the first entry of a group must check
     * its size first.
     */
    private List<List<ResultBean>> result;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public List<List<ResultBean>> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * id : 月例赛id
         * title : 标题
         * rule : 规则
         * logo : 图片
         */
        private String id;
        private String title;
        private String rule;
        private String logo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRule() {
            return rule;
        }

        public String getLogo() {
            return logo;
        }
    }
}
