/*
 * Shows a booking's detail page in an X5WebView and links the page's events to native screens. The
 * "id" and "source" arguments and the stored token feed get(). When the network is up, get()
 * builds the detail URL and loads it with a map holding the token. When it is down, get() shows a
 * retry view whose button calls get() again. Scrolling fades the top bar from clear to white and
 * swaps the icon set. The service button shows the phone number from ShowContentActivity in a
 * dialog, then checks or requests CALL_PHONE before dialing.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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
import com.galsalia.didi.activity.booking.BookingSelectTime;
import com.galsalia.didi.activity.booking.ShapeFangShiActivity;
import com.galsalia.didi.custom.X5WebView;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.AlertDialog;
import com.galsalia.didi.utils.MapUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingDetailsFragment extends Fragment {
    /**
     * The four views are bound by BookingDetailsFragment_ViewBinding. For the back icon, the
     * listener set in onCreateView replaces the binding's listener, and both finish the activity.
     */
    @BindView(R.id.booling_detsils_back)
    ImageView boolingDetsilsBack;
    @BindView(R.id.booking_detsils_shape)
    ImageView bookingDetsilsShape;
    @BindView(R.id.booking_detsils_kefu)
    ImageView bookingDetsilsKefu;
    @BindView(R.id.booking_lop)
    RelativeLayout bookingLop;

    private String s;
    /**
     * Holds the "id" argument, which is used in the page URL and in the share intent.
     */
    private String data;
    private Map<String, String> map;
    /**
     * Read from SPUtil in onActivityCreated, defaulting to "" when nothing is stored.
     */
    private String token;
    /**
     * Holds the "source" argument, sent as the source query value and as the share screen's "type"
     * extra.
     */
    private String source;
    Unbinder unbinder;
    @BindView(R.id.bookingdetails_fragment)
    X5WebView mWebView;
    /**
     * Loading indicator, looked up by hand rather than bound, and kept visible while page progress
     * is below 100.
     */
    LinearLayout linger;
    private View load_data_fail;
    ValueCallback<Uri> mUploadMessage;
    /**
     * Must match the check in onRequestPermissionsResult.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookingdetailsfragment, container, false);
        ////获取Acitiviy传过来的数据////////
        Bundle bundle = getArguments();
        // Without arguments, data and source stay null, and the URL then carries the text "null"
        // for both.
        if (bundle != null) {
            data = bundle.getString("id");
            source = bundle.getString("source");
        }
        // Must run before boolingDetsilsBack is used below, since that field is null until bound.
        unbinder = ButterKnife.bind(this, view);
        linger = (LinearLayout) view.findViewById(R.id.linger);
        load_data_fail = view.findViewById(R.id.load_data_fail);
        boolingDetsilsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token must be loaded before get() puts it into the map passed to loadUrl.
        token = (String) SPUtil.get(getActivity(), "token", "");
        get();
    }

    public void get() {
        // Checked again on every call, so a retry tap re-evaluates connectivity.
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getActivity());
        if (netWorkAvailable) {
            load_data_fail.setVisibility(View.GONE);
            String s1 = DiDiInterFace.BOOKING_DETAILS;
            // Values are concatenated without encoding, e.g. source "a" and id "12" give
            // BOOKING_DETAILS + "?source=a&id=12&sharing=1".
            String s = s1 + "?source=" + source + "&id=" + data + "&sharing=1";
            map = new HashMap<>();
            map.put("token", token);
            initWebView(s, map);
            mWebView.setListener(new X5WebView.OnScrollListener() {
                @Override
                public void onScrollUp() {

                }

                @Override
                public void onScrollDown() {

                }

                @Override
                public void scrollHeight(int h) {
                    // There are three bands: h <= 0 is a transparent bar with white icons, 1 to
                    // 800 is a linear fade, and above 800 is an opaque white bar with black icons.
                    if (h <= 0) {
                        bookingLop.setBackgroundColor(Color.argb((int) (0), 255, 255, 255));
                        boolingDetsilsBack.setImageResource(R.mipmap.back);
                        bookingDetsilsKefu.setImageResource(R.mipmap.white_kefu);
                        bookingDetsilsShape.setImageResource(R.mipmap.whit_shape);
                    } else if (h > 0 && h <= 800) {
                        // For example, h = 400 gives scale 0.5 and alpha 127.5, cast to 127. Icons
                        // are left unchanged in this band, so they keep whichever set the last
                        // outer band chose.
                        float scale = (float) h / 800.00f;
                        float alpha = (255 * scale);
                        bookingLop.setBackgroundColor(Color.argb((int) (alpha), 255, 255, 255));
                    } else {
                        bookingLop.setBackgroundColor(Color.argb((int) (255), 255, 255, 255));
                        boolingDetsilsBack.setImageResource(R.mipmap.black_back);
                        bookingDetsilsKefu.setImageResource(R.mipmap.black_kefu);
                        bookingDetsilsShape.setImageResource(R.mipmap.black_shape);
                    }
                }
            });

            // Shows the loading indicator during loading and hides it once progress reaches 100.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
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
            // Unlike the progress callback, this branch does not null-check linger.
            linger.setVisibility(View.GONE);
            load_data_fail.setVisibility(View.VISIBLE);
            TextView tv = (TextView) load_data_fail.findViewById(R.id.click_again);
            // A retry reruns all of get(), including reloading the page and setting new listeners.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get();
                }
            });
        }


    }

    private void initWebView(String s, final Map<String, String> stringHashMap) {
        // Handlers are registered by name and are invoked when the page calls that name over the
        // bridge.
        mWebView.loadUrl(s, stringHashMap);
        /**
         * 预约
         */

        mWebView.registerHandler("booking", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String id = jsonObject.getString("id");
                    Intent intent = new Intent(getActivity(), BookingSelectTime.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 地图
         */

        mWebView.registerHandler("curriculumMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("opop", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String lat = jsonObject.getString("lat");
                    String lon = jsonObject.getString("lon");
                    String name = jsonObject.getString("name");

                    // Baidu Maps is checked before Amap, but both branches send the same geo URI
                    // to the system, which picks the handler. For example, lat "39.9", lon
                    // "116.4", name "X" gives "geo:39.9,116.4?q=X".
                    if (MapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
                        Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    } else if (MapUtils.isAvilible(getActivity(), "com.autonavi.minimap")) {
                        Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    } else {
                        // Reached when neither map package is installed. It tells the user to
                        // install a map app.
                        Toast.makeText(getActivity(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }


    /**
     * Runs through the binding's debouncing listeners. The back case is also covered by
     * onCreateView's listener.
     */
    @OnClick({R.id.booling_detsils_back, R.id.booking_detsils_shape, R.id.booking_detsils_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.booling_detsils_back:
                getActivity().finish();
                break;
            case R.id.booking_detsils_shape:
                Intent intent = new Intent(getActivity(), ShapeFangShiActivity.class);
                // The share screen receives source as "type" and data as "id", and the transition
                // animates it in while this activity stays in place.
                intent.putExtra("type", source);
                intent.putExtra("id", data);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.share_in, R.anim.activity_stay);
                break;
            case R.id.booking_detsils_kefu:
                CallPhone();
                break;
        }
    }

    /**
     * Formats the number for display as 3-3-rest, e.g. "13812345678" becomes "138—123—45678". A
     * number shorter than 6 characters makes substring throw.
     */
    private void CallPhone() {
        String telephone = ShowContentActivity.telephone;
        String substring = telephone.substring(0, 3);
        String substring1 = telephone.substring(3, 6);
        String substring2 = telephone.substring(6);

        // The positive button starts the permission check. The negative button's listener does
        // nothing.
        new com.galsalia.didi.utils.AlertDialog(getActivity()).builder().setMsg(substring + "—" + substring1 + "—" + substring2).setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runTimePermission();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * If the permission is already held, it dials at once. Otherwise it asks through the activity
     * using MY_PERMISSION_REQUEST_CODE.
     */
    public void runTimePermission() {
        boolean isAllGranted = checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.CALL_PHONE
                }
        );

        if (isAllGranted) {
            doBackup();
            return;
        }
        ActivityCompat.requestPermissions(
                getActivity(),
                new String[]{
                        Manifest.permission.CALL_PHONE,

                },
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * Stops at the first denied permission. An empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        boolean isAllGranted = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }

        return isAllGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as not granted.
            boolean isAllGranted = grantResults.length > 0;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                // 如果所有的权限都授予了, 直接拨打电话
                doBackup();
            }
        }
    }

    /**
     * The lint suppression relies on callers reaching this only after CALL_PHONE is confirmed,
     * either in runTimePermission or in onRequestPermissionsResult. The number is dialed
     * unformatted.
     */
    @SuppressLint("MissingPermission")
    private void doBackup() {
        String desPsw = ShowContentActivity.telephone;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + desPsw));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their listeners. A second unbind throws
        // IllegalStateException.
        unbinder.unbind();

    }
}
