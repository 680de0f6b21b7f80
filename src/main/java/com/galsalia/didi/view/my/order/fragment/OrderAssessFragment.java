/*
 * Shows a paged list of the user's orders for one fixed status filter, with pull-down refresh and
 * pull-up loading of the next page. Requests go out through MyOrderListListener with the current
 * page and the status, and results come back through getMyOrderListData. That method either
 * replaces or extends resultResponse, which is the list the adapter draws from. Row buttons arrive
 * through the OrderBtnClick methods; they either open a confirm dialog, whose outcome returns
 * through getCancelResult or getResult, or start another screen. Detail and comment screens report
 * back through onActivityResult, which removes rows that no longer match. The isFirst flag decides
 * whether an empty reply shows the empty-state view or a "no more" toast, and whether becoming
 * visible triggers a refresh.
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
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

public class OrderAssessFragment extends BaseFragment implements
        MyOrderListListener.IMyOrderListener, OrderBtnClick {


    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.no_more)
    TextView noMore;
    Unbinder unbinder;

    private MyOrderListListener myOrderListListener;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call, and adapter positions index straight into it.
     */
    private List<NewMyOrderListBean.ResultBean> resultResponse;
    private OrderAllAdapter orderAllAdapter;
    /**
     * Page number of the last request, starting at 1. Pull-down resets it to 1 and pull-up adds 1,
     * and getMyOrderListData reads it to choose between replacing and appending.
     */
    private int page;
    private String tokens;
    private Context context;
    /**
     * Stays true until a non-empty page arrives, and is set back to true whenever the list ends up
     * empty. While it is true, becoming visible starts no refresh and an empty reply shows the
     * empty-state view.
     */
    private boolean isFirst = true;
    private String status;

    public OrderAssessFragment() {
        // Fixed status filter sent with every list request; onActivityResult also compares the
        // status returned by the detail screen against it.
        this.status = "8";
    }

    @Override
    protected void initView(View rootView) {
        // Text of the empty-state view, which is shown instead of the list when no orders come
        // back.
        noMore.setText("您暂无待评价订单");
        // The token is read once, with "" as the default, and handed to the listener. Later
        // requests reuse that listener, so they reuse this token.
        tokens = (String) SPUtils.get(context, "token", "");
        page = 1;
        myOrderListListener = new MyOrderListListener(this, tokens);
        // A new empty list is created here; it is passed to the adapter just below, so they share
        // one instance.
        resultResponse = new ArrayList<>();

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        orderAllAdapter = new OrderAllAdapter(resultResponse, this);
        rvOrderAll.setAdapter(orderAllAdapter);

        // BOTH allows pull-down refresh and pull-up paging. getMyOrderListData narrows this to
        // PULL_FROM_START or DISABLED once data runs out.
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startLabels = svRefresh
                .getLoadingLayoutProxy();
        // 下拉Label
        startLabels.setReleaseLabel("松开即可刷新");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Kept for the dialogs, toasts and pixel conversions used throughout the fragment.
        context=view.getContext();
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // First load, which requests page 1 for the fixed status.
        myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                page = 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
                // 下拉刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉刷新
                page = page + 1;
                myOrderListListener.getOrderStatusListListener(String.valueOf(page), status);
            }
        });
        orderAllAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetitalActivity.class);
                // Row data is read by the clicked position, which is also sent along so the detail
                // screen can return it and the row can be removed in onActivityResult.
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
        // The hint can arrive while the views are not bound, for example after unbind has set
        // svRefresh to null, so the null check is needed.
        if (isVisibleToUser && svRefresh != null) {
            if (!isFirst) {//如果不是第一次执行下拉刷新
                // Refreshes only after a non-empty list has been shown and only when the scroll
                // view reports it can pull from the start.
                if (svRefresh.isReadyForPullStart()) {
                    svRefresh.setRefreshing();
                }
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
        // unbind sets the bound view fields to null. That is why getMyOrderListData and
        // setUserVisibleHint check svRefresh before using it.
        unbinder.unbind();
    }

    @Override
    public void getMyOrderListData(List<NewMyOrderListBean.ResultBean> myOrderListBean) {
        // A list reply may arrive after onDestroyView has cleared the views; it is then dropped.
        if (svRefresh == null) {
            return;
        }
        // The refresh indicator is stopped before branching, so every outcome, including an empty
        // or null reply, ends the spinner.
        svRefresh.onRefreshComplete();
        if (myOrderListBean != null) {
            if (myOrderListBean.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                isFirst = false;
                // On page 1 the old rows are cleared and both pull directions are restored, in
                // case an earlier "no more" reply had cut pulling down to PULL_FROM_START.
                if (page == 1) {
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    resultResponse.clear();
                }
                resultResponse.addAll(myOrderListBean);
                orderAllAdapter.notifyDataSetChanged();
            } else {
                // Example: rows shown, then pull-up asks for page 3 and gets an empty list, so a
                // toast appears and only pull-down stays enabled. An empty page 1, or an empty
                // reply before any rows were shown, shows the empty-state view and disables
                // pulling.
                if (!isFirst && page != 1) {
                    svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToastUtils.showToast(context, "没有更多数据了！");
                } else {
                    isFirst = true;
                    rvOrderAll.setVisibility(View.GONE);
                    noMore.setVisibility(View.VISIBLE);
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        } else {
            // A null reply is handled exactly like an empty list.
            if (!isFirst && page != 1) {
                svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtils.showToast(context, "没有更多数据了！");
            } else {
                isFirst = true;
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void getCancelResult(MyDialog myDialog,int cancelResultBean,int position) {
        // Only a result of 1 counts as success. The row's status is then changed locally and only
        // that row is redrawn, with no reload from the server.
        if (cancelResultBean==1){
            ToastUtils.showToast(context, "订单取消成功");
            resultResponse.get(position).setStatus("1");
            orderAllAdapter.notifyItemChanged(position);
        }else {
            ToastUtils.showToast(context, "订单取消失败，请重试");
        }
        // The confirm dialog stays open until the server answers, so it is dismissed here on
        // success and on failure alike.
        myDialog.dismiss();
    }

    @Override
    public void getResult(MyDialog myDialog,int result,int position) {
        if (result==1){
            // The row is removed by the position captured when the dialog opened.
            // notifyDataSetChanged then redraws every row, because the positions after it shift
            // down by one.
            resultResponse.remove(position);
            orderAllAdapter.notifyDataSetChanged();
            // Removing the last row switches to the same empty state as an empty first page and
            // resets isFirst.
            if (resultResponse.isEmpty()) {
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                isFirst = true;
            }
            ToastUtils.showToast(context, "订单删除成功");
        }else ToastUtils.showToast(context, "订单删除失败，请重试");
        myDialog.dismiss();
    }

    @Override
    public void cancelOrder(final int position) {
        // The confirm button passes the order number, the position and this dialog to the
        // listener; the reply then reaches getCancelResult, which dismisses the dialog.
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
                myOrderListListener.getCancelOrder(dialog,resultResponse.get(position).getNumber(),position);
            }
        });
        dialog.show();
    }

    @Override
    public void toPay(int position) {
        String number=resultResponse.get(position).getNumber();
        // TextUtils.isEmpty is true for both null and "", so no pay screen opens without an order
        // number.
        if (!TextUtils.isEmpty(number)){
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("orderid", resultResponse.get(position).getNumber());
            // equals is called on the literal, so a null source gives "0". Only a source of
            // exactly "1" gives "1".
            if (("1").equals(resultResponse.get(position).getSource())) {
                intent.putExtra("dicard", "1");
            } else {
                intent.putExtra("dicard", "0");
            }
            intent.putExtra("seId", resultResponse.get(position).getVs_id());
            startActivity(intent);
        }else {
            ToastUtils.showToast(getActivity(),"获取订单号失败");
        }
    }

    @Override
    public void refunds(int position) {
        String number=resultResponse.get(position).getNumber();
        if (!TextUtils.isEmpty(number)){
            Intent intent = new Intent(getActivity(), RefundingMoneyActivity.class);
            intent.putExtra("number", number);
            startActivity(intent);
        }else {
            ToastUtils.showToast(getActivity(),"获取订单号失败");
        }
    }

    @Override
    public void evaluation(int position) {
        Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
        intent.putExtra("orderid", resultResponse.get(position).getNumber());
        intent.putExtra("s_id", resultResponse.get(position).getC_id());
        intent.putExtra("source", resultResponse.get(position).getSource());
        // The position goes to the comment screen and comes back with EVALUATION_RESULT_CODE, so
        // that row can be removed.
        intent.putExtra("position", position);
        startActivityForResult(intent, EVALUATION_CODE);
    }

    @Override
    public void deleteOrder(final int position) {
        // Same confirm flow as cancelOrder, except the reply arrives in getResult, which removes
        // the row on success.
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
                myOrderListListener.getDeleteResult(dialog,resultResponse.get(position).getNumber(),position);
            }
        });
        dialog.show();
    }

    @Override
    public void experienceAgain(int position) {
        Intent intent = new Intent(getActivity(), NewFacilityDetitalActivity.class);
        intent.putExtra("venueId", resultResponse.get(position).getS_id());
        startActivity(intent);
    }

    /**
     * Request codes pass to startActivityForResult; the three result codes are values the detail
     * and comment screens are expected to return.
     */
    private final int EVALUATION_CODE = 2;
    private final int EVALUATION_RESULT_CODE = 200;
    private final int DETAIL_CODE = 3;
    private final int DELETE_RESULT_CODE = 300;
    private final int BACK_RESULT_CODE = 400;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETAIL_CODE) {
            // -1 is the default when no position was returned, and then the list is left
            // untouched.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                if (resultCode == BACK_RESULT_CODE) {//返回
                    String status = data.getStringExtra("status");
                    // The local status shadows the field, hence this.status. If the detail screen
                    // returns "8", the row stays; any other value, null included, removes it
                    // because it no longer matches this filter.
                    if (!this.status.equals(status)) {
                        resultResponse.remove(position);
                        if (resultResponse.size() > 0)
                            orderAllAdapter.notifyDataSetChanged();
                        else {
                            rvOrderAll.setVisibility(View.GONE);
                            noMore.setVisibility(View.VISIBLE);
                            svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                            isFirst = true;//置为true，下次pull to refresh不能用下拉刷新了
                        }
                    }
                } else if (resultCode == DELETE_RESULT_CODE) {//删除成功
                    resultResponse.remove(position);
                    if (resultResponse.size() > 0)
                        orderAllAdapter.notifyDataSetChanged();
                    else {
                        rvOrderAll.setVisibility(View.GONE);
                        noMore.setVisibility(View.VISIBLE);
                        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                        isFirst = true;
                    }
                }
            }
        } else if (requestCode == EVALUATION_CODE) {
            // Other result codes from the comment screen leave the list unchanged.
            if (resultCode == EVALUATION_RESULT_CODE) {//评价重置
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    resultResponse.remove(position);
                    if (resultResponse.size() > 0)
                        orderAllAdapter.notifyDataSetChanged();
                    else {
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
