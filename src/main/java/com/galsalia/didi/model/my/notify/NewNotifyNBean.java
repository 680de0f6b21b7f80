/*
 * Read-only holder for system assistant notices: status code, description, and per notice its
 * type, texts, icon, time, picture and, for competition notices, the competition's id, title and
 * rule.
 */
package com.galsalia.didi.model.my.notify;

import java.util.List;

/**
 * 系统助手通知（api/dynamic/mytz）
 */
public class NewNotifyNBean {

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

    public static class ResultBean {
        /**
         * type : 1 为月例赛通知，点击打开月例赛详情
         * s_id : 月例赛id
         * title : 通知标题
         * titler : 月例赛标题
         * rule : 月例赛规则
         * imgurl : 图标
         * start_time : 通知时间 yyyy-MM-dd HH:mm:ss
         * url : 通知图片，为空时显示 content
         * content : 通知内容
         */
        private String type;
        /**
         * s_id, titler and rule describe the linked competition and belong with type "1"; title is
         * the notice's own heading.
         */
        private String s_id;
        private String title;
        private String titler;
        private String rule;
        private String imgurl;
        /**
         * Held as text with seconds precision; parsing needs a pattern that includes seconds,
         * unlike the minute-only reservation times elsewhere.
         */
        private String start_time;
        private String url;
        private String content;

        public String getType() {
            return type;
        }

        public String getS_id() {
            return s_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitler() {
            return titler;
        }

        public String getRule() {
            return rule;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
