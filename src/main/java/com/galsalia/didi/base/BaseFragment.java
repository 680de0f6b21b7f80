/*
 * Caches the host context and activity on attach and gives subclasses a progress dialog and a
 * status-bar helper. Which startup path runs depends only on getContentViewLayoutID, which is
 * checked in both onCreateView and onViewCreated, so it must return the same value each time. The
 * progress dialog is created lazily on the host activity and closed when the view is destroyed.
 */
package com.galsalia.didi.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类，两种用法：
 * 1. 布局写在 getContentViewLayoutID() 里：onCreateView 加载该布局，视图创建后依次调用
 *    initView(view)、setListener()、initData()；
 * 2. 不给布局 id（BaseMvpFragment 的子类）：onCreateView 返回 initLayout()，
 *    initData() 由 BaseMvpFragment 在绑定 presenter 之后调用。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected Activity mActivity;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields are null until attach, so they cannot be used from a constructor.
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        // With the default initLayout this is null, and the fragment then has no view.
        return initLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContentViewLayoutID() != 0) {
            initView(view);
            setListener();
            // Views are bound before listeners and listeners before data, so initData can rely on
            // both.
            initData();
        }
    }

    /**
     * 代码里生成根布局（不用 getContentViewLayoutID 时）
     */
    public View initLayout() {
        return null;
    }

    /**
     * 布局 id，0 表示由 initLayout() 提供根布局
     */
    protected int getContentViewLayoutID() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void setListener() {
    }

    protected void initData() {
    }

    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 状态栏字色：dark 为 true 时黑色字，false 时白色字（6.0 以上有效）
     */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        // Returns quietly when called while detached.
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 显示带文字的加载框
     */
    public void setProcessDialog(String message) {
        // Without a host activity there is nothing to show the dialog on, so the call is skipped.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            // Built on the activity present at first use and reused after that.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissPorcess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closed before the view goes, so the dialog does not outlive the screen it belongs to.
        dismissPorcess();
        super.onDestroyView();
    }
}
