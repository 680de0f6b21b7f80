/*
 * Checks a server for a newer app build and, if one exists, downloads and installs it. onCreate
 * shows the local version name and wires the button to read a version code from the presenter and
 * pass it to getServerVersion. getServerVersion requests the update endpoint, parses the server's
 * version code and download URL, and offers a dialog when the server code is larger. Accepting
 * builds the progress dialog and starts downLoad, which saves the APK under external storage with
 * a counter-based name and shows progress. After a successful download, the file's package name
 * and signing certificates are checked before it goes to the installer, and a mismatched file is
 * deleted.
 */
package com.galsalia.didi.view.my.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.my.setting.VersionUpdateBean;
import com.galsalia.didi.presenter.my.setting.update.UpdateVersionPresenter;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

//检查版本更新
public class UpdateVersionActivity extends BaseActivity implements IUpdateVersion {
  @BindView(R.id.iv_my_back)
  ImageButton ivMyBack;
  @BindView(R.id.tv_title_name)
  TextView tvTitleName;
  @BindView(R.id.tv_update_versionNumber)
  TextView tvUpdateVersionNumber;
  @BindView(R.id.btn_update_version)
  Button btnUpdateVersion;
  private UpdateVersionPresenter updateVersionPresenter;
  /**
   * Created only by showProcessBar; the download callbacks use it, so showProcessBar must run
   * before downLoad.
   */
  private ProgressDialog progressDialog;
  private AlertDialog.Builder builder;
  private String versionInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_version);
    ButterKnife.bind(this);
    tvTitleName.setText("版本检查");
    setImageButton(ivMyBack);
    updateVersionPresenter = new UpdateVersionPresenter(this);
    initVersion();
    btnUpdateVersion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The value from the presenter's getVersionCode is the baseline that the server's code
        // must exceed.
        int serverV = updateVersionPresenter.getVersionCode(UpdateVersionActivity.this);
        getServerVersion(serverV);
      }
    });
  }

  //当前版本号
  private void initVersion() {
    String versionName = updateVersionPresenter.getVersionName(this);
    tvUpdateVersionNumber.setText("版本号" + versionName);
  }

  //获取服务器版本号
  @Override
  public void getServerVersion(final int serverV) {

    MyOkHttpUtils.get("https://updates.example/api/Updatecode/index", new MyOkHttpUtils.ResultCallback() {
      @Override
      public void onSuccess(Object response, int action) {
        String responseRsult = response.toString();
        // Success is a raw substring test, so the response must contain exactly "code":"200", with
        // no spaces; any other layout of the same JSON gets the failure toast.
        if (responseRsult.contains("\"code\":\"200\",")) {//请求下数据获取更新地址
          VersionUpdateBean versionUpdateBean = new Gson().fromJson(responseRsult, VersionUpdateBean.class);
          VersionUpdateBean.ResultBean bean = versionUpdateBean.getResult();
          String getVersoincode = bean.getVersioncode();
          final String downloadurl = bean.getDownloadurl();
          // versioncode arrives as a string and must be a plain decimal integer for parseInt.
          int serverCode = Integer.parseInt(getVersoincode);
          // Strictly greater: server 6 against local 5 opens the dialog, while server 5 against
          // local 5 reports the latest version.
          if (serverCode > serverV) {
            builder = new AlertDialog.Builder(UpdateVersionActivity.this);
            builder.setTitle("发现版本更新");
            builder.setMessage("发现版本更新,请及时更新");
            builder.setIcon(R.drawable.version_update_icon);
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
            builder.setPositiveButton("马上下载", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                // The APK is saved under external storage, so downloading starts only when that
                // storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                  //使用HttpUtils下载文件
                  showProcessBar();
                  // showProcessBar must run first, because the download's onStart shows the dialog
                  // it creates.
                  downLoad(downloadurl);
                } else {
                  ToastUtils.showToast(UpdateVersionActivity.this, "未发现存储位置，无法下载！");
                }
              }
            });
            builder.setCancelable(true);
            builder.show();
          } else {
            ToastUtils.showToast(UpdateVersionActivity.this, "当前版本为最新版本！");
          }
        } else {
          ToastUtils.showToast(UpdateVersionActivity.this, "请求服务器数据失败，请稍后再试！");
        }
      }

      @Override
      public void onFailure(Exception e) {
        ToastUtils.showToast(UpdateVersionActivity.this, "请求服务器数据失败，请稍后再试！");
      }
    }, 0);
  }

  //HttpUtils下载文件
  private void downLoad(String downloadurl) {
    HttpUtils httpUtils = new HttpUtils();
    //获取文件夹位置
    String SDPATH = Environment.getExternalStorageDirectory().toString();
    // The counter under "appVersion" defaults to 1: the first download writes didi1.apk and stores
    // 2, and the next writes didi2.apk.
    int count = SharedPreferencesUtil.getInstance(UpdateVersionActivity.this).getInt("appVersion", 1);
    final String savePath = SDPATH + "/didi" + count + ".apk";
    // The counter advances before the download starts, so a failed download still uses up its
    // number and the next attempt writes a new file.
    SharedPreferencesUtil.getInstance(UpdateVersionActivity.this).putInt("appVersion",count+1);
    httpUtils.download(downloadurl, savePath, true, false, new RequestCallBack<File>() {
      @Override
      public void onStart() {
        super.onStart();
        progressDialog.show();
      }

      @Override
      public void onSuccess(ResponseInfo<File> responseInfo) {
        // Dismissed before the check so the dialog closes whether the file is installed or
        // rejected.
        progressDialog.dismiss();
        // Only a file with the same package name and signing certificates as this app reaches the
        // installer; anything else is deleted.
        if (hasSameSignature(savePath)) {
          installApk(savePath);
        } else {
          new File(savePath).delete();
          ToastUtils.showToast(UpdateVersionActivity.this, "下载失败，请稍后重试！");
        }
      }

      @Override
      public void onFailure(HttpException error, String msg) {
        progressDialog.dismiss();
        ToastUtils.showToast(UpdateVersionActivity.this, "下载失败，请稍后重试！");
      }

      @Override
      public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // Once progress callbacks start, the bar leaves indeterminate mode and shows the bytes
        // received so far.
        progressDialog.setIndeterminate(false);
        // total and current are long values cast to int, which keeps them exact only up to
        // 2147483647 bytes.
        progressDialog.setMax((int) total);
        progressDialog.setProgress((int) current);
      }
    });


  }

  //校验安装包与当前应用的包名和签名是否一致
  private boolean hasSameSignature(String apkPath) {
    PackageManager pm = getPackageManager();
    // Parses the downloaded file as a package; null means it could not be read as one.
    PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
    // An unreadable file, missing signatures or another package name rejects the file before the
    // installed app is looked up.
    if (archive == null || archive.signatures == null || archive.signatures.length == 0
        || !getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      // Sets ignore order and duplicates, and Signature compares by its bytes: installed {A} with
      // archive {A} passes, while {A, B} with {A} fails.
      return installed.signatures != null
          && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  //安装apk
  private void installApk(String savePath) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    // The package-archive MIME type lets the system route the file to its installer.
    intent.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
    startActivity(intent);
  }

  //创建下载进度条
  public void showProcessBar() {
    // A new dialog is built on each call and is shown only later, from the download's onStart.
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setIcon(R.drawable.version_update_icon);
    progressDialog.setTitle("下载中");
    progressDialog.setMessage("应用下载中，请耐心等候！");
    // Neither the back key nor an outside touch closes it, so it stays until the download succeeds
    // or fails.
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
  }
}
