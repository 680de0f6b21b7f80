/*
 * Shows the signed-in user's orders in a RecyclerView inside a pull-to-refresh scroll view, loaded
 * one page at a time through MyOrderListListener with the token stored under "token". The shared
 * page field drives the paging: pull-down sets it to 1 so getMyOrderListData replaces the list,
 * and pull-up increments it so the next page is appended. Row buttons from the adapter (the
 * OrderBtnClick methods) either open a confirm dialog, whose yes-click goes to the listener and
 * comes back through getCancelResult or getResult, or start another screen. Screens started for a
 * result return the row position, and onActivityResult uses it to patch or remove that row.
 * initData and setListener use the listener and adapter that initView creates.
 */
package com.galsalia.didi.view.my.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.presenter.OrderBtnClick;
import com.galsalia.didi.presenter.my.MyOrderListListener;
import com.galsalia.didi.presenter.my.bean.NewMyOrderListBean;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.dialog.MyDialog;
import com.galsalia.didi.view.my.order.OrderDetitalActivity;
import com.galsalia.didi.view.my.order.adapter.OrderAllAdapter;
import com.galsalia.didi.view.order.OrderCommentActivity;
import com.galsalia.didi.view.order.RefundingMoneyActivity;
import com.galsalia.didi.view.pay.PayActivity;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderAllFragment extends BaseFragment implements MyOrderListListener.IMyOrderListener,
        OrderBtnClick {
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.no_more)
    TextView noMore;
    Unbinder unbinder;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    private String tokens;//登陆凭证
    private int page;//页数
    /**
     * Rows behind the adapter; every position handed back by the adapter, dialogs and result
     * intents is an index into this list.
     */
    private List<NewMyOrderListBean.ResultBean> resultResponse;
    private OrderAllAdapter orderAllAdapter;
    private MyOrderListListener myOrderListListener;
    private Context context;
    /**
     * True until a non-empty page arrives, and set back to true whenever the empty view is shown;
     * it gates the refresh in setUserVisibleHint and chooses between the empty view and the "no
     * more data" toast.
     */
    private boolean isFirst = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Falls back to an empty string when no token has been saved; the listener gets whatever
        // value is read here.
        tokens = (String) SPUtils.get(context, "token", "");
        page = 1;
        myOrderListListener = new MyOrderListListener(this, tokens);
        resultResponse = new ArrayList<>();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Turned off so the RecyclerView doesn't scroll on its own inside the ScrollView, leaving
        // pull and scroll gestures to the outer PullToRefreshScrollView.
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // The spacings are given in dp (14, 14, 14, 10) and converted to pixels for the current
        // screen density.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        orderAllAdapter = new OrderAllAdapter(resultResponse, this);
        rvOrderAll.setAdapter(orderAllAdapter);
        //设置mode为BOTH，即支持下拉刷新和上拉加载。
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for page 1, set in initView; the rows arrive later in getMyOrderListData.
        myOrderListListener.getOrderListListener(page);
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes getMyOrderListData clear the old rows before adding the new
                // ones.
                page = 1;
                myOrderListListener.getOrderListListener(page);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // For example, after page 1 this asks for page 2, and its rows are appended below
                // the existing ones.
                page++;
                myOrderListListener.getOrderListListener(page);
            }
        });
        // Opens the order detail with DETAIL_CODE; the position extra lets the detail screen say
        // which row to update or remove in onActivityResult.
        orderAllAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetitalActivity.class);
                intent.putExtra("reimburse", resultResponse.get(position).getReimburse());
                intent.putExtra("orderid", resultResponse.get(position).getNumber());
                intent.putExtra("v_id", resultResponse.get(position).getS_id());
                intent.putExtra("position", position);
                startActivityForResult(intent, DETAIL_CODE);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so callbacks that arrive after this point
        // must check them first.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the tab becomes visible again, it refreshes only after a non-empty page has
            // loaded and while the scroll view is at its top.
            if (svRefresh != null && !isFirst && svRefresh.isReadyForPullStart()) {
                svRefresh.setRefreshing();
            }
        }
    }

    /**
     * Callback with one page of orders; a null result and an empty result are handled the same
     * way.
     */
    @Override
    public void getMyOrderListData(List<NewMyOrderListBean.ResultBean> result) {
        // The network reply can arrive after onDestroyView has cleared the views, so the method
        // stops here.
        if (svRefresh == null) {
            return;
        }
        // Ends the refresh indicator whichever direction started the request.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                isFirst = false;
                // A first page replaces the list and turns both pull directions back on, in case
                // an earlier empty reply disabled them.
                if (page == 1) {
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    resultResponse.clear();
                }
                resultResponse.addAll(result);
                orderAllAdapter.notifyDataSetChanged();
            } else {
                // An empty first page shows the empty view and disables pulling; an empty later
                // page, say page 3, keeps the rows, allows only pull-down and shows the "no more
                // data" toast.
                if (isFirst || page == 1) {
                    isFirst = true;
                    rvOrderAll.setVisibility(View.GONE);
                    noMore.setVisibility(View.VISIBLE);
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToastUtils.showToast(context, "没有更多数据了！");
                }
            }
        } else {
            if (isFirst || page == 1) {
                isFirst = true;
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtils.showToast(context, "没有更多数据了！");
            }
        }
    }

    @Override
    public void getCancelResult(MyDialog dialog, int result, int position) {
        // A result of 1 is success: the row's status becomes "1" and only that row is redrawn.
        if (result == 1) {
            ToastUtils.showToast(context, "订单取消成功");
            resultResponse.get(position).setStatus("1");
            orderAllAdapter.notifyItemChanged(position);
        } else {
            ToastUtils.showToast(context, "订单取消失败，请重试");
        }
        // The dialog is dismissed on both success and failure.
        dialog.dismiss();
    }

    @Override
    public void getResult(MyDialog dialog, int result, int position) {
        if (result == 1) {
            // Every later row moves up one place after the removal, so the whole list is redrawn.
            resultResponse.remove(position);
            orderAllAdapter.notifyDataSetChanged();
            // Deleting the last row leads to the same empty state as an empty first page.
            if (resultResponse.isEmpty()) {
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                isFirst = true;
            }
            ToastUtils.showToast(context, "订单删除成功");
        } else {
            ToastUtils.showToast(context, "订单删除失败，请重试");
        }
        dialog.dismiss();
    }


    @Override
    public void cancelOrder(int position) {
        // The dialog and position go to the listener so that getCancelResult can update the row
        // and close the dialog.
        MyDialog dialog1 = new MyDialog(context);
        dialog1.setMessage("确定取消此订单？");
        dialog1.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog1.dismiss();
            }
        });
        dialog1.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Uses the position captured when the dialog was built.
                myOrderListListener.getCancelOrder(dialog1, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog1.show();
    }

    @Override
    public void toPay(int position) {
        String number = resultResponse.get(position).getNumber();
        // Without an order number there is nothing to pay, so only a toast is shown.
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("orderid", resultResponse.get(position).getNumber());
            // A source of "1" sends dicard "1"; any other source, including null, sends "0".
            if ("1".equals(resultResponse.get(position).getSource())) {
                intent.putExtra("dicard", "1");
            } else {
                intent.putExtra("dicard", "0");
            }
            intent.putExtra("seId", resultResponse.get(position).getVs_id());
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "获取订单号失败");
        }
    }

    /**
     * Request code for the refund screen, and the result code that screen must return before the
     * row is changed.
     */
    private final int REFUNDS_CODE = 1, REFUNDS_RESULT_CODE = 100;

    @Override
    public void refunds(int position) {
        String number = resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(getActivity(), RefundingMoneyActivity.class);
            intent.putExtra("number", number);
            intent.putExtra("position", position);
            // The position extra comes back in the result, and onActivityResult uses it to mark
            // the row.
            startActivityForResult(intent, REFUNDS_CODE);
        } else {
            ToastUtils.showToast(getActivity(), "获取订单号失败");
        }
    }

    /**
     * Request code for the comment screen, and the result code it must return before the row is
     * changed.
     */
    private final int EVALUATION_CODE = 2, EVALUATION_RESULT_CODE = 200;

    @Override
    public void evaluation(int position) {
        Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
        intent.putExtra("orderid", resultResponse.get(position).getNumber());
        // The order's c_id is sent under the "s_id" key.
        intent.putExtra("s_id", resultResponse.get(position).getC_id());
        intent.putExtra("source", resultResponse.get(position).getSource());
        intent.putExtra("position", position);
        startActivityForResult(intent, EVALUATION_CODE);
    }

    @Override
    public void deleteOrder(int position) {
        MyDialog dialog = new MyDialog(context);
        dialog.setMessage("确定删除此订单？");
        dialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                myOrderListListener.getDeleteResult(dialog, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog.show();
    }

    /**
     * 再次订场
     */
    @Override
    public void experienceAgain(int position) {
        // Opens the venue page using the order's s_id as "venueId".
        Intent intent1 = new Intent(getActivity(), NewFacilityDetitalActivity.class);
        intent1.putExtra("venueId", resultResponse.get(position).getS_id());
        startActivity(intent1);
    }

    /**
     * Request code for the detail screen; the two codes below are the results it can return.
     */
    private final int DETAIL_CODE = 3;
    private final int DELETE_RESULT_CODE = 300;
    private final int BACK_RESULT_CODE = 400;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing position extra yields -1, and then nothing is changed.
        if (requestCode == DETAIL_CODE) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                if (resultCode == BACK_RESULT_CODE) {
                    String status = data.getStringExtra("status");
                    if (!TextUtils.isEmpty(status)) {
                        // The row is redrawn only when the returned status differs from the one
                        // shown.
                        if (!status.equals(resultResponse.get(position).getStatus())) {
                            resultResponse.get(position).setStatus(status);
                            orderAllAdapter.notifyItemChanged(position);
                        }
                    }
                } else if (resultCode == DELETE_RESULT_CODE) {
                    // If this removes the last row, the empty view replaces the list and pulling
                    // is disabled, as after an empty first page.
                    resultResponse.remove(position);
                    if (resultResponse.size() > 0) {
                        orderAllAdapter.notifyDataSetChanged();
                    } else {
                        rvOrderAll.setVisibility(View.GONE);
                        noMore.setVisibility(View.VISIBLE);
                        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                        isFirst = true;
                    }
                }
            }
        } else if (requestCode == REFUNDS_CODE && resultCode == REFUNDS_RESULT_CODE) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // After a successful refund the row's status is set to "6".
                resultResponse.get(position).setStatus("6");
                orderAllAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == EVALUATION_CODE && resultCode == EVALUATION_RESULT_CODE) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // After a successful comment the row's status is set to "7".
                resultResponse.get(position).setStatus("7");
                orderAllAdapter.notifyItemChanged(position);
            }
        }
    }
}
