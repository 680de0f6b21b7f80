/*
 * Shows a paged, pull-to-refresh list of verified orders. initView creates the presenter and the
 * adapter before initListener attaches handlers to them, and initData then asks for page 1.
 * Pulling down resets page to 1, and pulling up advances it. getMyOrderListData clears the shared
 * list for page 1 and appends for later pages. An empty or null first page shows the empty-state
 * text and turns off pulling, while an empty later page allows only pull-down. Tapping an item
 * opens DestroyDetail with that item's order number.
 */
package com.galsalia.didi.view.my.destroyorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.model.my.destroyorder.DestroyOrderListBean;
import com.galsalia.didi.presenter.my.destroyorder.DestroyOrderPresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.my.destroyorder.adapter.DestroyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DestroyOrderActivity extends BaseActivity implements DestroyOrderPresenter.IMyOrderListener {
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.iv_my_back)
    ImageButton ivBack;
    @BindView(R.id.rv_order_all)
    RecyclerView rvOrderAll;
    @BindView(R.id.no_more)
    TextView noMore;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    private Context context;
    private DestroyListAdapter orderAllAdapter;
    private DestroyOrderPresenter orderPresenter;
    /**
     * The current 1-based page number. The refresh callbacks and the result handler share it, so
     * the handler reads the page that was last requested.
     */
    private int page;
    /**
     * This is the same list instance that the adapter holds. Clearing it or adding to it, then
     * calling notifyDataSetChanged, updates the screen, but assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<DestroyOrderListBean.ResultBean> resultResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destroy_order_list);
        ButterKnife.bind(this);
        // initView must run first, because it creates orderAllAdapter and orderPresenter, which
        // the next two calls use.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Setting page back to 1 makes the result handler clear the old rows before it
                // adds the new ones.
                page = 1;
                orderPresenter.getDestroyListResult(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. After a later page comes back empty,
                // pull-up is switched off, so it is not advanced again until a pull-down resets
                // it.
                page++;
                orderPresenter.getDestroyListResult(page);
            }
        });

        orderAllAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DestroyOrderActivity.this, DestroyDetail.class);
                // The position indexes resultResponse directly, which matches the rows because the
                // adapter displays that same list.
                intent.putExtra("number", resultResponse.get(position).getNumber());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // page is already 1 here, set in initView.
        orderPresenter.getDestroyListResult(page);
    }

    private void initView() {
        context=this;
        String tokens = (String) SPUtils.get(context, "token", "");
        page=1;
        setImageButton(ivBack);
        tvTitle.setText("已核销订单");
        noMore.setText("您暂无已核销订单");
        orderPresenter=new DestroyOrderPresenter(this,tokens);
        resultResponse=new ArrayList<>();

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrderAll.setNestedScrollingEnabled(false);
        rvOrderAll.setLayoutManager(linearLayoutManager);
        rvOrderAll.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 14), DensityUtil.dip2px(context, 10)));
        orderAllAdapter = new DestroyListAdapter(resultResponse);
        rvOrderAll.setAdapter(orderAllAdapter);
        // BOTH allows pull-down to reload and pull-up to load the next page.
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void getMyOrderListData(List<DestroyOrderListBean.ResultBean> result) {
        // The refresh indicator is stopped first, whatever the outcome.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                rvOrderAll.setVisibility(View.VISIBLE);
                noMore.setVisibility(View.GONE);
                if (page == 1) {
                    // Restores both pull directions in case an earlier empty result had narrowed
                    // or disabled them.
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    resultResponse.clear();
                }
                resultResponse.addAll(result);
                orderAllAdapter.notifyDataSetChanged();

            } else if (page == 1) {
                rvOrderAll.setVisibility(View.GONE);
                noMore.setVisibility(View.VISIBLE);
                // With pulling disabled and only the empty text visible, this screen makes no
                // further request.
                svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

            } else {
                svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtils.showToast(context, "没有更多数据了！");
            }
        } else if (page == 1) {
            rvOrderAll.setVisibility(View.GONE);
            noMore.setVisibility(View.VISIBLE);
            svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            svRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ToastUtils.showToast(context, "没有更多数据了！");
        }
    }
}
