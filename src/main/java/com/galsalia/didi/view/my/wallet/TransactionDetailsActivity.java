/*
 * Shows wallet transactions page by page in a RecyclerView inside a pull-to-refresh scroll view.
 * The page counter p is the shared state: pulling down resets it to 1, pulling up adds one, and
 * both ask TransactionPresent for that page. Results come back through getDate, which uses p to
 * decide whether to replace or append rows. initView must run before initListener and initData
 * because it creates sv_refresh and waletPresent. A null or empty first page swaps the list for
 * the no-more view and disables pulling; an empty later page toasts and allows only pull-down.
 */
package com.galsalia.didi.view.my.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mob.MobSDK;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.my.wallet.modle.WalletTransactionAdapter;
import com.galsalia.didi.view.my.wallet.present.TransactionDetailBean;
import com.galsalia.didi.view.my.wallet.present.TransactionPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细
 */

public class TransactionDetailsActivity extends BaseActivity implements TransactionPresent.TransactionListener {

    private ImageButton ibback;
    private TextView tvTIttle;

    /**
     * The same list object handed to the adapter; getDate clears and appends to it, then notifies
     * the adapter.
     */
    private List<TransactionDetailBean.ResultBean.TransactionBean> data;

    private RecyclerView lvTransaction;
    private WalletTransactionAdapter walletTransactionAdapter;

    private TransactionPresent waletPresent;
    private Context context;
    /**
     * Pages are 1-based; getDate treats p == 1 as a fresh load.
     */
    private int p = 1;//分页
    private PullToRefreshScrollView sv_refresh;
    private TextView noMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        sv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes getDate clear the old rows and restore both pull
                // directions.
                p = 1;
                waletPresent.getTransactionListener(context, p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // p advances before the request and is not rolled back on an empty page; pull-up
                // is then disabled, and a pull-down resets it.
                p += 1;
                waletPresent.getTransactionListener(context, p);
            }
        });
    }

    private void initData() {
        // The dialog is shown only for the first load; getDate dismisses it for every response.
        setProcessDialog("加载中...");
        waletPresent.getTransactionListener(context, p);
    }

    private void initView() {
        context = this;
        data = new ArrayList<>();
        tvTIttle = (TextView) findViewById(R.id.tv_title_name);
        tvTIttle.setText("交易明细");
        ibback = (ImageButton) findViewById(R.id.iv_my_back);
        setImageButton(ibback);

        lvTransaction = (RecyclerView) findViewById(R.id.rv_transaction);
        sv_refresh = (PullToRefreshScrollView) findViewById(R.id.sv_refresh);
        noMore = (TextView) findViewById(R.id.no_more);

        waletPresent = new TransactionPresent(this);
        // The layout manager is built with MobSDK.getContext() rather than this activity.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(MobSDK.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so the RecyclerView moves with the enclosing scroll view instead
        // of scrolling on its own.
        lvTransaction.setNestedScrollingEnabled(false);
        lvTransaction.setLayoutManager(linearLayoutManager);
        // A 1dp bottom gap between rows, converted to pixels, about 3 px at density 3.
        lvTransaction.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtil.dip2px(context, 1f)));
        walletTransactionAdapter = new WalletTransactionAdapter(this, data);
        lvTransaction.setAdapter(walletTransactionAdapter);
        //下拉刷新的意思
        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        //支持上下拉
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void getDate(List<TransactionDetailBean.ResultBean.TransactionBean> result) {
        dismissPorcess();
        // Stops the refresh spinner for every response, whatever it holds.
        sv_refresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                // Example: after page 3 came back empty the mode is PULL_FROM_START; a pull-down
                // sets p to 1, and this branch restores BOTH and drops the old rows.
                if (p == 1) {
                    sv_refresh.setMode(PullToRefreshScrollView.Mode.BOTH);
                    data.clear();
                }
                data.addAll(result);
                walletTransactionAdapter.notifyDataSetChanged();

            } else {
                // An empty first page means no transactions at all, so the list is hidden and
                // pulling stops.
                if (p == 1) {
                    noMore.setVisibility(View.VISIBLE);
                    lvTransaction.setVisibility(View.GONE);
                    sv_refresh.setMode(PullToRefreshScrollView.Mode.DISABLED);
                } else {
                    ToastUtils.showToast(context,"没有更多数据了！");
                    sv_refresh.setMode(PullToRefreshScrollView.Mode.PULL_FROM_START);
                }
            }
        } else {
            // A null result is handled exactly like an empty page.
            if (p == 1) {
                noMore.setVisibility(View.VISIBLE);
                lvTransaction.setVisibility(View.GONE);
                sv_refresh.setMode(PullToRefreshScrollView.Mode.DISABLED);
            } else {
                ToastUtils.showToast(context,"没有更多数据了！");
                sv_refresh.setMode(PullToRefreshScrollView.Mode.PULL_FROM_START);
            }
        }
    }
}
