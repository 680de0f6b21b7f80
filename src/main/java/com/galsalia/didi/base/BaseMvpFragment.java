/*
 * Base fragment that, in onActivityCreated, gets its presenter and model from ReflectUtil.getT
 * with indexes 0 and 1, attaches the model and this fragment to the presenter, then runs initData.
 * onDestroyView detaches the presenter.
 */
package com.galsalia.didi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galsalia.didi.mvp.base.BaseModel;
import com.galsalia.didi.mvp.base.BasePresenter;
import com.galsalia.didi.utils.ReflectUtil;

public abstract class BaseMvpFragment<T extends BasePresenter, M extends BaseModel>
        extends BaseFragment {

    protected T mPresenter;
    protected M mModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = ReflectUtil.getT(BaseMvpFragment.this, 0);
        mModel = ReflectUtil.getT(BaseMvpFragment.this, 1);
        // Attaching before initData lets subclasses use mPresenter there.
        mPresenter.onAttach(mModel,BaseMvpFragment.this);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDetach();
    }

}
