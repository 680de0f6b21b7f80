/*
 * Shows the coupons that cannot be used, as a fixed list without selection. onCreateView lets
 * BaseFragment inflate the layout named by getContentViewLayoutID, then binds views and stores the
 * context. initView reads both, so it depends on that binding having happened. The adapter is
 * built in grey mode with no listener, so rows do not react to taps. onDestroyView releases the
 * bindings.
 */
package com.galsalia.didi.view.pay.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.view.pay.coupon.adapter.UseCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnUseCouponFragment extends BaseFragment {

    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.no_more)
    TextView noMore;

    Unbinder unbinder;
    private UseCouponAdapter adapter;
    /**
     * Taken from the inflated view in onCreateView and used for the dp-to-pixel conversions in
     * initView.
     */
    private Context context;
    private List<String> data;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_select_coupon;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        context = v.getContext();
        return v;
    }

    @Override
    protected void initView(View v) {
        // The confirm button is hidden because nothing here can be selected or returned.
        tvOk.setVisibility(View.GONE);
        // The rows are exactly these three price strings.
        data = new ArrayList<>();
        data.add("¥30");
        data.add("¥50");
        data.add("¥10");

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list does not take scroll events from the
        // enclosing PullToRefreshScrollView.
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        // Three 14dp gaps and one 10dp gap are converted to pixels for the current screen density.
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14),
                DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        // Type "2" selects the grey card style, and the null listener makes taps do nothing.
        adapter = new UseCouponAdapter("2", data, null);
        rvOrderAll.setAdapter(adapter);

        // Pull-to-refresh is off because the data never reloads.
        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they must not be used after this point.
        unbinder.unbind();
    }
}
