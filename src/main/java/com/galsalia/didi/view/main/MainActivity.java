/*
 * Hosts the app's four-tab main screen: four CheckBoxes act as tab buttons, and each click hides
 * every tab fragment and shows the chosen one in R.id.fl_main inside one transaction. The static
 * state field records the selected tab (1 to 4), so onRestart can rebuild the same checked box,
 * fragment and status bar style when the user comes back. In onCreate it asks for missing
 * permissions and starts an update check through MainPresenter. The presenter calls back
 * getUpDateBean, which shows a plain or forced update dialog, and getNotifyState, which swaps the
 * "me" tab icon. The "me" tab needs a network connection and a saved login flag, otherwise it
 * opens LoginActivity.
 */
package com.galsalia.didi.view.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.galsalia.didi.R;
import com.galsalia.didi.checkupdates.dialog.ForceUpdateDialog;
import com.galsalia.didi.checkupdates.dialog.UpdateDialog;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.CheckUpdateBean;
import com.galsalia.didi.presenter.MainPresenter;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.my.sendstate.ReleaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives clicks for the tab boxes and the sendState button, and implements
 * MainPresenter.NotifyImpl so the presenter can report update and message results back here.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MainPresenter.NotifyImpl {

    private PlayFragment fragment_tab1;
    private HomeFragment fragment_tab2;
    private StateFragment fragment_tab3;
    private MeFragment fragment_tab4;
    /**
     * Tags in tab order; a fragment is added under its tag, so findFragmentByTag in initTabs can
     * find it again after the activity is recreated.
     */
    private String[] fragment_tags = {"tab1", "tab2", "tab3", "tab4"};
    private CheckBox cb_time, cb_me, cb_state, cb_play;

    /**
     * Static, so it is shared by every instance and survives a restart of this activity; onDestroy
     * puts it back to 1.
     */
    public static int state = 1;
    /**
     * Set just before LoginActivity is opened from the "me" tab, and cleared again in onRestart
     * when state is 4 or in onDestroy.
     */
    public static boolean isNormalLogin = false;
    private ImageView sendState;

    /**
     * Refreshed from the "isLogin" preference in each onResume, so a login finished in another
     * activity is seen when the user returns here.
     */
    private boolean is_login;
    private MainPresenter mainPresenter;
    private Context context;
    private static final int PERMISSION_REQUESTCODE = 1000;
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private UpdateDialog mUpdateDialog;
    private ForceUpdateDialog mForceUpdateDialog;
    /**
     * Download folder for update APKs; getUpDateBean accepts an APK name only if the file resolves
     * inside this folder.
     */
    private final String FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/didigo";
    private boolean isNeedCheck = true; //需不需要检查权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the field is already set when later code starts
        // activities through it.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // isNeedCheck is never changed here, so the permission check runs on every onCreate.
        if (isNeedCheck) {
            checkPremission(permissions);
        }
        MobclickAgent.openActivityDurationTrack(false);

        mainPresenter = new MainPresenter(this);
        // getVersionCode gives -1 when the package lookup fails, and that value is still sent to
        // the presenter.
        mainPresenter.checkUpdate(getVersionCode());

        cb_time = (CheckBox) findViewById(R.id.cb_time);
        cb_me = (CheckBox) findViewById(R.id.cb_me);
        cb_play = (CheckBox) findViewById(R.id.cb_play);
        cb_state = (CheckBox) findViewById(R.id.cb_state);
        cb_me.setOnClickListener(this);
        cb_play.setOnClickListener(this);
        cb_state.setOnClickListener(this);
        cb_time.setOnClickListener(this);

        sendState = (ImageView) findViewById(R.id.sendState);
        sendState.setOnClickListener(this);

        // Runs after the views are bound, so the first tab is in place once onCreate ends.
        initTabs();
    }

    /**
     * Adds or shows only the play fragment, which matches the default state of 1; the other three
     * fragments are looked up by tag but created only when their tab is first clicked.
     */
    private void initTabs() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // After a recreation the FragmentManager already holds the fragments added before, and
        // reusing them by tag avoids adding a second copy to fl_main.
        fragment_tab2 = (HomeFragment) getFragment(fm, fragment_tags[1]);
        fragment_tab3 = (StateFragment) getFragment(fm, fragment_tags[2]);
        fragment_tab1 = (PlayFragment) getFragment(fm, fragment_tags[0]);
        fragment_tab4 = (MeFragment) getFragment(fm, fragment_tags[3]);
        if (fragment_tab1 == null) {
            fragment_tab1 = new PlayFragment();
        }
        if (fragment_tab1.isAdded()) {
            ft.show(fragment_tab1);
        } else {
            ft.add(R.id.fl_main, fragment_tab1, fragment_tags[0]);
        }
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of losing this change if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Skips fragments that are null or not yet added, so callers can hide all four tabs without
     * checking which ones exist.
     */
    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            ft.hide(fragment);
        }
    }

    /**
     * Adds the fragment under its tag on first use and only shows it after that; the caller must
     * pass a fragment that is not null.
     */
    private void showFragment(FragmentTransaction ft, Fragment fragment, String tag) {
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_main, fragment, tag);
        }
    }

    private Fragment getFragment(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment;
    }

    /**
     * On MIUI this reads EXTRA_FLAG_STATUS_BAR_DARK_MODE and calls Window.setExtraFlags(value,
     * mask) with that flag as the mask, which sets the bit for true and clears it for false. On
     * other systems Class.forName throws, the exception is printed and the method does nothing.
     */
    private void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        //MIUI 状态栏深色文字模式，通过反射设置
        int defaultFlag = 0;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : defaultFlag, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // sendState is not a tab, so it starts ReleaseActivity and leaves the current tab and
        // state as they are.
        if (v == sendState) {
            startActivity(new Intent(this, ReleaseActivity.class));
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            switch (v.getId()) {
                case R.id.cb_play:
                    // Every tab fragment is hidden first, so only the one shown below stays
                    // visible when the transaction commits.
                    hideFragment(ft, fragment_tab1);
                    hideFragment(ft, fragment_tab2);
                    hideFragment(ft, fragment_tab3);
                    hideFragment(ft, fragment_tab4);

                    // Tabs 1 to 3 use a light status bar with dark icons; tab 4 switches to a
                    // layout drawn under the status bar with light icons.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    setStatusBarDarkMode(true, this);

                    state = 1;
                    cb_me.setChecked(false);
                    cb_time.setChecked(false);
                    cb_state.setChecked(false);
                    cb_play.setChecked(true);
                    // The tab fragment is created the first time it is needed; showFragment then
                    // adds it under its tag.
                    if (fragment_tab1 == null) {
                        fragment_tab1 = new PlayFragment();
                    }
                    showFragment(ft, fragment_tab1, fragment_tags[0]);

                    break;
                case R.id.cb_time:
                    hideFragment(ft, fragment_tab1);
                    hideFragment(ft, fragment_tab2);
                    hideFragment(ft, fragment_tab3);
                    hideFragment(ft, fragment_tab4);

                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    setStatusBarDarkMode(true, this);

                    state = 2;
                    cb_me.setChecked(false);
                    cb_time.setChecked(true);
                    cb_state.setChecked(false);
                    cb_play.setChecked(false);
                    if (fragment_tab2 == null) {
                        fragment_tab2 = new HomeFragment();
                    }
                    showFragment(ft, fragment_tab2, fragment_tags[1]);

                    break;
                case R.id.cb_state:
                    hideFragment(ft, fragment_tab1);
                    hideFragment(ft, fragment_tab2);
                    hideFragment(ft, fragment_tab3);
                    hideFragment(ft, fragment_tab4);

                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    setStatusBarDarkMode(true, this);

                    state = 3;
                    cb_me.setChecked(false);
                    cb_time.setChecked(false);
                    cb_state.setChecked(true);
                    cb_play.setChecked(false);
                    if (fragment_tab3 == null) {
                        fragment_tab3 = new StateFragment();
                    }
                    showFragment(ft, fragment_tab3, fragment_tags[2]);

                    break;
                case R.id.cb_me:
                    // The CheckBox has already toggled itself on click, so it is reset to match the current tab.
                    // Returning skips commit, and the transaction begun above is dropped.
                    if (!isNetworkConnected(this)) {
                        cb_me.setChecked(state == 4);
                        ToastUtils.showToast(this, "请连接网络");
                        return;
                    }
                    // When the login flag is false no fragment changes, so the transaction commits
                    // empty and state keeps the previous tab.
                    if (is_login) {
                        hideFragment(ft, fragment_tab1);
                        hideFragment(ft, fragment_tab2);
                        hideFragment(ft, fragment_tab3);
                        hideFragment(ft, fragment_tab4);

                        //内容延伸到状态栏下方
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        setStatusBarDarkMode(false, this);

                        state = 4;

                        cb_me.setChecked(true);
                        cb_time.setChecked(false);
                        cb_state.setChecked(false);
                        cb_play.setChecked(false);
                        if (fragment_tab4 == null) {
                            fragment_tab4 = new MeFragment();
                        }
                        showFragment(ft, fragment_tab4, fragment_tags[3]);
                    } else {
                        // Marks that the login screen was opened from here; onRestart clears the
                        // mark when state is 4.
                        isNormalLogin = true;
                        startActivity(new Intent(context, LoginActivity.class));
                    }

                    break;
            }
            // Commits the hides and the show together, so the screen never shows two tabs or none
            // between steps.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Read on every resume instead of once in onCreate, because the user can log in or out in
        // other activities.
        is_login = SharedPreferencesUtil.getInstance(this).getBoolean("isLogin", false);
        // The presenter answers through getNotifyState, which uses the is_login value read just
        // above.
        mainPresenter.getNotifyState(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onBackPressed() {
        super.onBackPressed();//交还控制权
    }

    /**
     * @param permissions 需要申请的权限的数组
     */
    private void checkPremission(String[] permissions) {
        // Requests only the permissions that findPermission returns, and asks for nothing when
        // that list is empty.
        List<String> permission = findPermission(permissions);
        if (permission != null && permission.size() > 0) {
            ActivityCompat.requestPermissions(this, permission.toArray(new String[permission.size()]), PERMISSION_REQUESTCODE);
        }
    }

    /**
     * 找到请求但未被允许的权限并过滤出来放到List中
     *
     * @param permissions 请求的权限数组
     * @return 被拒绝的权限的集合
     */
    private List<String> findPermission(String[] permissions) {
        List<String> permisssion = new ArrayList();
        for (String per : permissions) {
            // A permission is also listed when the system says a rationale should be shown, which
            // can only hold while it is still not granted.
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                permisssion.add(per);
            }
        }
        return permisssion;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1000 is the startup request; the toast appears if any single result is not granted.
        if (requestCode == PERMISSION_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                Toast.makeText(this, "权限获取失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                if (mUpdateDialog != null) {
                    mUpdateDialog.download();
                }
            } else if (requestCode == 1) {
                if (mForceUpdateDialog != null) {
                    mForceUpdateDialog.download();
                }
            }
        } else {
            Toast.makeText(this, "权限获取失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Sets the light status bar first; case 4 below replaces it with the style used by the
        // "me" tab.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setStatusBarDarkMode(true, this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Rebuilds the tab chosen before the activity was stopped by hiding all four fragments and
        // showing the one that matches state, inside one transaction.
        hideFragment(ft, fragment_tab1);
        hideFragment(ft, fragment_tab2);
        hideFragment(ft, fragment_tab3);
        hideFragment(ft, fragment_tab4);
        // Any value outside 1 to 4 matches no case, so every fragment stays hidden.
        switch (state) {
            case 1:
                cb_me.setChecked(false);
                cb_time.setChecked(false);
                cb_state.setChecked(false);
                cb_play.setChecked(true);
                if (fragment_tab1 == null) {
                    fragment_tab1 = new PlayFragment();
                }
                showFragment(ft, fragment_tab1, fragment_tags[0]);
                break;
            case 2:
                cb_me.setChecked(false);
                cb_time.setChecked(true);
                cb_state.setChecked(false);
                cb_play.setChecked(false);
                if (fragment_tab2 == null) {
                    fragment_tab2 = new HomeFragment();
                }
                showFragment(ft, fragment_tab2, fragment_tags[1]);
                break;
            case 3:
                cb_me.setChecked(false);
                cb_time.setChecked(false);
                cb_state.setChecked(true);
                cb_play.setChecked(false);
                if (fragment_tab3 == null) {
                    fragment_tab3 = new StateFragment();
                }
                showFragment(ft, fragment_tab3, fragment_tags[2]);

                break;
            case 4:
                // Reaching case 4 means the "me" tab is showing, so the login mark set before
                // opening LoginActivity is cleared.
                if (isNormalLogin) {
                    isNormalLogin = !isNormalLogin;
                }
                //内容延伸到状态栏下方
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                setStatusBarDarkMode(false, this);

                cb_me.setChecked(true);
                cb_time.setChecked(false);
                cb_state.setChecked(false);
                cb_play.setChecked(false);
                if (fragment_tab4 == null) {
                    fragment_tab4 = new MeFragment();
                }
                showFragment(ft, fragment_tab4, fragment_tags[3]);
                break;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 判断是否有所需要的权限
     *
     * @param grantResults 授权结果集
     * @return boolean               true代表允许了权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as granted, so no toast is shown for it.
        for (int result : grantResults
                ) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields outlive this instance, so they are reset here to keep a new
        // MainActivity from starting on a stale tab or login mark.
        state = 1;
        isNormalLogin = false;
    }

    /**
     * 检测网络连接
     *
     * @param context
     * @return true 网络已连接；false 未连接
     */
    public boolean isNetworkConnected(Context context) {
        // A null context, or no active network (getActiveNetworkInfo returned null), both give
        // false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * @param state 1 代表有新消息
     */
    @Override
    public void getNotifyState(int state) {
        Drawable rightDrawable;
        // The parameter hides the static state field, so state here means the presenter's message
        // flag. The new-message icon shows only when that flag is 1 and the user is logged in; any
        // other pair shows the normal icon.
        if (state == 1 && is_login) {
            rightDrawable = getResources().getDrawable(R.drawable.selector_tab_me_n);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            cb_me.setCompoundDrawables(null, rightDrawable, null, null);
        } else {
            rightDrawable = getResources().getDrawable(R.drawable.selector_tab_me);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            cb_me.setCompoundDrawables(null, rightDrawable, null, null);
        }
    }

    //升级提示
    @Override
    public void getUpDateBean(CheckUpdateBean.ResultBean result) {
        /**
         *   isForced 为 1 时强制更新
         */
        if (result != null) {
            // The file name comes from the server title, so a title such as "../x" would resolve
            // outside FILEPATH; isInsideFolder rejects that case before any file is deleted or
            // written.
            String fileName = result.getTitle() + ".apk";
            File file = new File(FILEPATH, fileName);
            // When the check fails the method returns at once, so no old file is removed and no
            // dialog appears.
            if (!isInsideFolder(new File(FILEPATH), file)) {
                return;
            }
            //判断文件是否存在
            if (file.exists()) {
                //删除文件
                file.delete();
            }
            // A dialog opens only when the installed version is lower than the server's; with a
            // failed lookup (-1) any server version of 0 or more passes.
            if (getVersionCode() < result.getVersioncode()) {
                // isForced equal to 1 picks ForceUpdateDialog; any other value picks UpdateDialog,
                // which also shows a progress bar and uses the title as the app name.
                if (result.getIsForced() == 1) {
                    mForceUpdateDialog = new ForceUpdateDialog(this);
                    mForceUpdateDialog.setAppSize(result.getNewappsize())
                            .setDownloadUrl(result.getDownloadurl())
                            .setTitle(result.getTitle())
                            .setReleaseTime(result.getReleasetime())
                            .setVersionName(result.getVersionname())
                            .setUpdateDesc(result.getUpdatedesc())
                            .setFileName(fileName)
                            .setFilePath(FILEPATH)
                            .show();
                } else {
                    mUpdateDialog = new UpdateDialog(this);
                    mUpdateDialog.setAppSize(result.getNewappsize())
                            .setDownloadUrl(result.getDownloadurl())
                            .setTitle(result.getTitle())
                            .setReleaseTime(result.getReleasetime())
                            .setVersionName(result.getVersionname())
                            .setUpdateDesc(result.getUpdatedesc())
                            .setFileName(fileName)
                            .setFilePath(FILEPATH)
                            .setShowProgress(true)
                            .setIconResId(R.drawable.version_update_icon)
                            .setAppName(result.getTitle()).show();
                }

            }
        }
    }

    /**
     * Both paths are made canonical, so "." and ".." parts are resolved before the compare. The
     * separator is appended so that a sibling folder whose name starts the same way does not
     * match: with base /storage/emulated/0/didigo, the path /storage/emulated/0/didigo/a.apk
     * passes, while /storage/emulated/0/didigo2/a.apk and /storage/emulated/0/a.apk fail.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The base folder itself does not pass, since its path has no trailing separator.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获得当前应用的版本号
     *
     * @return versionCode 版本号
     */
    private int getVersionCode() {
        // Stays -1 if this package cannot be found, so callers get -1 instead of an exception.
        int versionCode = -1;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }


}
