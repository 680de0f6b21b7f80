/*
 * Shows an experience's details page in an embedded web view and answers calls that the page makes
 * through a JavaScript bridge. The fragment arguments supply source and id. Once the activity
 * exists, the saved token is read, and get() either loads the page with that token or, when
 * offline, shows a retry view that calls get() again. The header bar fades from transparent to
 * white as the page scrolls, and its icons switch colour at both ends of that range. Bridge
 * messages fill type, id, prompt and events, which the order screen launch and the two dialogs
 * later read.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.VipDiCardActivity;
import com.galsalia.didi.activity.booking.ShapeFangShiActivity;
import com.galsalia.didi.activity.dingdan.ExperienceDingDanActivity;
import com.galsalia.didi.custom.X5WebView;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.MapUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceDetailsFragment extends Fragment {


    @BindView(R.id.experiece_detsils_back)
    ImageView experieceDetsilsBack;
    @BindView(R.id.experiece_detsils_shape)
    ImageView experieceDetsilsShape;
    @BindView(R.id.experiece_detsils_kefu)
    ImageView experieceDetsilsKefu;
    Unbinder unbinder;
    private String token;
    /**
     * Holds the "source" argument; it goes into the page URL and is passed as "type" when sharing.
     */
    private String source;
    /**
     * Holds the "id" argument, used for the page URL and for sharing.
     */
    private String data;
    private View inflate;
    private View load_data_fail;
    /**
     * Carries the token alongside the URL into the web view's loadUrl call; get() rebuilds it on
     * every call.
     */
    private Map<String, String> map;
    /**
     * type, id, prompt and events are written by the ExperienceDetails bridge handler and read by
     * the screen launches it triggers.
     */
    private String type;
    private String id;
    private String prompt;
    private String events;
    @BindView(R.id.experiece_webview)
    X5WebView experieceWebview;
    @BindView(R.id.experiece_lop)
    RelativeLayout experieceLop;
    @BindView(R.id.linger)
    LinearLayout linger;
    /**
     * Matched in onRequestPermissionsResult to tell the call-permission request apart from other
     * requests.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.experiecendetailsfragment, container, false);
        Bundle arguments = getArguments();
        // Without arguments, source and data stay null, and the URL built in get() then holds the
        // text "null" for both.
        if (arguments != null) {
            //获取键值对的参数
            String source = arguments.getString("source");
            String data = arguments.getString("id");
            this.source = source;
            this.data = data;
        }
        unbinder = ButterKnife.bind(this, inflate);
        load_data_fail = inflate.findViewById(R.id.load_data_fail);
        experieceDetsilsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before get() because get() puts the token into the map sent with the page; an empty
        // string is used when nothing is saved.
        token = (String) SPUtil.get(getActivity(), "token", "");
        get();
    }

    /**
     * Must run after onCreateView, because it uses the bound views and load_data_fail, which only
     * exist after inflation and binding.
     */
    public void get() {
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getContext());
        if (netWorkAvailable) {
            load_data_fail.setVisibility(View.GONE);
            String dizhi = DiDiInterFace.EXPERIENCE_DETAILS;
            // Values are appended without encoding; for example, source "a" and id "5" give
            // EXPERIENCE_DETAILS + "?source=a&id=5&sharing=1".
            String dizhis = dizhi + "?source=" + source + "&id=" + data + "&sharing=1";
            map = new HashMap<String, String>();
            map.put("token",token);
            AndroidJsFunntion(dizhis,map);
            // Registered again on each successful call, so after a retry the newest listener takes
            // the place of the previous one.
            experieceWebview.setListener(new X5WebView.OnScrollListener() {

                @Override
                public void onScrollUp() {

                }

                @Override
                public void onScrollDown() {

                }

                @Override
                public void scrollHeight(int ys) {
                    // At or above the top the bar is fully transparent and the icons use their
                    // white variants.
                    if(ys<=0){
                        experieceLop.setBackgroundColor(Color.argb(0,255,255,255));
                        experieceDetsilsBack.setImageResource(R.mipmap.back);
                        experieceDetsilsKefu.setImageResource(R.mipmap.white_kefu);
                        experieceDetsilsShape.setImageResource(R.mipmap.whit_shape);
                    }else if(ys>0&&ys<=2500){
                        // Alpha grows linearly over the first 2500 pixels; for example, ys = 1000
                        // gives 1000 / 2500 = 0.4, and 0.4 × 255 = 102. Icons keep whatever
                        // variant was last set while inside this band.
                        float i = ys/2500.0F;
                        float v = 255.0F*i;
                        experieceLop.setBackgroundColor(Color.argb((int) v,255,255,255));

                    }else{
                        // Past 2500 the bar is opaque white, so the icons switch to black to stay
                        // visible.
                        experieceLop.setBackgroundColor(Color.argb(255,255,255,255));
                        experieceDetsilsBack.setImageResource(R.mipmap.black_back);
                        experieceDetsilsKefu.setImageResource(R.mipmap.black_kefu);
                        experieceDetsilsShape.setImageResource(R.mipmap.black_shape);
                    }
                }
            });
            experieceWebview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView,i);
                        if(i==100){
                            // unbind sets linger to null in onDestroyView, and progress callbacks
                            // can still arrive after that, so the check avoids touching a cleared
                            // field.
                            if (linger!=null){
                                linger.setVisibility(View.GONE);
                            }

                        }else{
                            if (linger!=null){
                                linger.setVisibility(View.VISIBLE);
                            }

                        }

                }
            });
        } else {
            // Offline, the progress layout is hidden, and the failure view becomes a retry button
            // that repeats the network check and load.
            linger.setVisibility(View.GONE);
            load_data_fail.setVisibility(View.VISIBLE);
            load_data_fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called once per view lifecycle; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    /**
     * Loads the page and registers two bridge handlers by name; the page calls them with a JSON
     * string in data.
     */
    public void AndroidJsFunntion(String dizhis, Map<String, String> map) {
        experieceWebview.loadUrl(dizhis, map);
        experieceWebview.registerHandler("ExperienceDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Cleared on every message so that a prompt or events value from an earlier
                // message cannot carry over when the new one lacks that key.
                prompt = null;
                events = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when a key is missing, which jumps to the catch with prompt
                    // still null, so the switch below then does nothing.
                    type = jsonObject.getString("type");
                    id = jsonObject.getString("id");
                    JsonParser parse = new JsonParser();
                    JsonObject o = (JsonObject) parse.parse(data);
                    // Gson is used here only to test whether the optional keys exist, while
                    // org.json reads the values.
                    boolean prompts = o.has("prompt");
                    if (prompts) {
                        prompt = jsonObject.getString("prompt");
                    }
                    boolean equents = o.has("events");
                    if (equents) {
                        events = jsonObject.getString("events");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "0" opens the order screen directly, "1" asks first with the continue-experience
                // dialog, "2" shows the buy-card prompt, and any other value or a missing key does
                // nothing.
                if ("0".equals(prompt)) {
                    Intent intent = new Intent(getActivity(), ExperienceDingDanActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    intent.putExtra("events", events);
                    startActivity(intent);

                } else if ("1".equals(prompt)) {
                    getAgainEeperience();

                } else if ("2".equals(prompt)) {
                    getMultipleBuyCard();

                }
            }
        });
        //js打开地图 地图导航
        experieceWebview.registerHandler("curriculumMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String lat = jsonObject.getString("lat");//纬度
                    String lon = jsonObject.getString("lon");//经度
                    String name = jsonObject.getString("name");//上课名称
                    //调用地图方法
                    if (MapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {//传入指定应用包名
                        // For example, lat "39.9", lon "116.4" and name "Gym" give
                        // "geo:39.9,116.4?q=Gym"; name is not encoded.
                        Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);//lat和lon分别为纬度和经度
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        // The package check only decides whether to try; which installed app
                        // handles the geo intent is left to the system.
                        startActivity(mIntent);
                    } else {
                        //没有安装百度地图时尝试高德地图
                        if (MapUtils.isAvilible(getActivity(), "com.autonavi.minimap")) {
                            // The same geo URI as in the first branch; only the package that was
                            // checked differs.
                            Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);//lat和lon分别为纬度和经度
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                            startActivity(mIntent);
                        } else {
                            //如果没有安装百度地图和高德地图，提示用户安装
                            Toast.makeText(getActivity(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @OnClick({R.id.experiece_detsils_back, R.id.experiece_detsils_shape, R.id.experiece_detsils_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.experiece_detsils_back:
                getActivity().finish();
                break;
            case R.id.experiece_detsils_shape:
                Intent intent = new Intent(getActivity(), ShapeFangShiActivity.class);
                // The share screen gets the page's source as "type" and its id as "id", and slides
                // in with the share animation while this screen stays in place.
                intent.putExtra("type", source);
                intent.putExtra("id", data);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.share_in, R.anim.activity_stay);
                break;
            case R.id.experiece_detsils_kefu:
               CallPhone();
                break;
        }
    }
    //再次体验的方法
    public void getAgainEeperience() {
        View only_view = View.inflate(getActivity(), R.layout.continue_to_experience, null);
        final android.support.v7.app.AlertDialog builder = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(only_view).show();
        Button give_up = (Button) only_view.findViewById(R.id.give_up);
        Button Continue = (Button) only_view.findViewById(R.id.Continue);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExperienceDingDanActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("id", id);
                intent.putExtra("events", events);
                startActivity(intent);

            }
        });
    }

    //多体验卡的购买提示
    public void getMultipleBuyCard() {
        View only_view = View.inflate(getActivity(), R.layout.multiple_experiences, null);
        final android.support.v7.app.AlertDialog builder = new android.support.v7.app.AlertDialog.Builder(getActivity()).setView(only_view).show();
        Button give_up = (Button) only_view.findViewById(R.id.give_up);
        Button Continue = (Button) only_view.findViewById(R.id.Continue);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipDiCardActivity.class);
                // The limit is reached by a non-member, so the card page offers buying it.
                intent.putExtra("is_vip", "0");
                startActivity(intent);
            }
        });
    }
    //拨打电话
    private void CallPhone() {
        // Splits the number 3-3-rest for display; for example, "4001234567" shows as
        // "400—123—4567". The static telephone must hold at least six characters, or substring
        // throws.
        String first = ShowContentActivity.telephone.substring(0, 3);
        String middle = ShowContentActivity.telephone.substring(3, 6);
        String last = ShowContentActivity.telephone.substring(6);
        new com.galsalia.didi.utils.AlertDialog(getActivity()).builder().setMsg(first + "—" + middle + "—" + last).setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing goes through the permission check, so the number is only called once
                // CALL_PHONE is held.
                runTimePermission();

            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

    }
    /**
     * Calls at once when the permission is already granted; otherwise it asks, and dialing waits
     * for a granted result.
     */
    public void runTimePermission() {
        // 运行时权限
        boolean isPermission = checkPermissionAllGranted(new String[]{Manifest.permission.CALL_PHONE});
        if (isPermission) {
            // 执行拨打电话
            doBackup();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.CALL_PHONE}, MY_PERMISSION_REQUEST_CODE);
        }
    }
    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            //在Android 6.0之前的版本是不需要运行时注册的，即申请即可用，没得选。在6.0及以后 就需要在运行中获取授权，或者说是询问，毕竟好多权限危险权限
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Starting from length > 0 makes an empty result, as happens when the request is
            // cancelled, count as not granted.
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
     * The lint warning is suppressed because both callers of this method reach it only after
     * CALL_PHONE has been found granted.
     */
    @SuppressLint("MissingPermission")
    private void doBackup(){
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ShowContentActivity.telephone));

        startActivity(intent);
    }
}
