/*
 * Shows a paged list of new-follower notifications and lets the user follow a listed user from a
 * button in the row. onCreate binds the views and sets up the list, adapter and presenter in
 * initView, then getData requests page 1. Pages arrive in getNotifyAttentionData. The adapter is
 * given this activity as its AttentionClick, so a button tap reaches attentionClick, which asks
 * the presenter to follow. The result then comes back in getFollowUser together with the same
 * Button. The field p tracks the page last requested for pull-down and pull-up.
 */
package com.galsalia.didi.view.my.notify;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.notify.NewNotifyAttentionBean;
import com.galsalia.didi.presenter.AttentionClick;
import com.galsalia.didi.presenter.my.notify.NotifyAPresenter;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.my.notify.adapter.NotifyAttentionAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyNewAttentionActivity extends BaseActivity implements NotifyAPresenter.GetNotifyAttentionListener, AttentionClick {

    @BindView(R.id.rv_notify_comment)
    RecyclerView rvNotifyComment;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView sv_refresh;
    private NotifyAPresenter noifyAttentionPresenter;
    private List<NewNotifyAttentionBean.ResultBean> data;
    private Context context;
    private NotifyAttentionAdapter notifyCommentAdapter;
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notify_comment);
        // Binding must precede initView, which uses the bound views. context must be set before
        // initView builds the layout manager and adapter with it.
        ButterKnife.bind(this);
        context = this;
        initView();
        // getData runs after initView because it needs the presenter created there.
        getData();
    }

    private void initView() {
        tvTitleName.setText("新的关注");
        setImageButton(ivMyBack);
        noifyAttentionPresenter = new NotifyAPresenter(this);
        data = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotifyComment.setLayoutManager(linearLayoutManager);
        // Turning off nested scrolling lets the outer pull-to-refresh scroll view handle scrolling
        // and detect pulls.
        rvNotifyComment.setNestedScrollingEnabled(false);
        notifyCommentAdapter = new NotifyAttentionAdapter(context, data, this);
        rvNotifyComment.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtil.dip2px(context, 0.5f)));
        rvNotifyComment.setAdapter(notifyCommentAdapter);
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        sv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                p=1;
                noifyAttentionPresenter.getNotifyAttention(context,p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, p goes 1 → 2 → 3 over two pull-ups, and each new value is sent as
                // the page to fetch.
                p+=1;
                noifyAttentionPresenter.getNotifyAttention(context,p);
            }
        });
    }

    public void getData() {
        setProcessDialog("加载中...");
        noifyAttentionPresenter.getNotifyAttention(context,1);
    }

    @Override
    public void getNotifyAttentionData(List<NewNotifyAttentionBean.ResultBean> result) {
        dismissPorcess();
        // The refresh indicator is completed for every answer, whether null, empty or filled.
        sv_refresh.onRefreshComplete();
        if (result != null) {
            if (result.size() != 0) {
                // A first-page answer replaces the rows and turns pull-up back on. Later pages are
                // appended, so pages 1 and 2 of 10 items each give 20 rows.
                if (p == 1) {
                    sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
                    data.clear();
                }
                data.addAll(result);
                notifyCommentAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(context, "没有更多数据了！");
                // Restricting to pull-down stops further page requests until a non-empty first
                // page restores BOTH.
                sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ToastUtils.showToast(context, "没有更多数据了！");
        }
    }

    @Override
    public void getFollowUser(int result, Button btn) {
        dismissPorcess();
        // Only -1 counts as failure. Any other value, 0 included, is treated as a successful
        // follow.
        if (result != -1) {
            ToastUtils.showToast(context, "关注成功");
            btn.setText("已关注");
            btn.setBackgroundResource(R.drawable.btn_attention_selector);
            // Disabling the button keeps the same user from being followed again from this row.
            btn.setEnabled(false);
        } else {
            ToastUtils.showToast(context, "关注失败");
        }
    }

    @Override
    public void attentionClick(View v, String u_id) {
        // The view passed in must be a Button, or this cast throws ClassCastException. The same
        // Button is handed back in getFollowUser so its label can change.
        Button btn = (Button) v;
        noifyAttentionPresenter.follow(context, u_id, btn);
        setProcessDialog("加载中...");
    }
}
