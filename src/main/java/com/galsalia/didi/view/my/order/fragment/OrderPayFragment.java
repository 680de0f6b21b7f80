/*
 * Shows a paged list of the user's orders with status "0" inside a pull-to-refresh scroll view,
 * and turns each row button into a dialog, a new screen or a server call. initView builds the
 * shared resultResponse list and the adapter over it, and initData asks MyOrderListListener for
 * page 1. The listener's getMyOrderListData callback replaces or extends that list depending on
 * page. Together, page and isFirst decide whether an empty reply shows the empty state or a "no
 * more" toast. Cancel and delete go through confirm dialogs to the listener, whose result
 * callbacks patch the list; onActivityResult drops rows the detail screen reports as changed or
 * deleted.
 */
package com.galsalia.didi.view.my.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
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

public class OrderPayFragment extends BaseFragment implements MyOrderListListener.IMyOrderListener, OrderBtnClick {

    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.no_more)
    TextView noMore;

    Unbinder unbinder;

    private Context context;
    /**
     * True until a non-empty page arrives, and set back to true when the list is emptied; while
     * true, an empty reply shows the empty state instead of a toast, and becoming visible does not
     * trigger a refresh.
     */
    private boolean isFirst = true;

    /**
     * One-based page number, sent to the server as a string; pull-down resets it to 1 and pull-up
     * increments it.
     */
    private int page;
    private String tokens;
    /**
     * Backs the adapter and is only changed in place after initView; positions reported by the
     * adapter and its buttons index into it.
     */
    private List<NewMyOrderListBean.ResultBean> resultResponse;
    private OrderAllAdapter orderAllAdapter;
    private MyOrderListListener myOrderListListener;
    /**
     * Status filter sent with every list request; onActivityResult also compares it with the
     * status the detail screen returns.
     */
    private String status = "0";
    /**
     * Request code for the detail screen; 300 and 400 below are the result codes for "deleted
     * there" and "came back, status may have changed".
     */
    private final int DETAIL_CODE = 3;
    private final int DELETE_RESULT_CODE = 300;
    private final int BACK_RESULT_CODE = 400;

    @Override
    protected void initView(View view) {

        noMore.setText("您暂无待支付订单");

        // The stored token, or an empty string if none is stored, is given to the listener for all
        // requests.
        tokens = (String) SPUtils.get(context, "token", "");

        page = 1;
        myOrderListListener = new MyOrderListListener(this, tokens);
        resultResponse = new ArrayList<>();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Turning off nested scrolling lets the list scroll as part of the outer pull-to-refresh
        // ScrollView instead of on its own.
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // dip2px converts the dp spacings (14, 14, 14, 10) to pixels for the current screen
        // density.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        orderAllAdapter = new OrderAllAdapter(resultResponse, this);
        rvOrderAll.setAdapter(orderAllAdapter);

        // BOTH allows pull-down (reload page 1) and pull-up (next page); getMyOrderListData
        // narrows or disables this later.
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        svRefresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");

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
    protected void initData() {
        super.initData();
        myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page makes getMyOrderListData clear the list before adding the reply.
                page = 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Page is not rolled back if this page turns out empty; getMyOrderListData
                // switches pull-up off instead.
                page = page + 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
            }
        });

        orderAllAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Started for a result so that onActivityResult can update the row whose position
                // is passed here.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes again only once a non-empty page has loaded, the views are bound, and the
        // scroll view is at its top. setRefreshing shows the refresh header and runs the pull-down
        // listener, which reloads page 1.
        if (isVisibleToUser && svRefresh != null && !isFirst) {
            if (svRefresh.isReadyForPullStart()) {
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
        // Nulls the bound view fields, which is why getMyOrderListData checks svRefresh before
        // touching any view.
        unbinder.unbind();
    }

    @Override
    public void getMyOrderListData(List<NewMyOrderListBean.ResultBean> result) {
        // A reply that arrives after the views were unbound is ignored.
        if (svRefresh == null) {
            return;
        }
        // Stops the refresh indicator whatever the reply holds.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                isFirst = false;
                // Page 1 replaces the list and turns pull-up back on, since an earlier empty page
                // may have switched it off. For example, page 1 with 10 rows gives 10; page 2 with
                // 5 gives 15; an empty page 3 keeps 15 and allows only pull-down.
                if (page == 1) {
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    resultResponse.clear();
                }
                resultResponse.addAll(result);
                orderAllAdapter.notifyDataSetChanged();
            } else {
                // An empty first page, or any empty reply before data has loaded, hides the list
                // and disables pulling entirely.
                if (isFirst || page == 1) {
                    rvOrderAll.setVisibility(View.GONE);
                    noMore.setVisibility(View.VISIBLE);
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToastUtils.showToast(context, "没有更多数据了！");
                }
            }
        } else {
            // A null reply is handled the same way as an empty one.
            if (isFirst || page == 1) {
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
        // Result 1 means the cancel succeeded. Only this row's status is set to "1" locally and
        // redrawn; the list is not fetched again.
        if (result == 1) {
            ToastUtils.showToast(context, "订单取消成功");
            resultResponse.get(position).setStatus("1");
            orderAllAdapter.notifyItemChanged(position);

        } else {
            ToastUtils.showToast(context, "订单取消失败，请重试");
        }
        // The confirm dialog stays open until the server answers, and is closed here after either
        // outcome.
        dialog.dismiss();
    }

    @Override
    public void getResult(MyDialog dialog, int result, int position) {
        if (result == 1) {
            // On success the row is removed. If none are left, the empty state is shown and
            // isFirst is set back to true, so the next empty reply is not treated as "no more".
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
        final MyDialog dialog1 = new MyDialog(context);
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
                // The position is captured when the dialog is built, and the order number is read
                // only on confirm. The same dialog and position come back through getCancelResult.
                myOrderListListener.getCancelOrder(dialog1, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog1.show();
    }

    @Override
    public void toPay(int position) {
        // The pay screen opens only when the row has a non-empty order number; otherwise a toast
        // is shown.
        String number = resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("orderid", resultResponse.get(position).getNumber());
            // Source "1" maps to dicard "1"; any other value, including null, maps to "0".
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
        // The refund screen receives only the order number, and only if it is non-empty.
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
        // Started without a result, so nothing in the list changes when the comment screen closes.
        Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
        intent.putExtra("orderid", resultResponse.get(position).getNumber());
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
                // The callback getResult receives this dialog and position, and removes the row on
                // success.
                myOrderListListener.getDeleteResult(dialog, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog.show();
    }

    @Override
    public void experienceAgain(int position) {
        // The venue id passed here is the row's s_id, the same value sent as v_id to the detail
        // screen.
        Intent intent = new Intent(getActivity(), NewFacilityDetitalActivity.class);
        intent.putExtra("venueId", resultResponse.get(position).getS_id());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAIL_CODE) {
            // A position of -1 means the detail screen sent none back, and the result is ignored.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                if (resultCode == BACK_RESULT_CODE) {
                    String status = data.getStringExtra("status");
                    // The local status shadows the field, so this.status is needed to reach the
                    // tab's filter. The row is dropped only when the returned status differs from
                    // "0"; a null status also differs, so the row is dropped then too.
                    if (!this.status.equals(status)) {
                        resultResponse.remove(position);
                        if (resultResponse.size() > 0) {
                            orderAllAdapter.notifyDataSetChanged();
                        } else {
                            // With the last row gone, the empty state is shown and isFirst is
                            // reset, matching getResult.
                            rvOrderAll.setVisibility(View.GONE);
                            noMore.setVisibility(View.VISIBLE);
                            svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                            isFirst = true;
                        }
                    }
                } else if (resultCode == DELETE_RESULT_CODE) {
                    // The order was deleted on the detail screen, so its row is removed without
                    // asking the server.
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
