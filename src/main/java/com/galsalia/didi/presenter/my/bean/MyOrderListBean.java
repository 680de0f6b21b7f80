/*
 * ResultBean declares no fields, so any result entries parsed into it carry no data.
 */
package com.galsalia.didi.presenter.my.bean;

import java.util.List;

/**
 * 订单列表的旧结构，现只作列表适配器（BaseAdapter）的类型参数；
 * 订单列表数据见 NewMyOrderListBean。
 */
public class MyOrderListBean {

    private String code;
    private String description;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
    }
}
