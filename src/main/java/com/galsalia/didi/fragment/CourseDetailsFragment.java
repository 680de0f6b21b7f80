/*
 * Shows a course detail web page in a full-screen fragment and turns the page's bridge messages
 * into native actions. onCreateView reads source and id from the arguments and binds the views.
 * onActivityCreated builds the page address from them and calls get(), which loads the page with
 * the saved token when a network is available and shows a retry view otherwise. While the page
 * scrolls, the top bar fades from transparent to white. Messages from the page open an order
 * screen, a limit dialog, a repeat-experience dialog or an external map, and the service icon
 * leads through a CALL_PHONE permission check to a direct call.
 */
package com.galsalia.didi.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.booking.ShapeFangShiActivity;
import com.galsalia.didi.activity.dingdan.CourseDingDanActivity;
import com.galsalia.didi.custom.X5WebView;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.MapUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailsFragment extends Fragment {
    @BindView(R.id.coursedetails_webview)
    X5WebView coursedetailsWebview;
    /**
     * Filled by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Top bar whose background alpha follows the web page's scroll position in get().
     */
    @BindView(R.id.lop)
    RelativeLayout lop;
    @BindView(R.id.course_detsils_back)
    ImageView courseDetsilsBack;
    @BindView(R.id.course_detsils_shape)
    ImageView courseDetsilsShape;
    @BindView(R.id.course_detsils_kefu)
    ImageView courseDetsilsKefu;
    /**
     * Progress container, shown while the page's load progress is below 100.
     */
    @BindView(R.id.linger)
    LinearLayout linger;
    private View inflate;
    /**
     * type and id come from the last curriculum bridge message; the continue button of the
     * repeat-experience dialog reads them later.
     */
    private String type;
    private String id;
    /**
     * Holds the most recently shown dialog. Both dialog methods overwrite it, so their dismiss
     * buttons close whichever dialog was stored last.
     */
    private AlertDialog builder;
    private View decorView;
    /**
     * Full page address, built in onActivityCreated and loaded by get().
     */
    private String dizhi;
    private String token;
    private View load_data_fail;
    /**
     * Request code sent with the CALL_PHONE request and matched in onRequestPermissionsResult.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;
    /**
     * source and data hold the fragment arguments source and id. They go to the page as query
     * parameters and to the share screen.
     */
    private String source;
    private String data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.coutsedetailsfragment, container, false);
        //接受传递的值
        Bundle arguments = getArguments();
        // Without arguments, source and data stay null, and string concatenation puts the text
        // null into both query parameters.
        if (arguments != null) {
            source = arguments.getString("source");
            data = arguments.getString("id");
        }
        // Binding must come before the listener below, because the view fields are null until this
        // call.
        unbinder = ButterKnife.bind(this, inflate);
        //返回关闭Activity
        courseDetsilsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Kept for HideStatisBaoUtils.init, which runs when the limit dialog opens.
        decorView = getActivity().getWindow().getDecorView();
        load_data_fail = inflate.findViewById(R.id.load_data_fail);
        return inflate;
    }

    //拼接详情页地址
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        token = (String) SPUtil.get(getActivity(), "token", "");
        String experienceDetails = DiDiInterFace.COURSE_DETAILS;
        // For source 1 and id 5 this gives COURSE_DETAILS?source=1&id=5&sharing=1. get() reads
        // dizhi, so it must be set before that call.
        dizhi = experienceDetails + "?source=" + source + "&id=" + data + "&sharing=1";
        //调取方法请求接口
        get();

    }

    /**
     * Back finishes the activity. Share opens the share screen with the same source and id the
     * page was built from. The service icon starts the phone flow.
     */
    @OnClick({R.id.course_detsils_back, R.id.course_detsils_shape, R.id.course_detsils_kefu})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.course_detsils_back:
                getActivity().finish();
                break;
            case R.id.course_detsils_shape:
                intent = new Intent(getActivity(), ShapeFangShiActivity.class);
                intent.putExtra("type", source);
                intent.putExtra("id", data);
                startActivity(intent);
                // Plays the share slide-in animation while the current screen stays in place.
                getActivity().overridePendingTransition(R.anim.share_in, R.anim.activity_stay);
                break;
            case R.id.course_detsils_kefu:
                CallPhone();
                break;
        }
    }

    //网络请求的方法
    public void get() {
        // Checked on every call, so the retry text in the failure view reruns this whole method.
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getActivity());
        if (netWorkAvailable) {
            load_data_fail.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            // The login token is sent with the page request in the map passed to loadUrl.
            map.put("token", token);
            AndroidJsFunntion(dizhi, map);
            coursedetailsWebview.setListener(new X5WebView.OnScrollListener() {
                @Override
                public void onScrollUp() {
                }

                @Override
                public void onScrollDown() {
                }

                @Override
                public void scrollHeight(int h) {
                    // h at or below 0 gives a transparent bar with the white icon set.
                    if (h <= 0) {
                        lop.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        courseDetsilsBack.setImageResource(R.mipmap.back);
                        courseDetsilsKefu.setImageResource(R.mipmap.white_kefu);
                        courseDetsilsShape.setImageResource(R.mipmap.whit_shape);
                    } else if (h > 0 && h <= 800) {
                        // From 1 to 800 the alpha grows linearly: h = 400 gives 400 / 800 = 0.5
                        // and alpha 127. The icons keep whichever set was applied last.
                        float scale = (float) h / 800;
                        float alpha = (255 * scale);
                        lop.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    } else {
                        lop.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                        courseDetsilsBack.setImageResource(R.mipmap.black_back);
                        courseDetsilsKefu.setImageResource(R.mipmap.black_kefu);
                        courseDetsilsShape.setImageResource(R.mipmap.black_shape);
                    }
                }
            });
            coursedetailsWebview.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // linger is checked for null because onDestroyView clears it through the
                    // unbinder, while progress callbacks can still arrive.
                    if (newProgress == 100) {
                        //移除进度条
                        if (linger != null) {
                            linger.setVisibility(View.GONE);
                        }
                    } else {
                        if (linger != null) {
                            linger.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            // When offline, the progress view is hidden and the failure layout is shown; its retry
            // text calls get() again.
            linger.setVisibility(View.GONE);
            load_data_fail.setVisibility(View.VISIBLE);
            TextView tv = (TextView) load_data_fail.findViewById(R.id.click_again);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get();
                }
            });
        }
    }


    //js交互
    public void AndroidJsFunntion(String dizhi, Map<String, String> map) {
        //为webview加载链接
        coursedetailsWebview.loadUrl(dizhi, map);
        //js调用android的方法
        coursedetailsWebview.registerHandler("curriculum", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends JSON with type, id and prompt. A missing key throws
                // JSONException, which is only printed. A prompt other than 0, 1 or 2 does
                // nothing, and the callback function is never answered.
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Stored in fields before prompt is checked, so the repeat-experience
                        // dialog's continue button can reuse them.
                        type = jsonObject.getString("type");
                        id = jsonObject.getString("id");
                        String prompt = jsonObject.getString("prompt");
                        // prompt 2 shows the limit dialog, 1 shows the repeat-experience dialog,
                        // and 0 goes straight to the order screen.
                        if (prompt.equals("2")) { //达到上限
                            getBuyPast();
                        } else if (prompt.equals("1")) { //已体验过
                            getAgainEeperience();
                        } else if (prompt.equals("0")) { //正常购买
                            Intent intent = new Intent(getActivity(), CourseDingDanActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //js调用android的方法地图调取导航
        coursedetailsWebview.registerHandler("curriculumMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The JSON must carry lat, lon and name; a missing key ends in the printed
                // JSONException.
                Log.i("opop", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String lat = jsonObject.getString("lat");
                    String lon = jsonObject.getString("lon");
                    String name = jsonObject.getString("name");
                    // Both installed-app checks launch the same geo intent: lat 30.5, lon 114.3
                    // and name X give geo:30.5,114.3?q=X. The checks only decide whether either
                    // map package is present, and the system picks the app that handles the
                    // intent. If neither package is found, a toast asks the user to install a map
                    // app.
                    if (MapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
                        Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    } else if (MapUtils.isAvilible(getActivity(), "com.autonavi.minimap")) {
                        Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //弹出上限提示框
    public void getBuyPast() {
        HideStatisBaoUtils.init(getActivity(), decorView);
        View toplimit = android.view.View.inflate(getActivity(), R.layout.toplimit_layout, null);
        // show() returns the dialog, which is kept in builder so the sure button can dismiss it.
        builder = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(toplimit).show();
        Button toplimit_sure = (Button) toplimit.findViewById(R.id.toplimit_sure);
        toplimit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                builder.dismiss();
            }
        });
    }

    //弹出继续体验提示框
    public void getAgainEeperience() {
        View only_view = View.inflate(getActivity(), R.layout.continue_to_experience, null);
        builder = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(only_view).show();
        Button give_up = (Button) only_view.findViewById(R.id.give_up);
        Button Continue = (Button) only_view.findViewById(R.id.Continue);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                builder.dismiss();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type and id stay null until a curriculum message arrives, and until then the
                // click does nothing. The dialog stays open while the order screen starts.
                if (type != null && id != null) {
                    Intent intent = new Intent(getActivity(), CourseDingDanActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    //拨打电话
    private void CallPhone() {
        // The number is read from the static telephone field of ShowContentActivity and shown in
        // three dash-joined parts; an 11-character number splits into 3, 3 and 5 characters.
        String phone = ShowContentActivity.telephone;
        String phoneFirst = phone.substring(0, 3);
        String phoneSecond = phone.substring(3, 6);
        String phoneLast = phone.substring(6);

        new com.galsalia.didi.utils.AlertDialog(getActivity()).builder().
                        setMsg(phoneFirst + "—" + phoneSecond + "—" + phoneLast).setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing goes through the permission check instead of starting the call
                        // directly.
                        runTimePermission();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * 申请运行时权限
     */
    public void runTimePermission() {
        // If the permission is already held, the call starts at once. Otherwise the system
        // permission dialog appears, and the call waits for the result callback.
        boolean isAllGranted = checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.CALL_PHONE
                }
        );
        // 如果已拥有拨打电话权限, 则直接拨打
        if (isAllGranted) {
            doBackup();
            return;
        }

        // 如果没有授予该权限，就去提示用户请求
        ActivityCompat.requestPermissions(
                getActivity(),
                new String[]{
                        Manifest.permission.CALL_PHONE
                },
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * 检查是否拥有指定的所有权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                //只要有一个权限没有被授予, 则直接返回false
                return false;
            }
        }
        return true;
    }


    //申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // An empty result array starts this as false, so no call is made in that case.
            boolean isAllGranted = grantResults.length > 0;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                // 如果所有的权限都授予了, 则拨打电话
                doBackup();
            }
        }
    }

    /**
     * The lint warning is suppressed because both callers check CALL_PHONE first. ACTION_CALL
     * dials the number at once, without showing the dialer.
     */
    @SuppressLint("MissingPermission")
    private void doBackup() {
        //拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ShowContentActivity.telephone));
        startActivity(intent);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the three click listeners, so later callbacks
        // must check views for null.
        unbinder.unbind();
    }
}
