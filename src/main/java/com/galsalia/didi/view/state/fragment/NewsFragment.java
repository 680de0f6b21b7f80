/*
 * Loads news items page by page through NewsPresenter and shows them in a grid inside a
 * pull-to-refresh scroll view. onCreateView takes a context from the parent container, binds the
 * views and creates the presenter. onActivityCreated shows a loading dialog, requests page 1 and
 * wires both pull gestures. Results arrive in getNewData, which replaces or extends responseResult
 * depending on pager, moves pager back on an empty or failed later page, and attaches the adapter.
 * Tapping an item opens DynamicDetailActivity with that item's id.
 */
package com.galsalia.didi.view.state.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.presenter.bean.NewBean;
import com.galsalia.didi.presenter.state.NewsPresenter;
import com.galsalia.didi.util.CustomGridLayoutManager;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.home.activity.FinishRefresh;
import com.galsalia.didi.view.sports.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment implements NewsPresenter.NewListener {

    Unbinder unbinder;

    private NewsPresenter newsPresenter;

    //新闻数据展示
    @BindView(R.id.rl_state_new)
    RecyclerView rlStateNew;
    //上下拉刷新
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    /**
     * Page last requested, counting from 1; the pull handlers move it before each request and
     * getNewData moves it back. Example: with pager at 2, a null result drops it to 1, so the next
     * pull-up requests page 2 again.
     */
    private int pager = 1;
    private Context context;
    /**
     * Items of all pages loaded so far; the adapter is built on this list and item clicks read ids
     * from it by position.
     */
    private List<NewBean.ResultBean> responseResult = new ArrayList<>();
    private NewsAdapter newsAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View view) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the parent container and is the one handed to the presenter.
        context = container.getContext();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Created here because onActivityCreated sends the first request through it.
        newsPresenter = new NewsPresenter(this, context);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setProcessDialog("加载中...");
        newsPresenter.initData(getActivity(), pager);
        svRefresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2 <ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase <ScrollView> refreshView) {
                // The list is emptied and pager reset so that the page-1 branch of getNewData
                // fills it anew.
                responseResult.clear();
                pager = 1;
                newsPresenter.initData(getActivity(), pager);
                if (newsAdapter != null) {
                    newsAdapter = new NewsAdapter(responseResult, getActivity());
                    newsAdapter.notifyDataSetChanged();
                }
                rlStateNew.setAdapter(newsAdapter);
                new FinishRefresh(svRefresh).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase <ScrollView> refreshView) {

                // The list grows only when getNewData receives this page.
                pager++;
                newsPresenter.initData(getActivity(), pager);
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                }
                rlStateNew.setAdapter(newsAdapter);
                new FinishRefresh(svRefresh).execute();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getNewData(final List<NewBean.ResultBean> result) {
        dismissPorcess();
        if (result != null) {
            // Later pages append to the list. An empty later page means there is no more data, so
            // pager falls back and a toast says so. Page 1 replaces the whole list.
            if (pager != 1) {
                if (result.size() == 0) {
                    pager--;
                    ToastUtils.showToast(getActivity(), "没有更多数据了！");
                } else {
                    responseResult.addAll(result);
                }
            } else {
                responseResult.clear();
                responseResult.addAll(result);
            }
            // unbind nulls the bound fields, so a result after onDestroyView stops here with the
            // list still updated.
            if (rlStateNew == null) {
                return;
            }
            CustomGridLayoutManager staggeredGridLayoutManager = new CustomGridLayoutManager(2, 1);
            staggeredGridLayoutManager.setScrollEnabled(false);
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);
            rlStateNew.setLayoutManager(staggeredGridLayoutManager);
            // Built once over responseResult and then reused; each result only reattaches it and
            // re-registers the click listener.
            if (newsAdapter == null) {
                newsAdapter = new NewsAdapter(responseResult, getActivity());
            }
            rlStateNew.setAdapter(newsAdapter);
            newsAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent adapterIntent = new Intent(getActivity(), DynamicDetailActivity.class);
                    adapterIntent.putExtra("id", responseResult.get(position).getId());
                    getActivity().startActivity(adapterIntent);
                }
            });
        } else if (pager > 1) {
            // A null result on a later page moves pager back so the same page is asked for again.
            pager--;
        }
    }

    /**
     * Returns the largest element by a single scan; an empty array yields Integer.MIN_VALUE.
     */
    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++)
            if (arr[i] > maxVal) {
                maxVal = arr[i];

            }
        return maxVal;
    }
}
