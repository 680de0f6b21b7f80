package com.galsalia.didi.presenter.my.bean;

import java.util.List;

/**
 * 我的优惠券列表（可使用 couponuse / 使用记录 couponout / 已过期 couponlose）
 */
public class MyCouponBean {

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
         * id : 用户领取记录id
         * cou_id : 优惠券id
         * title : 标题
         * type : 适用项目 0所有项目 1高尔夫 2搏击 3马术 4冰上 5卡丁车
         * price : 面值，如 "20.00"
         * breakX : 折扣，如 "8.00"
         * full : 满多少可用，如 "100.00"
         * form : 0面值 1折扣
         * end_time : 到期时间
         * vv : 0无标签 1即将过期 其他为新到
         */
        private String id;
        private String cou_id;
        private String title;
        private String type;
        private String price;
        private String breakX;
        private String full;
        private String form;
        private String end_time;
        private String vv;

        public String getId() {
            return id;
        }

        public String getCou_id() {
            return cou_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getBreakX() {
            return breakX;
        }

        public String getFull() {
            return full;
        }

        public String getForm() {
            return form;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getVv() {
            return vv;
        }
    }
}
