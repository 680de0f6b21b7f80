/*
 * Shows one page-by-page, status-filtered list of the user's orders in a pull-to-refresh
 * RecyclerView, and sends each order action to a dialog or another screen. initView builds the
 * listener, the adapter and the backing list before initData sends the first request. Pull
 * gestures change the page counter p and request again with the same status. getMyOrderListData
 * takes each page and either replaces the rows, appends them or shows the empty text. Cancel and
 * delete callbacks and returned activity results edit resultResponse in place, and the adapter and
 * the click handlers index that same list.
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

public class OrderTasteFragment extends BaseFragment implements MyOrderListListener.IMyOrderListener, OrderBtnClick {
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    Unbinder unbinder;
    @BindView(R.id.no_more)
    TextView noMore;
    /**
     * True until a non-empty page arrives, and set back to true whenever the list goes empty;
     * while it is false, setUserVisibleHint may start a refresh.
     */
    private boolean isFirst = true;
    /**
     * Page number sent with each request, starting at 1; a response counts as a reload when p is 1
     * and as an append otherwise.
     */
    private int p;
    private Context context;
    private String tokens;
    private OrderAllAdapter orderAllAdapter;
    private MyOrderListListener myOrderListListener;
    /**
     * Status filter sent with every list request; onActivityResult also drops an order whose
     * returned status differs from it.
     */
    private String status = "2";
    private List<NewMyOrderListBean.ResultBean> resultResponse;
    /**
     * Request and result codes for startActivityForResult: REFUNDS_CODE pairs with
     * REFUNDS_RESULT_CODE, and DETAIL_CODE pairs with DELETE_RESULT_CODE or BACK_RESULT_CODE in
     * onActivityResult.
     */
    private final int REFUNDS_CODE = 1;
    private final int REFUNDS_RESULT_CODE = 100;
    private final int DETAIL_CODE = 3;
    private final int DELETE_RESULT_CODE = 300;
    private final int BACK_RESULT_CODE = 400;

    @Override
    protected void initView(View view) {
        noMore.setText("您暂无待体验订单");
        // Token from SPUtils, empty if none is stored, handed to the listener that makes every
        // order request.
        tokens = (String) SPUtils.get(context, "token", "");
        p = 1;
        myOrderListListener = new MyOrderListListener(this, tokens);
        // The adapter is built on this same list instance, so clear, addAll or remove followed by
        // a notify is what updates the screen.
        resultResponse = new ArrayList<>();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // Item spacing of three 14dp values and one 10dp value, converted to pixels for the device
        // density.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(
                context,
                14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        orderAllAdapter = new OrderAllAdapter(resultResponse, this);
        rvOrderAll.setAdapter(orderAllAdapter);
        // BOTH allows pull-down reload and pull-up next page; getMyOrderListData narrows or
        // disables this as results come in.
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
        // Binds the @BindView fields through OrderTasteFragment_ViewBinding; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first request uses the page 1 set in initView, so initView must have run before
        // this.
        myOrderListListener.getOrderStatusListListener(String.valueOf(p), status);
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                p = 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(p), status);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances the page before requesting, e.g. from p=2 a pull-up asks for page 3; if
                // that page is empty only pull-down stays enabled.
                p += 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(p), status);
            }
        });

        orderAllAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position extra comes back in the DETAIL_CODE result so onActivityResult
                // knows which row to remove.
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
        // Only when views are bound and a non-empty page has loaded does becoming visible start a
        // refresh, and only if the scroll view is at its start.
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
        // Sets the bound fields to null, which the svRefresh null check in getMyOrderListData
        // relies on.
        unbinder.unbind();
    }

    @Override
    public void getMyOrderListData(List<NewMyOrderListBean.ResultBean> result) {
        // Views are unbound after onDestroyView, so a late response is dropped.
        if (svRefresh == null) {
            return;
        }
        // Ends the pull animation before any branch, so the spinner stops whatever the result.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                isFirst = false;
                // Page 1 is a reload: both pull directions come back after any earlier narrowing,
                // and the old rows are dropped before adding.
                if (p == 1) {
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    resultResponse.clear();
                }
                resultResponse.addAll(result);
                orderAllAdapter.notifyDataSetChanged();
            } else {
                // An empty page on a reload, or before anything has loaded, shows the empty text
                // and disables pulling; an empty later page, e.g. p=3 after pages 1 and 2, keeps
                // the rows and allows only pull-down.
                if (isFirst || p == 1) {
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
            // A null result gets the same handling as an empty one.
            if (isFirst || p == 1) {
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
        // Result 1 is success; the row stays, its status is set to "1" and only that item is
        // redrawn.
        if (result == 1) {
            ToastUtils.showToast(context, "订单取消成功");
            resultResponse.get(position).setStatus("1");
            orderAllAdapter.notifyItemChanged(position);
        } else {
            ToastUtils.showToast(context, "订单取消失败，请重试");
        }
        // Closes the confirm dialog opened by cancelOrder after either outcome.
        dialog.dismiss();
    }

    @Override
    public void getResult(MyDialog dialog, int result, int position) {
        if (result == 1) {
            // Removes the row at the position captured when deleteOrder opened the dialog.
            resultResponse.remove(position);
            orderAllAdapter.notifyDataSetChanged();
            ToastUtils.showToast(context, "订单删除成功");
        } else {
            ToastUtils.showToast(context, "订单删除失败，请重试");
        }
        dialog.dismiss();
    }

    @Override
    public void cancelOrder(final int position) {
        // Confirm dialog; only the yes button sends the cancel, and the dialog stays open until
        // getCancelResult dismisses it.
        final MyDialog dialog = new MyDialog(context);
        dialog.setMessage("确定取消此订单？");
        dialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Passes the dialog and the position through so the callback can update that row
                // and close this dialog.
                myOrderListListener.getCancelOrder(dialog, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog.show();
    }

    @Override
    public void toPay(int position) {
        // An empty order number blocks payment and shows a toast instead.
        String number = resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("orderid", resultResponse.get(position).getNumber());
            // Source "1" maps to dicard "1"; any other value, null included, maps to "0".
            if ("1".equals(resultResponse.get(position).getSource())){
                intent.putExtra("dicard", "1");
            }else {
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
        String number = resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)) {
            Intent intent = new Intent(getActivity(), RefundingMoneyActivity.class);
            intent.putExtra("number", number);
            intent.putExtra("position", position);
            // A REFUNDS_RESULT_CODE reply that carries the position removes the row in
            // onActivityResult.
            startActivityForResult(intent, REFUNDS_CODE);
        } else {
            ToastUtils.showToast(getActivity(), "获取订单号失败");
        }
    }

    @Override
    public void evaluation(int position) {
        // Started without a request code, so the list does not change after commenting.
        Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
        intent.putExtra("orderid", resultResponse.get(position).getNumber());
        intent.putExtra("s_id", resultResponse.get(position).getC_id());
        intent.putExtra("source", resultResponse.get(position).getSource());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void deleteOrder(final int position) {
        // Same flow as cancelOrder, with getResult as the callback that removes the row and
        // dismisses the dialog.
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
                myOrderListListener.getDeleteResult(dialog, resultResponse.get(position).getNumber(), position);
            }
        });
        dialog.show();
    }

    @Override
    public void experienceAgain(int position) {
        // 再次体验
        Intent intent = new Intent(getActivity(), NewFacilityDetitalActivity.class);
        // Sends the order's s_id as venueId, the same id the detail screen receives as v_id.
        intent.putExtra("venueId", resultResponse.get(position).getS_id());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A position of -1 means the reply carried no position, so nothing is changed.
        if (requestCode == DETAIL_CODE) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                if (resultCode == BACK_RESULT_CODE) {
                    String status = data.getStringExtra("status");
                    // Drops the order when the detail screen reports a status other than this
                    // list's filter, e.g. a returned "3" against "2".
                    if (!this.status.equals(status)) {
                        resultResponse.remove(position);
                        // Removing the last row shows the empty text, disables pulling and resets
                        // isFirst, the same state as an empty first page.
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
                    // The detail screen reported a delete, so the row is removed without checking
                    // its status.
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
