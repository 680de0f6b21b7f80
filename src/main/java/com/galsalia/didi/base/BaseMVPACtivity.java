/*
 * Subclasses give their presenter and model classes as the first two type arguments and get ready
 * instances in mPresenter and mModel.
 */
package com.galsalia.didi.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsalia.didi.mvp.base.BaseModel;
import com.galsalia.didi.mvp.base.BasePresenter;
import com.galsalia.didi.utils.ReflectUtil;

/**
 * MVP 页面基类：按泛型参数 0、1 反射创建 Presenter 与 Model 并绑定本页面，
 * 然后依次 setContentView(getLayoutId())、initView()、loadData()。
 */
public abstract class BaseMVPACtivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {

    protected P mPresenter;
    protected M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter and model are created; initView and loadData run
        // last, after attachment.
        setContentView(getLayoutId());
        mPresenter = ReflectUtil.getT(this, 0);
        mModel = ReflectUtil.getT(this, 1);
        // When no presenter is obtained, attach is skipped but initView and loadData still run, so
        // they must cope with a null mPresenter.
        if (mPresenter != null) {
            mPresenter.onAttach(mModel, this);
        }
        initView();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * 是否有底部虚拟导航栏
     */
    public boolean checkDeviceHasNavigationBar() {
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier gives 0 when the framework has no such resource, and that reads as no
        // navigation bar.
        return id > 0 && rs.getBoolean(id);
    }
}
