/*
 * Gives every subclass a login token read at creation, an optional back button, one reusable
 * progress dialog and a main-thread Handler. onCreate loads mToken and then calls changeEdit, so
 * overriding changeEdit changes the keyboard behaviour of that page. The back button is wired to
 * this class's onClick, so a subclass that overrides onClick must call super to keep it working.
 * Pending runnables and the dialog are both cleared in onDestroy before the activity itself is
 * torn down.
 */
package com.galsalia.didi.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;

/**
 * Activity 基类：返回键、加载框、状态栏字色、提示、拨号
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 加载框，setProcessDialog 时创建，showProgress 再次显示，dismissPorcess 关闭
     */
    private ProgressDialog progressDialog;
    /**
     * setImageButton 传入的返回键，点击后关闭页面
     */
    private ImageButton backButton;
    /**
     * 本地保存的登录 token，进入页面时读取，未登录为空字符串
     */
    protected String mToken;
    /**
     * 页面的主线程 Handler，post/postDelayed/removeCallbacks 使用
     */
    private final Handler mBaseHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the value saved under token to be a String; the default covers a missing
        // entry.
        mToken = (String) SPUtils.get(this, "token", "");
        changeEdit();
    }

    /**
     * 输入框处理：进入页面时不弹出软键盘。需要自行处理的页面可重写
     */
    public void changeEdit() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 设置返回键，点击关闭当前页面
     */
    public void setImageButton(ImageButton imageButton) {
        this.backButton = imageButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, so only the exact button passed to setImageButton closes the page.
        if (backButton != null && v == backButton) {
            finish();
        }
    }

    /**
     * 状态栏字色：dark 为 true 时黑色字，false 时白色字（6.0 以上有效）
     */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reading the current flags first keeps the other system UI bits; only the
            // light-status-bar bit is set or cleared.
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
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Outside taps no longer close it, but the back key still can, since the dialog stays
            // cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        // Showing is skipped for an activity that is already finishing; a dialog already on screen
        // just takes the new message.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 再次显示加载框
     */
    public void showProgress() {
        if (progressDialog == null) {
            // First use creates the dialog with a default text; later calls keep whatever message
            // was last set.
            setProcessDialog("加载中...");
        } else if (!isFinishing() && !progressDialog.isShowing()) {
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

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 拨打电话，uri 形如 tel:xxx
     */
    public void callPhone(String uri) {
        // ACTION_DIAL only opens the dialer with the number filled in; nothing is dialled until
        // the user taps call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * 在主线程执行
     */
    public boolean post(Runnable runnable) {
        return mBaseHandler.post(runnable);
    }

    /**
     * 延时 delayMillis 毫秒后在主线程执行
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mBaseHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 取消尚未执行的 runnable
     */
    public void removeCallbacks(Runnable runnable) {
        mBaseHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so runnables posted by the page
        // never run after it is destroyed.
        mBaseHandler.removeCallbacksAndMessages(null);
        dismissPorcess();
        super.onDestroy();
    }
}
