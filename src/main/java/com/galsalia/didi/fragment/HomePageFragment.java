/*
 * Shows the app's home screen and, when the network is up, checks the server for a newer app
 * version. initLayout inflates the root view and records the location-permission state. initData
 * then either shows the no-network panel or attaches the three list headers and asks the presenter
 * for home data. That data comes back through setViewlData, which fills the services list, the
 * category grid and the banner, or through loadViewFail. The four status panels (load failure,
 * loading, no network, success) are toggled so that one is visible at a time. If the server
 * reports a higher version code, an optional or forced update dialog is shown.
 */
package com.galsalia.didi.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.BannerDetailsJsActivity;
import com.galsalia.didi.activity.BookIngActivity;
import com.galsalia.didi.activity.CourseActivity;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.HomePageLogoAdapter;
import com.galsalia.didi.adapter.HomeRecyclAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMvpFragment;
import com.galsalia.didi.entity.HomePageBean;
import com.galsalia.didi.entity.VerifyPassCodeBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.HomePageModelImpl;
import com.galsalia.didi.mvp.presenter.HomePagePreImpl;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.MarketUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ScreenSizeUtils;
import com.galsalia.didi.utils.network.NetWorkUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseMvpFragment<HomePagePreImpl, HomePageModelImpl> implements DiDiContract.HomePageView {
    /**
     * Static flag, so it outlives this fragment instance for the life of the process. Only the
     * optional dialog's cancel button sets it to true, and while it is true initData skips the
     * version check. Declining the forced dialog ends the process, so that prompt comes back on
     * the next launch.
     */
    private static boolean TAG = false;
    private View rootView;
    /**
     * Last successful home response; the UI-thread runnable in setViewlData reads it after it is
     * assigned.
     */
    private HomePageBean.ResultBean result1;
    /**
     * The grid's click listener indexes into this same list by position, so it must stay the list
     * the logo adapter was built from.
     */
    private List<HomePageBean.ResultBean.HomepageClassifyBean> homepageClassify;
    Unbinder unbinder;
    @BindView(R.id.logo_recycle)
    RecyclerView logoRecycle;
    private RecyclerView recyclerView;
    private RecyclerView recyc_two;
    private HomeRecyclAdapter homeRecyclAdapter;
    private RecyclerViewHeader head1, head2, head3;
    private RecyclerView home_recyc;
    private String token;
    private View no_network;
    Unbinder unbinder1;
    /**
     * Not to be confused with the banner list parameter of getBannerData, which shadows this
     * field.
     */
    private List<VerifyPassCodeBean> list = new ArrayList<>();
    private View shuaxin_data;
    private RelativeLayout success;
    private View load_data_progressbar;
    private View load_data_fail;
    private BGABanner mContentBanner;
    private LinearLayout liner;
    private boolean netWorkAvailable;
    private String versionname;
    private String updatedesc;
    private Dialog dialog;
    /**
     * Market apps found on the device, filled at the start of each initData call. Both update
     * dialogs launch the first entry, so an empty list means only a toast is shown.
     */
    private List<ApplicationInfo> applicationInfos;


    @Override
    public void initData() {
        // Filled before the update request goes out, so the dialogs that request can open always
        // see a current list.
        applicationInfos = MarketUtils.filterInstalledPkgs(getActivity());
        netWorkAvailable = NetWorkUtils.isNetWorkAvailable(MyApp.getInstance());
        if (netWorkAvailable) {
            // The update check runs on every initData call, including each time the fragment is
            // shown again, until the user cancels the optional dialog.
            if (!TAG) {
                //版本更新
                OkHttp3Utils.getInstance();
                Map<String, String> version = new HashMap<>();
                version.put("type", "0");
                // A failed request is ignored, so no update prompt appears; the home data below is
                // still requested.
                OkHttp3Utils.doPost(DiDiInterFace.TOUPDATE, version, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the OkHttp worker thread; only the parsed
                        // result is handed to the UI thread.
                        final String string = response.body().string();
                        Log.i("string", string);
                        final Activity activity = getActivity();
                        // The fragment may have been detached while the request was in flight;
                        // with no activity there is nothing to show a dialog on.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject1 = new JSONObject(string);
                                    JSONObject result = jsonObject1.getJSONObject("result");
                                    versionname = result.getString("versionname");
                                    String versioncode = result.getString("versioncode");
                                    updatedesc = result.getString("updatedesc");
                                    // getVersionCode declares Exception, which the outer catch
                                    // below handles, as it does a non-numeric versioncode from the
                                    // server.
                                    int versionCode = getVersionCode();
                                    String isforced = result.getString("isforced");
                                    int verrsionCodeInt = Integer.parseInt(versioncode);
                                    // Example: installed code 5 and server "6" leads to a prompt,
                                    // with isforced "0" giving the dismissible dialog and "1" the
                                    // forced one. Equal or lower server codes, or any other
                                    // isforced value, show nothing.
                                    if (versionCode < verrsionCodeInt) {
                                        if (isforced.equals("0")) {
                                            customDialog();
                                        } else if (isforced.equals("1")) {
                                            getPorceCustomDialog();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
            }


            // Show the loading panel while the presenter request runs; setViewlData or
            // loadViewFail replaces it with the success or failure panel.
            load_data_fail.setVisibility(View.GONE);
            liner.setVisibility(View.VISIBLE);
            no_network.setVisibility(View.GONE);
            success.setVisibility(View.GONE);

            // The headers are looked up and attached again on each call, so a retry or re-show
            // rebuilds them from the same root view.
            head1 = (RecyclerViewHeader) rootView.findViewById(R.id.head1);
            head2 = (RecyclerViewHeader) rootView.findViewById(R.id.head2);
            head3 = (RecyclerViewHeader) rootView.findViewById(R.id.head3);
            recyclerView = (RecyclerView) head2.findViewById(R.id.logo_recycle);
            home_recyc = (RecyclerView) rootView.findViewById(R.id.home_recyc);
            mContentBanner = (BGABanner) head3.findViewById(R.id.banner_fresco_demo_content);
            // Uses the token read in initLayout; an empty token is sent as-is when none is stored.
            mPresenter.getHomePre(token);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApp.getInstance());
            home_recyc.setLayoutManager(linearLayoutManager);
            // attachTo makes each header scroll as part of home_recyc, which must already have its
            // layout manager set just above.
            head1.attachTo(home_recyc);
            head2.attachTo(home_recyc);
            head3.attachTo(home_recyc);
        } else {

            load_data_fail.setVisibility(View.GONE);
            liner.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);
            success.setVisibility(View.GONE);
            // The retry button simply reruns this method, which checks the network again and takes
            // the other branch if it is back.
            shuaxin_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });

        }


    }

    @Override
    public View initLayout() {
        // Read here, before initData runs, because initData passes it to the presenter.
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        // Runtime permissions exist from API 23; below that the "GPS" preference is stored as
        // "normal" without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                SPUtil.put(getActivity(), "GPS", "yes");
            } else {
                // The result arrives asynchronously, so "GPS" may still be unset while the rest of
                // this method and initData run.
                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        SPUtil.put(getActivity(), "GPS", "yes");
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        SPUtil.put(getActivity(), "GPS", "no");
                        Toast.makeText(getActivity(), "您已拒绝当前请求，可能对您的使用造成一些问题", Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }


        } else {
            SPUtil.put(getActivity(), "GPS", "normal");
        }
        // initData reads the network state again, so this value is only the state at inflation
        // time.
        netWorkAvailable = NetWorkUtils.isNetWorkAvailable(MyApp.getInstance());

        rootView = View.inflate(mActivity, R.layout.homepagefragment, null);
        no_network = rootView.findViewById(R.id.no_network);
        success = (RelativeLayout) rootView.findViewById(R.id.success_data);
        load_data_progressbar = rootView.findViewById(R.id.load_data_progressbar);
        load_data_fail = rootView.findViewById(R.id.load_data_fail);
        liner = (LinearLayout) rootView.findViewById(R.id.linger);


        // The retry button lives inside the no-network panel, so it is found through that panel.
        shuaxin_data = rootView.findViewById(R.id.no_network).findViewById(R.id.shuaxin_data);

        return rootView;
    }


    /**
     * Presenter callback with the raw JSON text; code 200 fills the screen, 4002 ends the session,
     * and any other code leaves the panels as they were.
     */
    @Override
    public void setViewlData(String str) {
        final Activity activity = getActivity();
        // A response that arrives after the fragment is detached is dropped.
        if (activity == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                if (str != null) {
                    Gson gson = new Gson();
                    // The whole envelope is mapped with Gson, and only its result object is kept.
                    HomePageBean homePageBean = gson.fromJson(str, HomePageBean.class);
                    result1 = homePageBean.getResult();
                    homepageClassify = result1.getHomepageClassify();
                    // The callback may run off the main thread, so all view work is posted to the
                    // UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load_data_fail.setVisibility(View.GONE);
                            no_network.setVisibility(View.GONE);
                            liner.setVisibility(View.GONE);
                            success.setVisibility(View.VISIBLE);
                            // The services adapter is built from the first response, and each
                            // later response rebuilds it from its own services list.
                            if (homeRecyclAdapter == null) {
                                HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
                                stringIntegerHashMap.put("top_decoration", 30);
                                List<HomePageBean.ResultBean.ServicesBean> services = result1.getServices();
                                homeRecyclAdapter = new HomeRecyclAdapter(mActivity, services);
                                home_recyc.setAdapter(homeRecyclAdapter);
                            } else {
                                homeRecyclAdapter = new HomeRecyclAdapter(mActivity, result1.getServices());
                                home_recyc.setAdapter(homeRecyclAdapter);
                            }

                            // Three columns for the category logos.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

                            // This local shares the field's name but holds the logo adapter; the
                            // field keeps the services adapter set above.
                            final HomePageLogoAdapter homeRecyclAdapter = new HomePageLogoAdapter(homepageClassify, getActivity());
                            // Disabled so the grid, which sits inside a header, scrolls with the
                            // outer list instead of on its own.
                            recyclerView.setNestedScrollingEnabled(false);

                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(homeRecyclAdapter);
                            homeRecyclAdapter.setOnItemClickLitener(new HomePageLogoAdapter.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Each category type opens its own screen and passes the type
                                    // string itself as the extra; any type other than "1", "2" or
                                    // "3" does nothing on click.
                                    if (homepageClassify.get(position).getType().equals("1")) {
                                        Intent intent = new Intent(getActivity(), ExperienceActivity.class);
                                        intent.putExtra("tiyan", homepageClassify.get(position).getType());
                                        startActivity(intent);
                                    } else if (homepageClassify.get(position).getType().equals("2")) {
                                        Intent intent1 = new Intent(getActivity(), CourseActivity.class);
                                        intent1.putExtra("kengcheng", homepageClassify.get(position).getType());
                                        startActivity(intent1);

                                    } else if (homepageClassify.get(position).getType().equals("3")) {
                                        Intent intent2 = new Intent(getActivity(), BookIngActivity.class);
                                        intent2.putExtra("booking", homepageClassify.get(position).getType());
                                        startActivity(intent2);

                                    }

                                }
                            });


                            // Runs last, after both lists are bound, so the banner header's
                            // visibility is set from this same response.
                            getBannerData(result1.getAdvertisement());
                        }
                    });
                }
            } else if (code == 4002) {
                // Code 4002 clears the stored login: the token is removed, the logged-in flag is
                // set to false and the user is sent to MainActivity while this activity finishes.
                SPUtil.remove(getActivity(), "token");
                SPUtil.put(getActivity(), "logging", false);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }


    }

    /**
     * Presenter callback for a failed home request; it shows only the load-failure panel.
     */
    @Override
    public void loadViewFail() {
        load_data_fail.setVisibility(View.VISIBLE);
        liner.setVisibility(View.GONE);
        no_network.setVisibility(View.GONE);
        success.setVisibility(View.GONE);
    }


    /**
     * Turns the advertisements into banner pages: each page's image comes from an ad's logo path,
     * and a tap opens that ad's URL.
     */
    public void getBannerData(final List<HomePageBean.ResultBean.AdvertisementBean> list) {
        List<String> stringList = new ArrayList<>();
        // Logo paths are collected in list order, so banner position i matches advertisement i in
        // the click handler below.
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).getLogo());
        }


        LogUtils.e("TAG", "" + list.size());
        // With no advertisements the whole banner header is hidden rather than left as an empty
        // strip.
        if (list.size() == 0) {
            head3.setVisibility(View.GONE);
        } else {
            head3.setVisibility(View.VISIBLE);
        }


        mContentBanner.setDelegate(new BGABanner.Delegate<CardView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, CardView itemView, String model, int position) {
                // Uses the final list parameter captured when this delegate was set; a later call
                // to this method installs a new delegate for the new list.
                String url = list.get(position).getUrl();

                Intent intent = new Intent(getActivity(), BannerDetailsJsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        mContentBanner.setAdapter(new BGABanner.Adapter<CardView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, String model, int position) {
                ImageView sdv_content = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                // The model is a path relative to the image host; a failed load shows the
                // home_load_fail image.
                Glide.with(getActivity()).load("http://www.images.example/Public/" + model).error(R.mipmap.home_load_fail)
                        .centerCrop().dontAnimate().into(sdv_content);
            }
        });
        // Passing null as the third argument gives the pages no tip texts, only images.
        mContentBanner.setData(R.layout.item_fresco, stringList, null);
    }

    /**
     * Showing the fragment again reruns initData, which refetches the home data and repeats the
     * update check unless the flag is set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }


    /**
     * Returns the installed version name, or a fixed "unknown version" text when the package
     * cannot be found.
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "版本号未知";
        }
        return version;
    }

    /**
     * Reads the installed versionCode, which the update check compares with the server's integer
     * code.
     */
    private int getVersionCode() throws Exception {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
        Log.e("TAG", "版本号" + pi.versionCode);
        Log.e("TAG", "版本名" + pi.versionName);
        int versionCode = pi.versionCode;
        return versionCode;
    }


    /**
     * Optional update dialog. It can only be closed with its buttons because outside taps are
     * ignored. Cancel sets the static flag, so the check is not repeated later in this process.
     */
    private void customDialog() {
        dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView gengxin_code = (TextView) view.findViewById(R.id.gengxin_code);
        TextView update_desc_one = (TextView) view.findViewById(R.id.update_desc_one);
        gengxin_code.setText("V" + versionname + "版本更新啦");
        update_desc_one.setVisibility(View.VISIBLE);
        update_desc_one.setText(updatedesc);

        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(false);
        // Sized relative to the screen: on a 1080×1920 screen the minimum height is
        // (int)(1920×0.23) = 441 and the width is (int)(1080×0.75) = 810.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(getActivity()).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(getActivity()).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TAG = true;
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no market app found, the user is told to update by hand; otherwise the
                // store page opens in the first market app found.
                if (applicationInfos.size() == 0) {
                    Toast.makeText(getActivity(), "请手动应用市场下载最新版本", Toast.LENGTH_LONG).show();
                } else {
                    Intent localIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=com.galsalia.didi");
                    localIntent.setData(uri);
                    localIntent.setPackage(applicationInfos.get(0).packageName);
                    startActivity(localIntent);
                }
                // Dismissed on both branches, and the flag stays false, so the prompt shows again
                // the next time initData runs.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Forced update dialog: neither outside taps nor the back key close it. Declining leaves the
     * app and ends the process, and accepting opens the market. The static flag is never set here.
     */
    private void getPorceCustomDialog() {
        dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.force_dialog_normal, null);
        TextView proce_cancel = (TextView) view.findViewById(R.id.porce_cancel);
        TextView proce_confirm = (TextView) view.findViewById(R.id.proce_confirm);
        TextView porce_gengxin_code = (TextView) view.findViewById(R.id.porce_gengxin_code);
        TextView porce_update_desc_one = (TextView) view.findViewById(R.id.porce_update_desc_one);
        porce_gengxin_code.setText("V" + versionname + "版本更新啦");
        porce_update_desc_one.setVisibility(View.VISIBLE);
        porce_update_desc_one.setText(updatedesc);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The back key must not close the forced prompt either.
        dialog.setCancelable(false);
        // Same sizing as the optional dialog: at least 23% of the screen height and 75% of its
        // width.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(getActivity()).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(getActivity()).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        proce_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the user to the home screen first, then System.exit(0) ends the process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }
        });

        proce_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the market is opened; the prompt returns whenever initData runs
                // again, since the flag stays false.
                dialog.dismiss();

                if (applicationInfos.size() == 0) {
                    Toast.makeText(getActivity(), "请手动应用市场下载最新版本", Toast.LENGTH_LONG).show();
                } else {
                    Intent localIntent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=com.galsalia.didi");
                    localIntent.setData(uri);
                    localIntent.setPackage(applicationInfos.get(0).packageName);
                    startActivity(localIntent);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before teardown so its window is not left attached
        // to a destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


}
