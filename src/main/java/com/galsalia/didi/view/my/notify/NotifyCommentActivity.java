/*
 * Shows paged comment notifications in a RecyclerView inside a pull-to-refresh scroll view.
 * onCreate binds views, initView wires the list, adapter, click handler and refresh listener, and
 * getData requests page 1 through NoifyCommentPresenter. Pulling down reloads page 1 and pulling
 * up asks for the next page. The presenter calls getNotifyCommentData, which replaces the list on
 * page 1, appends on later pages and limits refresh to pull-down when a page comes back empty or
 * null. The page number p is the state shared by the refresh listener and the callback.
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
import com.galsalia.didi.presenter.my.notify.NoifyCommentPresenter;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.SpaceItemDecoration;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.my.notify.adapter.NotifyCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyCommentActivity extends BaseActivity implements NoifyCommentPresenter.GetNotifyCommentListener{
    private Context context;
    private List<NewNotifyLikeBean.ResultBean> data;
    private NoifyCommentPresenter noifyCommentPresenter;
    @BindView(R.id.rv_notify_comment)
    RecyclerView rvNotifyComment;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private NotifyCommentAdapter notifyCommentAdapter;
    /**
     * Page currently requested, starting at 1; the callback checks it to choose between replacing
     * and appending.
     */
    private int p = 1;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView sv_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notify_comment);
        ButterKnife.bind(this);
        context=this;
        initView();
        getData();
    }

    private void initView() {
        tvTitleName.setText("评论");
        setImageButton(ivMyBack);
        // This list is handed to the adapter and read by the click handler, so rows are indexed
        // the same way in both.
        data=new ArrayList<>();
        noifyCommentPresenter= new NoifyCommentPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotifyComment.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the surrounding pull-to-refresh scroll view does the
        // scrolling.
        rvNotifyComment.setNestedScrollingEnabled(false);
        // Only the last spacing value is non-zero: 0.5 dp turned into pixels by DensityUtil.
        rvNotifyComment.addItemDecoration(new SpaceItemDecoration(0,0,0,DensityUtil.dip2px(context,0.5f)));
        notifyCommentAdapter = new NotifyCommentAdapter(context,data,"1");
        rvNotifyComment.setAdapter(notifyCommentAdapter);
        notifyCommentAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                // The tapped row's id from data is sent to DynamicDetailActivity as "id".
                intent.putExtra("id",data.get(position).getId());
                startActivity(intent);
            }
        });
        //刷新加载
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // The mode set above allows both pull directions, each mapped to one method here.
        sv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Back to page 1 so the callback clears old rows before adding new ones.
                p=1;
                noifyCommentPresenter.getNotifyComment(context,p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advanced before the request; after pages 1 and 2 loaded, a pull-up asks for page
                // 3, and p stays 3 even if that page is empty.
                p=p+1;
                noifyCommentPresenter.getNotifyComment(context,p);
            }
        });
    }

    public void getData() {
        setProcessDialog("加载中...");
        // Passes 1 directly; p is already 1 here, so the first answer replaces the empty list.
        noifyCommentPresenter.getNotifyComment(context,1);
    }

    @Override
    public void getNotifyCommentData(List<NewNotifyLikeBean.ResultBean> result) {
        dismissPorcess();
        // Called on every answer so the refresh indicator stops whether or not data arrived.
        sv_refresh.onRefreshComplete();
        if(result!=null){
            if(result.size()!=0){
                // On page 1 both pull directions are restored, undoing an earlier limit set by an
                // empty page, and the old rows are dropped.
                if(p==1){
                    sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
                    data.clear();
                }
                data.addAll(result);
                notifyCommentAdapter.notifyDataSetChanged();
            }else {
                ToastUtils.showToast(context,"没有更多数据了！");
                // An empty page leaves the list as it is and allows only pull-down from then on.
                sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }else {
            // A null result is handled like an empty page.
            sv_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ToastUtils.showToast(context,"没有更多数据了！");
        }
    }
}
