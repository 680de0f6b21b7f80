/*
 * Shows a paged, pull-to-refresh list of orders filtered by status "1" inside a pager tab, and
 * handles the per-order buttons. initView builds the list, the adapter and a MyOrderListListener
 * holding the stored token. initData and the pull gestures request a page, and the listener
 * answers through getMyOrderListData, getCancelResult or getResult. resultResponse backs the
 * adapter, so each removal or append is followed by an adapter notification. page and isFirst
 * decide whether a reply replaces the list, is appended, or switches to the empty view.
 */
package com.galsalia.didi.view.my.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

public class OrderCancelledFragment extends BaseFragment implements MyOrderListListener.IMyOrderListener, OrderBtnClick {

    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    Unbinder unbinder;
    @BindView(R.id.no_more)
    TextView noMore;
    /**
     * Backing list handed to OrderAllAdapter; the positions passed to the button callbacks and
     * item clicks index into it.
     */
    private List<NewMyOrderListBean.ResultBean> resultResponse;
    /**
     * True while nothing is shown: set false once a non-empty page arrives and set back to true
     * whenever the empty view is shown; setUserVisibleHint only auto-refreshes while it is false.
     */
    private boolean isFirst = true;
    /**
     * Page number, sent as a string; reset to 1 on pull-down and incremented on pull-up.
     */
    private int page;
    private MyOrderListListener myOrderListListener;
    private OrderAllAdapter orderAllAdapter;
    private Context context;
    private String tokens;
    /**
     * Status filter sent with every list request and compared with the status the detail screen
     * returns.
     */
    private String status = "1";

    /**
     * Request code for the detail screen, whose replies carry BACK_RESULT_CODE or
     * DELETE_RESULT_CODE as the result code.
     */
    private final int DETAIL_CODE = 3;
    private final int DELETE_RESULT_CODE = 300;
    private final int BACK_RESULT_CODE = 400;

    public OrderCancelledFragment() {

    }

    @Override
    protected void initView(View view) {
        noMore.setText("您暂无已取消订单");

        // Passes "" as the fallback value for the stored token; the token is given to the listener
        // for all requests.
        tokens = (String) SPUtils.get(context, "token", "");
        page = 1;
        myOrderListListener = new MyOrderListListener(this, tokens);
        resultResponse = new ArrayList<>();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so the pull-to-refresh ScrollView, not the RecyclerView, drives
        // scrolling and the pull gestures.
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // Item spacing of three 14dp values and one 10dp value, converted to pixels for this
        // screen.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14),
                DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        orderAllAdapter = new OrderAllAdapter(resultResponse, this);
        rvOrderAll.setAdapter(orderAllAdapter);
        // BOTH enables pull-down (reload page 1) and pull-up (next page); getMyOrderListData
        // narrows or disables this later.
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        svRefresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests the current page with the fixed status; the reply arrives in
        // getMyOrderListData.
        myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        return view;
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes getMyOrderListData replace the list rather than append.
                page = 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // E.g. from page 2 the request is for page 3, and a non-empty reply is appended to
                // the shown rows.
                page = page + 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
            }
        });

        orderAllAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), OrderDetitalActivity.class);
                // The position is sent along so that onActivityResult can remove the same row when
                // the detail screen returns.
                intent.putExtra("reimburse", resultResponse.get(position).getReimburse());
                intent.putExtra("orderid", resultResponse.get(position).getNumber());
                intent.putExtra("v_id", resultResponse.get(position).getS_id());
                intent.putExtra("position", position);
                startActivityForResult(intent, DETAIL_CODE);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //由于这个是在viewpager中，切换后，不会主动刷新
        if (isVisibleToUser && svRefresh != null) {
            //让viewpager加载页面的时候就去请求数据
            if (!isFirst && svRefresh.isReadyForPullStart()) {
                // setRefreshing fires the pull-down listener, which reloads page 1; skipped before
                // the first data arrives and when the scroll view is not at its top.
                svRefresh.setRefreshing();
            }

        }
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so replies arriving later find svRefresh null.
        unbinder.unbind();
    }

    @Override
    public void getMyOrderListData(List<NewMyOrderListBean.ResultBean> result) {
        // Stops handling replies that arrive after onDestroyView cleared the bindings.
        if (svRefresh == null) {
            return;
        }
        // The spinner is stopped whatever the reply contains.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                isFirst = false;
                // Page 1 replaces the list and restores both pull directions; later pages append.
                // E.g. page 1 with 10 rows then page 2 with 10 rows leaves 20.
                if (page == 1) {
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    resultResponse.clear();
                }
                resultResponse.addAll(result);
                orderAllAdapter.notifyDataSetChanged();
            } else {
                // Empty reply: on page 1, or when nothing was shown, the empty view replaces the
                // list and pulling is disabled; on a later page the rows stay, pull-up is turned
                // off and a no-more-data toast appears.
                if (!isFirst) {
                    if (page == 1) {
                        isFirst = true;
                        rvOrderAll.setVisibility(View.GONE);
                        noMore.setVisibility(View.VISIBLE);
                        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        ToastUtils.showToast(context, "没有更多数据了！");
                    }
                } else {
                    isFirst = true;
                    rvOrderAll.setVisibility(View.GONE);
                    noMore.setVisibility(View.VISIBLE);
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

        } else {
            // A null reply is handled exactly like an empty one.
            if (!isFirst) {
                if (page == 1) {
                    isFirst = true;
                    rvOrderAll.setVisibility(View.GONE);
                    noMore.setVisibility(View.VISIBLE);
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToastUtils.showToast(context, "没有更多数据了！");
                }
            } else {
                isFirst = true;
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void getCancelResult(MyDialog dialog, int result, int position) {
        // A result of 1 means success: the row is set to status "1" in place and only that item is
        // redrawn; the dialog is dismissed in both cases.
        if (result == 1) {
            ToastUtils.showToast(context, "订单取消成功");
            resultResponse.get(position).setStatus("1");
            orderAllAdapter.notifyItemChanged(position);
        } else {
            ToastUtils.showToast(context, "订单取消失败，请重试");
        }
        dialog.dismiss();
    }

    @Override
    public void getResult(MyDialog dialog, int result, int position) {
        if (result == 1) {
            // On success the row is dropped; if it was the last one, the empty view is shown,
            // pulling is disabled and isFirst is reset.
            resultResponse.remove(position);
            orderAllAdapter.notifyDataSetChanged();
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
    public void cancelOrder(final int position) {
        final MyDialog cancelDialog = new MyDialog(context);
        cancelDialog.setMessage("确定取消此订单？");
        cancelDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The position captured when the dialog was built is passed through so
                // getCancelResult can update the same row.
                myOrderListListener.getCancelOrder(cancelDialog, resultResponse.get(position).getNumber(), position);
            }
        });
        cancelDialog.show();
    }

    @Override
    public void toPay(int position) {
        String number = resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("orderid", resultResponse.get(position).getNumber());
            // dicard is "1" only when the order's source equals "1", otherwise "0".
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

    @Override
    public void refunds(int position) {
        Intent intent = new Intent(getActivity(), RefundingMoneyActivity.class);
        String number = resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)) {
            intent.putExtra("number", number);
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "获取订单号失败");
        }
    }

    @Override
    public void evaluation(int position) {
        Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
        intent.putExtra("orderid", resultResponse.get(position).getNumber());
        // The C_id value is sent under the s_id key.
        intent.putExtra("s_id", resultResponse.get(position).getC_id());
        intent.putExtra("source", resultResponse.get(position).getSource());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void deleteOrder(final int position) {
        final MyDialog dialog = new MyDialog(context);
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
                // As with cancelling, the captured position is echoed back to getResult, which
                // removes that row.
                myOrderListListener.getDeleteResult(dialog, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog.show();
    }

    @Override
    public void experienceAgain(int position) {
        Intent intent = new Intent(getActivity(), NewFacilityDetitalActivity.class);
        // S_id is sent as venueId.
        intent.putExtra("venueId", resultResponse.get(position).getS_id());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only detail-screen replies are handled; a position of -1 means the extra was absent and
        // nothing changes.
        if (requestCode == DETAIL_CODE) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                if (resultCode == BACK_RESULT_CODE) {
                    String status = data.getStringExtra("status");
                    // The local status shadows the field, so this.status is the tab's filter; the
                    // row is dropped only when the order's status no longer matches, e.g. "2"
                    // returned while the tab shows "1".
                    if (!this.status.equals(status)) {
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
                } else if (resultCode == DELETE_RESULT_CODE) {
                    // A deletion in the detail screen removes the row unconditionally, with the
                    // same empty-view handling.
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
        }
    }
}
