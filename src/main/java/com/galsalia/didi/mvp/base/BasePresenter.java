package com.galsalia.didi.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：持有 Model 与 View，onAttach 绑定、onDetach 解绑。
 * V 不限定类型：BaseMvpFragment 以 Fragment 自身作为 View 绑定
 */
public abstract class BasePresenter<M extends BaseModel, V> {

    protected M mModel;
    private WeakReference<V> mViewRef;

    public void onAttach(M model, V view) {
        this.mModel = model;
        this.mViewRef = new WeakReference<V>(view);
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public void onDetach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
