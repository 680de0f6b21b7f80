/*
 * Loads hot items page by page through HotPresenter and shows them in a grid inside a
 * pull-to-refresh scroll view. onCreateView binds the views and creates the presenter,
 * onActivityCreated requests page 1 and wires both pull gestures, and the presenter's results come
 * back through getHotData. The page counter p and the list resultResponse are shared by the pull
 * handlers and getHotData: the pull handlers move p and send the request, while getHotData merges
 * the result, moves p back when a page fails or is empty, and attaches the adapter. Tapping an
 * item opens DynamicDetailActivity with that item's id.
 */
package com.galsalia.didi.view.state.fragment;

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
import com.galsalia.didi.model.state.HotData;
import com.galsalia.didi.presenter.state.HotPresenter;
import com.galsalia.didi.util.CustomGridLayoutManager;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.home.activity.FinishRefresh;
import com.galsalia.didi.view.state.adapter.HotAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements HotPresenter.HotListener {

    private HotPresenter hotPresenter;

    //上下拉刷新
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    //热门数据展示
    @BindView(R.id.rl_state_hot)
    RecyclerView rlStateHot;
    /**
     * Items of every page loaded so far, in page order; the adapter is built on this list and item
     * clicks index into it by position.
     */
    private List<HotData.ResultBean> resultResponse = new ArrayList<>();
    /**
     * Page last requested, counting from 1. Example: with p at 3, a pull-up sends 4; if page 4
     * comes back empty, getHotData sets p back to 3, so the next pull-up asks for 4 again.
     */
    private int p = 1;
    private HotAdapter hotAdapter;


    Unbinder unbinder;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_hot;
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter takes this fragment as its listener, so it must be created here before
        // onActivityCreated sends the first request.
        hotPresenter = new HotPresenter(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hotPresenter.initData(getActivity(), p);
        svRefresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // BOTH turns on pull-down and pull-up, which call the two handlers below.
        svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1 and empties the list before the request, so the
                // page-1 branch of getHotData fills it anew.
                p = 1;
                resultResponse.clear();
                hotPresenter.initData(getActivity(), p);
                if (hotAdapter != null) {
                    hotAdapter = null;
                    hotAdapter = new HotAdapter(resultResponse, getActivity());
                    hotAdapter.notifyDataSetChanged();
                }
                rlStateHot.setAdapter(hotAdapter);
                new FinishRefresh(svRefresh).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No items are added here; the list grows only when getHotData receives the next
                // page.
                p++;
                hotPresenter.initData(getActivity(), p);
                if (hotAdapter != null) {
                    hotAdapter.notifyDataSetChanged();
                }
                rlStateHot.setAdapter(hotAdapter);
                new FinishRefresh(svRefresh).execute();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void getHotData(final List<HotData.ResultBean> result) {
        dismissPorcess();
        if (result == null) {
            // A failed later page is requested again on the next pull-up.
            if (p > 1) {
                p--;
            }
            // unbind nulls svRefresh and rlStateHot, so a result arriving after onDestroyView
            // finds them null.
            if (svRefresh != null) {
                svRefresh.onRefreshComplete();
            }
        } else {
            if (p == 1) {
                resultResponse.clear();
                resultResponse.addAll(result);
            } else {
                if (result.size() == 0) {
                    p--;
                    ToastUtils.showToast(getActivity(), "没有更多数据了！");
                } else {
                    resultResponse.addAll(result);
                }
            }
            // No view is bound any more; the merged list is kept but nothing is drawn.
            if (rlStateHot == null) {
                return;
            }
            CustomGridLayoutManager staggeredGridLayoutManager = new CustomGridLayoutManager(2,1);
            staggeredGridLayoutManager.setScrollEnabled(false);
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);
            rlStateHot.setLayoutManager(staggeredGridLayoutManager);
            // The adapter is built once over resultResponse and then reused; later results only
            // reattach it.
            if (hotAdapter == null) {
                hotAdapter = new HotAdapter(resultResponse, getActivity());
            }
            rlStateHot.setAdapter(hotAdapter);
            hotAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent adapterIntent = new Intent(getActivity(), DynamicDetailActivity.class);
                    // position indexes resultResponse, and the item's id travels as the "id"
                    // extra.
                    adapterIntent.putExtra("id", resultResponse.get(position).getId());
                    getActivity().startActivity(adapterIntent);
                }
            });
        }
    }
}
