/*
 * Lists the usable coupons, lets the user pick at most one, and returns the choice to the
 * activity's caller. initView builds the adapter in mode "1" with this fragment as its listener.
 * setSelect moves or toggles the adapter's remembered selection and redraws. Pressing the OK
 * button runs onClick, which puts the chosen price into the activity's launching intent, sets
 * result code 1000 and finishes. onClick uses the intent and adapter created in initView, so
 * initView must have run first.
 */
package com.galsalia.didi.view.pay.coupon.fragment;

import android.content.Context;
import android.content.Intent;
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

public class UseCouponFragment extends BaseFragment implements UseCouponAdapter.onSelectListener {

    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.no_more)
    TextView noMore;

    Unbinder unbinder;
    /**
     * This is the result code passed to setResult; the calling activity checks for it.
     */
    private final int COUPON_CODE_RESULT = 1000;

    private UseCouponAdapter adapter;
    private Intent intent;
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
        // The intent that started the activity is reused as the result intent, so the extras it
        // already carries are sent back along with "price".
        intent = getActivity().getIntent();
        data = new ArrayList<>();
        data.add("¥30.00");
        data.add("¥50.00");
        data.add("¥10.00");
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14),
                DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        // Type "1" shows the check icons, and passing this routes row taps to setSelect.
        adapter = new UseCouponAdapter("1", data, this);
        rvOrderAll.setAdapter(adapter);

        // Pull-to-refresh is off because the list is fixed.
        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Assumes BaseFragment implements View.OnClickListener; the OK tap is handled in onClick
        // below.
        tvOk.setOnClickListener(this);
    }

    @Override
    public void setSelect(View v, int position) {
        // Tapping the row that is already selected clears it, and tapping any other row selects
        // that row. Example: with row 0 selected, tapping 0 gives (false, 0), tapping 0 again
        // gives (true, 0), and tapping 2 gives (true, 2).
        if (adapter.getLastSelect() && adapter.getLastPosition() == position) {
            adapter.setLast(false, position);//取消选中
        } else {
            adapter.setLast(true, position);//保存选中最后一个
        }
        // A full refresh is needed because both the old and the new row change their icon.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // If nothing was tapped, the adapter's defaults (true, 0) still return the first price,
        // "¥30.00"; only an explicit deselect sends "0.00".
        if (adapter.getLastSelect()) {
            this.intent.putExtra("price", data.get(adapter.getLastPosition()));
        } else {
            this.intent.putExtra("price", "0.00");
        }
        getActivity().setResult(COUPON_CODE_RESULT, this.intent);
        getActivity().finish();
    }
}
