/*
 * Shows a sliding tab bar above a ViewPager whose pages come from a tab list loaded through
 * PlayTabPresenter. onCreateView binds the views with ButterKnife and creates the presenter, so
 * initData relies on that having run first when it shows a progress dialog and asks the presenter
 * for tabs. The presenter answers through getResult, which closes the dialog and then either
 * builds the pager or shows a toast for an empty list.
 */
package com.galsalia.didi.view.main;

import android.content.Context;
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
import com.galsalia.didi.model.PlayTabBean;
import com.galsalia.didi.presenter.PlayTabPresenter;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.tab.SlidingTabLayout;
import com.galsalia.didi.view.main.adapter.PlayAdapter;

import java.util.List;

public class PlayFragment extends BaseFragment implements PlayTabPresenter.PlayTabResultImpl {
    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout tab;
    @BindView(R.id.vp_state_layout)
    ViewPager vpStateLayout;
    /**
     * Kept so onDestroyView can unbind; unbinding sets the bound view fields back to null.
     */
    Unbinder unbinder;
    private PlayTabPresenter playTabPresenter;
    /**
     * Saved from the content view so getResult has a Context for its toast.
     */
    private Context mContext;

    @Override
    protected void initView(View contentView) {
        mContext = contentView.getContext();
    }

    @Override
    protected void initData() {
        super.initData();
        setProcessDialog("加载中...");
        playTabPresenter.getPlayTabResult();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        playTabPresenter = new PlayTabPresenter(this);
        return inflate;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 用分类标签初始化 ViewPager 和标签栏
     */
    private void initViewPager(List<PlayTabBean.ResultBean> result) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        vpStateLayout.setAdapter(new PlayAdapter(getChildFragmentManager(), result));
        // Keeps up to five pages on each side of the current one alive, so swiping among them does
        // not rebuild them.
        vpStateLayout.setOffscreenPageLimit(5);
        tab.setViewPager(vpStateLayout);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_play;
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

    @Override
    public void getResult(List<PlayTabBean.ResultBean> result) {
        dismissPorcess();
        // A null pager means onDestroyView has already unbound the views, so an answer that
        // arrives late is dropped.
        if (vpStateLayout == null) {
            return;
        }
        if (result != null && result.size() > 0) {
            initViewPager(result);
        } else {
            ToastUtils.showToast(mContext, "数据为空，请刷新重试");
        }
    }
}
