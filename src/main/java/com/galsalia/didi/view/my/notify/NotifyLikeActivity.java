/*
 * Shows a paged list of like notifications in a RecyclerView placed inside a pull-to-refresh
 * scroll view. onCreate binds the views, initView builds the list, adapter and presenter, and
 * initData then asks the presenter for page 1. Pages come back through getNotifyLikeData. The
 * field p holds the page last requested: pulling down resets it to 1, pulling up increments it,
 * and the callback reads it to choose between replacing and appending rows.
 */
package com.galsalia.didi.view.my.notify;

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
import com.galsalia.didi.model.my.notify.NewNotifyLikeBean;
import com.galsalia.didi.presenter.my.notify.NotifyLikePresenter;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.my.notify.adapter.NotifyCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyLikeActivity extends BaseActivity implements NotifyLikePresenter.GetNotifyLikeListener {

    @BindView(R.id.rl_notify_like)
    RecyclerView rlNotifyLike;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView sv_refresh;
    private Context context;
    private List<NewNotifyLikeBean.ResultBean> data;
    private NotifyCommentAdapter notifyLikeAdapter;
    private NotifyLikePresenter presenter;
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notify_like);
        // Binding comes before initView because initView dereferences the bound views. context is
        // assigned before initView because the layout manager and adapter are built with it.
        ButterKnife.bind(this);
        context = this;
        initView();
        // initData runs last because it uses the presenter that initView creates.
        initData();
    }

    private void initData() {
        setProcessDialog("加载中...");
        // The literal 1 equals p's starting value, so the callback treats this answer as a first
        // page and replaces the list.
        presenter.getNotify(this,1);
    }

    private void initView() {
        tvTitleName.setText("喜欢");
        setImageButton(ivMyBack);
        data = new ArrayList<>();
        presenter = new NotifyLikePresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlNotifyLike.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the outer PullToRefreshScrollView does the scrolling and
        // receives the pulls that start a refresh.
        rlNotifyLike.setNestedScrollingEnabled(false);
        notifyLikeAdapter = new NotifyCommentAdapter(context, data, "2");
        rlNotifyLike.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtil.dip2px(context, 0.5f)));
        rlNotifyLike.setAdapter(notifyLikeAdapter);
        notifyLikeAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                // position indexes data directly. This works because data is only changed in
                // place, in getNotifyLikeData, and the adapter is notified after each change.
                intent.putExtra("id",data.get(position).getId());
                startActivity(intent);
            }
        });
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        sv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                p=1;
                presenter.getNotify(context,p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, two pull-ups from the start leave p at 3, so page 3 is requested.
                p+=1;
                presenter.getNotify(context,p);
            }
        });
    }

    @Override
    public void getNotifyLikeData(List<NewNotifyLikeBean.ResultBean> result) {
        dismissPorcess();
        // The pull indicator is finished on every answer, including null or empty ones, so the
        // gesture never stays pending.
        sv_refresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                // p == 1 marks a fresh load, so old rows are dropped and pull-up is turned back on
                // if an earlier empty page had turned it off. For example, page 1 with 10 items
                // gives 10 rows, and page 2 with 10 more gives 20.
                if (p == 1) {
                    sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
                    data.clear();
                }
                data.addAll(result);
                notifyLikeAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(context,"没有更多数据了！");
                // PULL_FROM_START blocks pull-up until a non-empty first page sets the mode back
                // to BOTH.
                sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ToastUtils.showToast(context,"没有更多数据了！");
        }
    }
}
