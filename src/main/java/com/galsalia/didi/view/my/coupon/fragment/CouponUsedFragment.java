/*
 * Shows a pull-to-refresh list of the coupons the user has already used and, on tap, a detail
 * dialog for one coupon. A CouponPresenter built in initView fetches the list (in initData and on
 * each pull-down) and the details, and replies through the GetMyCouponImpl callbacks getCoupon and
 * getCouponDetail. The data list is handed to the adapter; getCoupon refills it in place, and item
 * clicks index it. setListener and initData use the adapter and presenter that initView creates,
 * so initView has to run before them.
 */
package com.galsalia.didi.view.my.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.galsalia.didi.presenter.my.bean.CouponDetailBean;
import com.galsalia.didi.presenter.my.bean.MyCouponBean;
import com.galsalia.didi.presenter.my.coupon.CouponPresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.dialog.CouponDetailDialog;
import com.galsalia.didi.view.my.coupon.MyCoupon;
import com.galsalia.didi.view.my.coupon.adapter.CouponAvailableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Package: com.galsalia.didi.view.my.coupon.fragment
 * FileName: CouponUsedFragment
 * </pre>
 */
public class CouponUsedFragment extends BaseFragment implements CouponPresenter.GetMyCouponImpl {
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.no_more)
    TextView noMore;
    private CouponAvailableAdapter adapter;
    /**
     * Created once in initView and never reassigned, so getCoupon changes it in place with clear
     * and addAll instead of swapping in the result list.
     */
    private List<MyCouponBean.ResultBean> data;
    /**
     * Reports back to this fragment through getCoupon and getCouponDetail; built in initView with
     * the stored token.
     */
    private CouponPresenter couponPresenter;
    private String token;
    /**
     * Set in onCreateView; onDestroyView calls unbind on it, which nulls the three bound views.
     */
    Unbinder unbinder;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from the view the base class returns, and the
        // view's context is kept for the SPUtils and DensityUtil calls in initView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        return view;
    }

    @Override
    protected void initView(View view) {
        noMore.setText("您还没有使用过优惠券");
        data = new ArrayList<>();
        // Reads the value stored under "token" in shared preferences, with an empty-string default
        // when none is stored, and passes it to the presenter.
        token = (String) SPUtils.get(context, "token", "");
        couponPresenter = new CouponPresenter(this, token);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        // Nested scrolling is turned off on the list; scrolling and the pull gesture are left to
        // svRefresh.
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // Spacing around each item uses three values of 14 dp and one of 10 dp, each converted to
        // pixels for the device.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        adapter = new CouponAvailableAdapter("2", data);
        rvOrderAll.setAdapter(adapter);
        // Only a pull down from the top starts a refresh, so the empty onPullUpToRefresh below is
        // not triggered in this mode.
        svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads the whole used list; getCoupon then ends the refresh animation.
                couponPresenter.getUsedCoupon();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        adapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                // The loading dialog opens before the request is sent, and getCouponDetail closes
                // it with dismissPorcess on reply.
                setProcessDialog("加载中...");
                // itemPosition indexes data, the list given to the adapter, to find the tapped
                // coupon; both its cou_id and its id go to the detail request.
                couponPresenter.getCouponDetail(data.get(itemPosition).getCou_id(), data.get(itemPosition).getId());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First load of the used list; the reply arrives in getCoupon.
        couponPresenter.getUsedCoupon();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvOrderAll, svRefresh and noMore, which getCoupon checks before it
        // touches any view.
        unbinder.unbind();
    }

    @Override
    public void getCoupon(List<MyCouponBean.ResultBean> result) {
        // A reply that arrives after onDestroyView finds the views unbound and is dropped without
        // changing anything.
        if (svRefresh == null) {
            return;
        }
        // Stops the refresh animation for every result, null included.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                // data is replaced on a non-empty result. An empty result clears it; a null one (a
                // failed call) keeps it. Both swap which view is visible.
                data.clear();
                data.addAll(result);
                adapter.notifyDataSetChanged();
            } else {
                data.clear();
                adapter.notifyDataSetChanged();
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
            }
        } else {
            rvOrderAll.setVisibility(View.GONE);
            noMore.setVisibility(View.VISIBLE);
        }
        // Runs only when the host is a MyCoupon, and reports the adapter's item count under index
        // 1. For example, if 4 coupons were loaded and then a null reply comes in, data still
        // holds the 4 even though the list view is hidden.
        if (getActivity() instanceof MyCoupon) {
            ((MyCoupon) getActivity()).setCount(1, adapter.getItemCount());
        }
    }

    @Override
    public void getCouponDetail(CouponDetailBean.ResultBean couponDetailBean) {
        // Closes the loading dialog first, even for a null reply, and builds the detail dialog
        // only when a result is present.
        dismissPorcess();
        if (couponDetailBean != null) {
            String type = "";
            // Maps the codes "0" through "5" to display labels. Any other code leaves type empty,
            // and a null type throws NullPointerException in the String switch.
            switch (couponDetailBean.getType()) {
                case "0":
                    type = "所有项目";
                    break;
                case "1":
                    type = "高尔夫";
                    break;
                case "2":
                    type = "搏击";
                    break;
                case "3":
                    type = "马术";
                    break;
                case "4":
                    type = "冰上";
                    break;
                case "5":
                    type = "卡丁车";
                    break;
            }
            String price = couponDetailBean.getPrice();
            String breakX = couponDetailBean.getBreakX();
            String full = couponDetailBean.getFull();
            CouponDetailDialog dialog = new CouponDetailDialog(getActivity());
            // Each amount is cut at its first dot, so "50.00" becomes "50" and "50" stays "50".
            // price, breakX and full must be non-null. The open and end times keep only their
            // first 10 characters, so a shorter value throws StringIndexOutOfBoundsException. The
            // status label is fixed for this fragment.
            dialog.setData(couponDetailBean.getForm(), price.replaceAll("\\..*", ""), breakX.replaceAll("\\..*", ""), full.replaceAll("\\..*", ""), "已使用", couponDetailBean.getTitle(), type, couponDetailBean.getDetails(),
                    couponDetailBean.getOpen_time().substring(0, 10), couponDetailBean.getEnd_time().substring(0, 10));
            dialog.show();
        }
    }
}
