/*
 * Shows a confirmed reservation by displaying the verification number from the launching intent.
 * It also asks the server for the reservation's details and swaps a loading layout for a detail
 * layout when they arrive. The network callback fills name, lat and lon, which the address icon
 * later reads to open a geo URI in an installed map app. The phone icon splits
 * ShowContentActivity.telephone for a confirmation dialog, and runTimePermission,
 * onRequestPermissionsResult and doBackup then ensure CALL_PHONE is granted before dialing. finish
 * is overridden so a normal exit returns to ShowContentActivity, while a 4002 response clears the
 * login and opens MainActivity instead.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.entity.WaitReservationBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.AlertDialog;
import com.galsalia.didi.utils.MapUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReservationSuccessActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The bound fields are package-private rather than private because
     * ReservationSuccessActivity_ViewBinding, in the same package, assigns them directly.
     */
    @BindView(R.id.iv_back_reservation_success)
    ImageView ivBackReservationSuccess;
    @BindView(R.id.iv_rectangle_reservation_success)
    ImageView ivRectangleReservationSuccess;
    @BindView(R.id.iv_success_reservation)
    ImageView ivSuccessReservation;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.tv_place_reservation_success)
    TextView tvPlaceReservationSuccess;
    @BindView(R.id.iv_address_reservation_success)
    ImageView ivAddressReservationSuccess;
    @BindView(R.id.tv_place_two_reservation_success)
    TextView tvPlaceTwoReservationSuccess;
    @BindView(R.id.tv_time_reservation_success)
    TextView tvTimeReservationSuccess;
    @BindView(R.id.tv_address_reservation_success)
    TextView tvAddressReservationSuccess;
    @BindView(R.id.tv_class_name_success)
    TextView tvClassNameSuccess;
    @BindView(R.id.tv_time_success)
    TextView tvTimeSuccess;
    @BindView(R.id.tv_num_success)
    TextView tvNumSuccess;
    @BindView(R.id.tv_title_success)
    TextView tvTitleSuccess;
    @BindView(R.id.tv_content_success)
    TextView tvContentSuccess;
    @BindView(R.id.ll_all_reservation_success)
    LinearLayout llAllReservationSuccess;
    @BindView(R.id.ll_do_request_reservation_success)
    LinearLayout llDoRequestReservationSuccess;
    private String token;
    /**
     * lat, lon and name are written on the OkHttp callback thread after a 200 response, and read
     * on the UI thread by the address listener. Until that response they are null, and string
     * concatenation puts the text "null" into the geo URI.
     */
    private String lat;
    private String lon;
    private String name;
    /**
     * Tags the CALL_PHONE request; onRequestPermissionsResult ignores results that carry any other
     * code.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_success);

        // Must follow setContentView, because binding looks up every annotated id in the layout
        // just set and throws if one is absent.
        ButterKnife.bind(this);

        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");

        // A missing "verify" extra shows as 0; the value is shown as plain decimal text, so 4821
        // becomes "4821".
        int intExtra = getIntent().getIntExtra("verify", 0);
        String number = getIntent().getStringExtra("number");

        tvVerificationCode.setText(String.valueOf(intExtra));

        ivBackReservationSuccess.setOnClickListener(this);
        ivRectangleReservationSuccess.setOnClickListener(this);
        // The loading layout stays visible and the detail layout hidden until a 200 response swaps
        // them; any other code leaves them this way.
        llDoRequestReservationSuccess.setVisibility(View.VISIBLE);
        llAllReservationSuccess.setVisibility(View.GONE);
        OkHttp3Utils.getInstance();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("number", number);
        OkHttp3Utils.doPost(token, DiDiInterFace.WAIT_RESERVATION, stringMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(ReservationSuccessActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse on a background thread; the body can be read only once,
                // so the whole JSON is taken here as one string before parsing.
                String string = response.body().string();
                Gson gson = new Gson();
                WaitReservationBean waitReservationBean = gson.fromJson(string, WaitReservationBean.class);
                // Only code 200 fills the screen and only 4002 logs out; any other code leaves the
                // loading layout shown with no message.
                if (waitReservationBean.getCode()==200) {
                    WaitReservationBean.ResultBean result = waitReservationBean.getResult();
                    // Kept in fields rather than locals because the address listener needs them
                    // after this callback returns.
                    name = result.getName();
                    lon = result.getLon();
                    lat = result.getLat();
                    final String t_time = result.getT_time();
                    final String address = result.getAddress();
                    final String c_name = result.getC_name();
                    final String s_name = result.getS_name();
                    final String timeofappointment = result.getTimeofappointment();
                    final String num = result.getNum();
                    final String title = result.getTitle();
                    final String article = result.getArticle();
                    // Views may be touched only on the UI thread, so the captured final values are
                    // applied inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llDoRequestReservationSuccess.setVisibility(View.GONE);
                            llAllReservationSuccess.setVisibility(View.VISIBLE);

                            tvPlaceReservationSuccess.setText(name);
                            tvTimeReservationSuccess.setText(t_time);
                            tvAddressReservationSuccess.setText(address);
                            // Joins the two names with a middle dot, so "A" and "B" display as
                            // "A・B".
                            tvClassNameSuccess.setText(c_name + "・" + s_name);
                            tvTimeSuccess.setText(timeofappointment);
                            tvNumSuccess.setText(num);
                            tvTitleSuccess.setText(title);
                            tvContentSuccess.setText(article);
                        }
                    });
                } else if (waitReservationBean.getCode()==4002){
                    // Clearing the token and setting "logging" to false removes the stored login
                    // before MainActivity opens.
                    SPUtil.remove(ReservationSuccessActivity.this,"token");
                    SPUtil.put(ReservationSuccessActivity.this,"logging",false);
                    Intent intent = new Intent(ReservationSuccessActivity.this, MainActivity.class);
                    startActivity(intent);
                    // The base finish is called so this path does not also start ShowContentActivity.
                    ReservationSuccessActivity.super.finish();
                }
            }
        });
        ivAddressReservationSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks two map-app package names in order, and either branch opens the same geo
                // URI. For example, lat 30.5, lon 114.3 and name X give "geo:30.5,114.3?q=X". With
                // neither app installed, only a toast is shown.
                if (MapUtils.isAvilible(ReservationSuccessActivity.this, "com.baidu.BaiduMap")) {
                    Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                } else if (MapUtils.isAvilible(ReservationSuccessActivity.this, "com.autonavi.minimap")) {
                    Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } else {
                    Toast.makeText(ReservationSuccessActivity.this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // onCreate registers this listener only on the back and phone icons, so these two cases
        // cover every click it receives.
        switch (v.getId()) {
            case R.id.iv_back_reservation_success:
                finish();
                break;
            case R.id.iv_rectangle_reservation_success:
                String mPhone = ShowContentActivity.telephone;
                // Splits the number after the third and sixth characters, so "0123456789" is shown
                // as "012—345—6789"; the cancel handler's own body is empty.
                String mTwo = mPhone.substring(0, 3);
                String mTwoSplit = mPhone.substring(3, 6);
                String mThreeSplit = mPhone.substring(6);
                new AlertDialog(this).builder()
                        .setMsg(mTwo + "—" + mTwoSplit + "—" + mThreeSplit)
                        .setPositiveButton("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 权限检测/申请
                                runTimePermission();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
        }
    }

    // Step1：检测权限
    public void runTimePermission() {
        // Dials at once when CALL_PHONE is already held. Otherwise the answer arrives later in
        // onRequestPermissionsResult, which dials only if the user grants it.
        boolean isAllGranted = checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.CALL_PHONE
                }
        );
        // 如果已拥有拨号权限, 则直接拨打电话
        if (isAllGranted) {
            doBackup();
        } else {
            // 步骤2：请求权限
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.CALL_PHONE
                    },
                    MY_PERMISSION_REQUEST_CODE
            );
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // An empty array skips the loop and counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }


    /*
       * Step3: 用户选择上述请求的权限
       * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Starts as false for an empty result array, which the platform delivers when the
            // request is interrupted, so that case never dials.
            boolean isAllGranted = grantResults.length > 0;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            // A denial neither dials nor shows anything; tapping the phone icon again asks again.
            if (isAllGranted) {
                // 如果所有的权限都授予了, 直接拨打电话
                doBackup();
            }
        }
    }


    /**
     * The missing-permission lint check is suppressed because both callers reach this method only
     * after confirming CALL_PHONE is granted.
     */
    @SuppressLint("MissingPermission")
    private void doBackup() {
        // ACTION_CALL dials directly, with no dialer confirmation step, using the same static
        // telephone value shown in the dialog.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ShowContentActivity.telephone));
        startActivity(intent);
    }
    @Override
    public void finish() {
        // Every finish, including the back arrow but not the 4002 logout path, also opens
        // ShowContentActivity as this activity closes.
        super.finish();
        Intent iShow = new Intent(this, ShowContentActivity.class);
        startActivity(iShow);
    }
}
