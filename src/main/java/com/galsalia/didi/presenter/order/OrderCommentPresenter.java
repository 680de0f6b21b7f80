/*
 * Submits a star rating and review text for an order. On success it returns the list position to
 * the launching screen as result data, then finishes the activity.
 */
package com.galsalia.didi.presenter.order;

import android.content.Context;

import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.order.OrderCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentPresenter {
    private OrderCommentActivity orderCommentActivity;
    /**
     * Result code passed to setResult on success; it travels back together with the position
     * extra.
     */
    private final int EVALUATION_RESULT_CODE = 200;

    public OrderCommentPresenter(OrderCommentActivity orderCommentActivity) {
        this.orderCommentActivity = orderCommentActivity;
    }

    public void getData(Context mContext, String ordered, String s_id, String source, int numStars, String commit, final int position) {//订单的编号
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(mContext, "token", "")));
        // The category is fixed to "10001" for every evaluation request.
        list.add(new MyOkHttpUtils.Param("category", "10001"));
        list.add(new MyOkHttpUtils.Param("content", commit));//评论的文字内容
        // numStars is sent as its decimal string; for example, 4 becomes "4".
        list.add(new MyOkHttpUtils.Param("star", String.valueOf(numStars)));
        list.add(new MyOkHttpUtils.Param("id", ordered));
        list.add(new MyOkHttpUtils.Param("source", source));
        list.add(new MyOkHttpUtils.Param("s_id", s_id));
        MyOkHttpUtils.post("https://www.app-server.example/api/Pcentre/evaluate", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                if (response.toString().contains("\"code\":\"200\"")) {
                    // The position extra is added to the activity's own launch intent, which is
                    // then returned as the result data. The caller therefore gets back its
                    // original extras plus the position.
                    orderCommentActivity.setResult(EVALUATION_RESULT_CODE,orderCommentActivity.getIntent().putExtra("position",position));
                    orderCommentActivity.toast("评价成功");
                    orderCommentActivity.finish();
                } else {
                    orderCommentActivity.toast("评价失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                orderCommentActivity.toast("评价失败");
            }
        }, list, 0);

    }
}
