/*
 * The setters store display and download options and return this, so they are chained before
 * show(). show builds the whole dialog in code and keeps the progress bar and update button in
 * fields that download and its callbacks update later. download streams the file on an OkHttp
 * background thread and hands every UI change back to the main thread through mHandler. Completion
 * turns the button into an install button and opens the installer, and the downloading flag keeps
 * a second download from starting while one runs.
 */
package com.galsalia.didi.checkupdates.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新弹窗（可选更新）：显示新版本信息，“立即更新”把安装包下载到 filePath/fileName 后打开安装。
 * 没有存储权限时先申请（请求码 0，页面授权后调用 download()）。
 */
public class UpdateDialog {

    /**
     * Owns every view and the dialog window, and is also the context used for permission checks
     * and for starting the installer.
     */
    protected Activity mActivity;
    /**
     * Replaced on each call to show.
     */
    protected Dialog mDialog;

    private String appSize;
    /**
     * download needs downloadUrl, filePath and fileName all non-empty, or it returns without doing
     * anything.
     */
    private String downloadUrl;
    private String title;
    private String releaseTime;
    private String versionName;
    private String updateDesc;
    private String fileName;
    private String filePath;
    /**
     * When false, the progress bar stays hidden and only the button text shows the percentage.
     */
    private boolean showProgress;
    /**
     * 0 means no icon in the header.
     */
    private int iconResId;
    private String appName;

    /**
     * Null until show runs; every use is null-checked, so download also works without a shown
     * dialog.
     */
    private ProgressBar mProgressBar;
    private TextView mOkBtn;
    /**
     * Set in download and cleared only inside the failure and finish handlers, which run on the
     * main thread.
     */
    private boolean downloading;
    /**
     * Bound to the main looper so OkHttp's callback thread can pass UI updates back.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateDialog(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 是否强制更新：强制时不能关闭、没有“以后再说”
     */
    protected boolean isForced() {
        // show reads this for the cancel button and cancelability, and onDownloadFinished reads it
        // to decide whether the dialog closes.
        return false;
    }

    /**
     * 申请存储权限的请求码
     */
    protected int getRequestCode() {
        // Passed to requestPermissions when the update button finds storage permission missing.
        return 0;
    }

    public UpdateDialog setAppSize(String appSize) {
        this.appSize = appSize;
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialog setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
        return this;
    }

    public UpdateDialog setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UpdateDialog setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
        return this;
    }

    public UpdateDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UpdateDialog setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public UpdateDialog setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public UpdateDialog setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public UpdateDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; at three pixels per dp, dp(20) is 60.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    private TextView text(String content, int sp, String color) {
        TextView tv = new TextView(mActivity);
        tv.setText(content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // parseColor throws on a malformed string; every caller here passes a fixed hex colour.
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    public void show() {
        // Nothing is built for a missing or finishing activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(15));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        // White fill with 8dp rounded corners; the window background is made transparent below so
        // the corners show.
        root.setBackgroundDrawable(bg);

        LinearLayout header = new LinearLayout(mActivity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        if (iconResId != 0) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageResource(iconResId);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            iconParams.rightMargin = dp(10);
            header.addView(icon, iconParams);
        }
        // appName wins over title; with both empty, the header shows only the fixed new-version
        // text.
        String head = !TextUtils.isEmpty(appName) ? appName : title;
        header.addView(text(TextUtils.isEmpty(head) ? "发现新版本" : head + " 发现新版本", 17, "#333333"));
        root.addView(header);

        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(versionName)) {
            info.append("最新版本：").append(versionName).append("\n");
        }
        if (!TextUtils.isEmpty(appSize)) {
            info.append("新版本大小：").append(appSize).append("\n");
        }
        if (!TextUtils.isEmpty(releaseTime)) {
            info.append("发布时间：").append(releaseTime).append("\n");
        }
        // Each non-empty field adds one line, and trim drops the final newline. With no fields the
        // view is still added, but empty.
        TextView infoTv = text(info.toString().trim(), 14, "#666666");
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = dp(12);
        root.addView(infoTv, infoParams);

        if (!TextUtils.isEmpty(updateDesc)) {
            TextView descTv = text("更新内容：\n" + updateDesc, 14, "#666666");
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.topMargin = dp(8);
            root.addView(descTv, descParams);
        }

        // Horizontal style with a 0 to 100 range, hidden until a download starts with showProgress
        // on.
        mProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.topMargin = dp(12);
        root.addView(mProgressBar, progressParams);

        LinearLayout buttons = new LinearLayout(mActivity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        buttonsParams.topMargin = dp(15);
        // A forced update gets no cancel button, so the update button alone fills the row;
        // otherwise the two buttons share it equally through weight 1.
        if (!isForced()) {
            TextView cancelBtn = text("以后再说", 15, "#666666");
            cancelBtn.setGravity(Gravity.CENTER);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mDialog is read at tap time, after it has been assigned further down.
                    mDialog.dismiss();
                }
            });
            buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mOkBtn = text("立即更新", 15, "#f43531");
        mOkBtn.setGravity(Gravity.CENTER);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on every tap; when it is missing, this tap only asks for
                // it and does not download.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, getRequestCode());
                } else {
                    download();
                }
            }
        });
        buttons.addView(mOkBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(buttons, buttonsParams);

        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // The back key can close a normal dialog but not a forced one; outside taps close neither.
        mDialog.setCancelable(!isForced());
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of the screen width, truncated: a screen 1080 px wide gives 918 px.
            window.setLayout((int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    /**
     * 下载安装包到 filePath/fileName，完成后打开安装
     */
    public void download() {
        // Silently ignores a second call while a download runs, and also a call with a missing
        // URL, folder or file name.
        if (downloading || TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        downloading = true;
        if (mOkBtn != null) {
            // Disabled so repeated taps cannot start another request; the failure and finish
            // handlers enable it again.
            mOkBtn.setEnabled(false);
            mOkBtn.setText("正在下载...");
        }
        if (showProgress && mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        final File dir = new File(filePath);
        final File file = new File(dir, fileName);
        Request request = new Request.Builder().url(downloadUrl).build();
        // A new client per download; enqueue runs the callbacks on an OkHttp worker thread, not
        // the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status counts as failure; returning here still runs the finally
                    // block, which closes the response.
                    if (!response.isSuccessful()) {
                        onDownloadFailed();
                        return;
                    }
                    if (!dir.exists()) {
                        // If the folder still does not exist after this, opening the output stream
                        // below throws FileNotFoundException, an IOException, and the catch
                        // reports failure.
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; progress updates are
                    // then skipped and only completion is reported.
                    long total = response.body().contentLength();
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long arithmetic so large files do not overflow:
                            // 5,242,880 of 20,971,520 bytes gives 25. One post is made for each 8
                            // KB chunk read.
                            final int progress = (int) (sum * 100 / total);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mProgressBar != null) {
                                        mProgressBar.setProgress(progress);
                                    }
                                    if (mOkBtn != null) {
                                        mOkBtn.setText("正在下载 " + progress + "%");
                                    }
                                }
                            });
                        }
                    }
                    // Completion is posted only after the whole body has been written and flushed.
                    fos.flush();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadFinished(file);
                        }
                    });
                } catch (IOException e) {
                    // A read, write or open error ends the download as failed; a partly written
                    // file is not removed here.
                    onDownloadFailed();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Closing the response releases the connection whether the download succeeded
                    // or not.
                    response.close();
                }
            }
        });
    }

    private void onDownloadFailed() {
        // Called from OkHttp's thread, so all state and view changes are posted to the main
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                if (mOkBtn != null) {
                    mOkBtn.setEnabled(true);
                    // The button becomes a retry that runs the same permission check and download
                    // again.
                    mOkBtn.setText("重新下载");
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                Toast.makeText(mActivity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onDownloadFinished(final File file) {
        downloading = false;
        if (mOkBtn != null) {
            mOkBtn.setEnabled(true);
            mOkBtn.setText("立即安装");
            // Later taps install the file already downloaded instead of fetching it again.
            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApk(file);
                }
            });
        }
        // A forced dialog stays open with the install button available.
        if (!isForced() && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        installApk(file);
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is passed as a file URI with the APK MIME type.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer open as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // If the installer cannot be started, the exception is caught and the saved path is
            // shown instead.
            Toast.makeText(mActivity, "下载完成，安装包位于 " + file.getPath(), Toast.LENGTH_LONG).show();
        }
    }
}
