package com.galsalia.didi.view.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.util.tab.SlidingTabLayout;
import com.galsalia.didi.view.main.adapter.StateAdapter;

/**
 * 动态 tab: the hot, latest and follow pages (HotFragment, NewsFragment, FollowFragment) in one
 * pager with its tab strip.
 */
public class StateFragment extends BaseFragment {
    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout pstStateViewpager;
    @BindView(R.id.vp_state_layout)
    ViewPager vpStateLayout;
    Unbinder unbinder;

    @Override
    protected void initView(View contentView) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // The content view is created by super.onCreateView, so binding happens after it.
        unbinder = ButterKnife.bind(this, inflate);
        initViewPager();
        return inflate;
    }

    /**
     * 初始化 ViewPager 和标签栏
     */
    private void initViewPager() {
        vpStateLayout.setAdapter(new StateAdapter(getChildFragmentManager()));
        // Keeps all three pages alive, so switching tabs does not reload them.
        vpStateLayout.setOffscreenPageLimit(2);
        pstStateViewpager.setViewPager(vpStateLayout);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_state;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
