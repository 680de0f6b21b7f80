/*
 * Shows a paged list of assistant notifications in which only rows of type "1" open
 * CompetionDetailActivity. onCreate binds the views. initView then sets context and builds the
 * list, adapter and presenter, and initData asks the presenter for page p, which is still 1 at
 * that point. Results arrive in getNotifyNfData, which replaces the list when p is 1 and appends
 * otherwise. Pulling down resets p to 1, and pulling up increments it before requesting.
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
import com.mob.MobSDK;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.model.my.notify.NewNotifyNBean;
import com.galsalia.didi.presenter.my.notify.NotifyNfPresenter;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.my.competition.CompetionDetailActivity;
import com.galsalia.didi.view.my.notify.adapter.NotifyNfAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyNfActivity extends BaseActivity implements NotifyNfPresenter.GetNotifyNf {

    @BindView(R.id.rl_notify_nf)
    RecyclerView rlNotifyNf;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView sv_refresh;
    private Context context;
    private List<NewNotifyNBean.ResultBean> data;
    private NotifyNfAdapter notifyNfAdapter;
    private NotifyNfPresenter notifyNfPresenter;
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notify_nf);
        // Binding comes before initView because initView reads the bound views.
        ButterKnife.bind(this);
        // initView must run before initData because it assigns both context and notifyNfPresenter,
        // which initData uses.
        initView();
        initData();
    }

    private void initData() {
        setProcessDialog("加载中...");
        // p is 1 here, so the callback treats this answer as a first page and clears any rows
        // first.
        notifyNfPresenter.getData(context, p);
    }

    private void initView() {
        context=this;
        tvTitleName.setText("小助手");
        setImageButton(ivMyBack);
        data = new ArrayList<>();
        notifyNfPresenter = new NotifyNfPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MobSDK.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlNotifyNf.setLayoutManager(linearLayoutManager);
        // With nested scrolling disabled, the enclosing PullToRefreshScrollView scrolls the list
        // and receives the pull gestures.
        rlNotifyNf.setNestedScrollingEnabled(false);
        notifyNfAdapter = new NotifyNfAdapter(context, data);
        rlNotifyNf.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtil.dip2px(context, 0.5f)));
        rlNotifyNf.setAdapter(notifyNfAdapter);
        notifyNfAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes data directly. data is only changed in place, in getNotifyNfData,
                // with the adapter notified afterward, so row order and list order stay the same.
                String type = data.get(pos).getType();
                // "1".equals(type) cannot throw on a null type. Every other type, null included,
                // makes the tap do nothing.
                if ("1".equals(type)) {
                    Intent intent = new Intent(context, CompetionDetailActivity.class);
                    // The id, title, rule and getImgurl values are passed as the extras id, title,
                    // rule and logo.
                    intent.putExtra("id", data.get(pos).getS_id());
                    intent.putExtra("title", data.get(pos).getTitler());
                    intent.putExtra("rule", data.get(pos).getRule());
                    intent.putExtra("logo", data.get(pos).getImgurl());
                    startActivity(intent);
                }
            }
        });
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        sv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                p = 1;
                notifyNfPresenter.getData(context, p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, after three pull-ups from the start p is 4, and page 4 is
                // requested.
                p += 1;
                notifyNfPresenter.getData(context, p);
            }
        });
    }

    @Override
    public void getNotifyNfData(List<NewNotifyNBean.ResultBean> result) {
        dismissPorcess();
        // The pull indicator is completed on every answer, including null or empty ones, so it
        // never stays spinning.
        sv_refresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                // A first page clears the old rows and turns pull-up back on. Later pages append,
                // so pages of 10 and 5 items give 15 rows.
                if (p == 1) {
                    sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
                    data.clear();
                }
                data.addAll(result);
                notifyNfAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(context, "没有更多数据了！");
                // Restricting the mode to pull-down stops further page requests until a non-empty
                // first page sets BOTH again.
                sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ToastUtils.showToast(context, "没有更多数据了！");
        }

    }
}
