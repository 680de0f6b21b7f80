/*
 * Shows the user's usable coupons as one pager page. It loads them through CouponPresenter on
 * start and on each pull-down, shows them with CouponAvailableAdapter, and asks for a coupon's
 * details when a row is tapped. Replies come back through the GetMyCouponImpl callbacks. getCoupon
 * replaces the rows, switches between the list and the no-coupon text, and reports the row count
 * to a MyCoupon host as page 0; getCouponDetail builds the detail dialog. The data list is shared
 * with the adapter, so the callbacks edit it in place and then notify the adapter.
 */
package com.galsalia.didi.view.my.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class CouponAvailableFragment extends BaseFragment implements CouponPresenter.GetMyCouponImpl {
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.no_more)
    TextView noMore;
    private List<MyCouponBean.ResultBean> data;
    private CouponAvailableAdapter adapter;
    Unbinder unbinder;
    private String token;
    private CouponPresenter couponPresenter;
    private Context context;

    @Override
    protected void initView(View view) {
        // This text takes the list's place when there are no usable coupons.
        noMore.setText("您暂无可以使用的优惠券");
        // data must exist before the adapter below is built, because the adapter keeps this same
        // list.
        data = new ArrayList<>();
        // An unset token reads as the default "" and is passed to the presenter as it is.
        token = (String) SPUtils.get(context, "token", "");
        couponPresenter = new CouponPresenter(this, token);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With nested scrolling off, the enclosing pull-to-refresh ScrollView does the scrolling.
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // The spacing values are 14, 14, 14 and 10 dp, converted to pixels for the screen's
        // density.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.dip2px(context, 14f), DensityUtil.dip2px(context, 14f), DensityUtil.dip2px(context, 14f), DensityUtil.dip2px(context, 10f)));
        // "1" selects the usable-coupon styling in the adapter.
        adapter = new CouponAvailableAdapter("1", data);
        rvOrderAll.setAdapter(adapter);
        // Only a pull down from the top refreshes in this mode, so onPullUpToRefresh below is not
        // reached.
        svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void setListener() {
        super.setListener();
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads the usable coupons. The reply arrives in getCoupon, which also ends the
                // refresh animation.
                couponPresenter.getAvailableCoupon();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // 每项的点击事件
        adapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View helperHolder, int position) {
                // position indexes data, which is the adapter's own list, so it names the tapped
                // coupon. The reply arrives in getCouponDetail, which calls dismissPorcess for the
                // dialog set up next.
                couponPresenter.getCouponDetail(data.get(position).getCou_id(),data.get(position).getId());
                setProcessDialog("加载中...");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        couponPresenter.getAvailableCoupon();  // 一进来先获取可用的
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Override
    public View getLoadingTargetView() {
        // Returns null, so no view is offered as the loading target.
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The view's context is kept for the later SPUtils and DensityUtil calls.
        context = view.getContext();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvOrderAll, svRefresh and noMore. A second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void getCoupon(List<MyCouponBean.ResultBean> couponList) {
        // svRefresh is null once the view is destroyed, so replies that arrive late are dropped
        // here.
        if (svRefresh == null) {
            return;
        }
        svRefresh.onRefreshComplete();
        // Null and empty results both hide the list and show the no-coupon text. Only an empty
        // result clears data (count 0); null is a failed list or detail call and keeps it.
        if (couponList != null) {
            if (couponList.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                data.clear();
                data.addAll(couponList);
                adapter.notifyDataSetChanged();
            } else {
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                data.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            rvOrderAll.setVisibility(View.GONE);
            noMore.setVisibility(View.VISIBLE);
        }
        // The count is read after the update, so a null result reports the previous size. Only a
        // MyCoupon host receives it, as page 0.
        if (getActivity() instanceof MyCoupon) {
            ((MyCoupon) getActivity()).setCount(0,adapter.getItemCount());
        }
    }

    @Override
    public void getCouponDetail(CouponDetailBean.ResultBean resultBean) {
        dismissPorcess();
        // A null detail shows no dialog; dismissPorcess has already run.
        if (resultBean != null){
            String type = "";
            // A project code outside "0" to "5" leaves type as "".
            switch (resultBean.getType()) {
                case "0":  // 0 为全部项目
                    type = "所有项目";
                    break;
                case "1":  // 高尔夫
                    type = "高尔夫";
                    break;
                case "2":  // 搏击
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
            // 面值
            String money = resultBean.getPrice();
            // 折扣
            String zhekou = resultBean.getBreakX();
            // 满多少可用
            String fullUse = resultBean.getFull();
            // Amounts are cut at the first dot, as in the list rows, so "50.00" gives "50". The
            // status is always "未使用". The open and end times keep their first ten characters,
            // which must exist or substring throws.
            CouponDetailDialog dialog = new CouponDetailDialog(getActivity());
            dialog.setData(resultBean.getForm(),money.replaceAll("\\..*", ""),
                    zhekou.replaceAll("\\..*", ""),fullUse.replaceAll("\\..*", ""),
                    "未使用",
                    resultBean.getTitle(),
                    type, resultBean.getDetails(),resultBean.getOpen_time().substring(0,10),resultBean.getEnd_time().substring(0,10));
            dialog.show();
        }

    }


}
