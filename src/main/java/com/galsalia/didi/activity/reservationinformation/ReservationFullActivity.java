/*
 * Screen shown when a reservation is full. It keeps the number and a time array passed in by the
 * caller. Back closes it, and tapping the rectangle image opens a dialog offering to call the
 * service line. Choosing to call goes through a CALL_PHONE check: if the permission is already
 * held it dials at once. Otherwise it asks for it, and onRequestPermissionsResult dials once the
 * grant comes back under the same request code. The presenter callbacks for time choice and
 * re-booking are left empty.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.adapter.course.Time_list_Adapter;
import com.galsalia.didi.adapter.course.Timepm_list_Adapter;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ReservationFullModelImpl;
import com.galsalia.didi.mvp.presenter.ReservationFullPreImpl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservationFullActivity extends BaseMVPACtivity<ReservationFullPreImpl, ReservationFullModelImpl> implements DiDiContract.ReservationFullView, View.OnClickListener {

    @BindView(R.id.iv_back_reservation_full)
    ImageView ivBackReservationFull;
    @BindView(R.id.iv_rectangle_reservation_full)
    ImageView ivRectangleReservationFull;
    @BindView(R.id.iv_full_reservation)
    ImageView ivFullReservation;
    @BindView(R.id.btn_change_day_reservation_full)
    Button btnChangeDayReservationFull;
    @BindView(R.id.tv_place_reservation_full)
    TextView tvPlaceReservationFull;
    @BindView(R.id.tv_place_two_reservation_full)
    TextView tvPlaceTwoReservationFull;
    @BindView(R.id.tv_time_reservation_full)
    TextView tvTimeReservationFull;
    @BindView(R.id.tv_address_reservation_full)
    TextView tvAddressReservationFull;
    private Time_list_Adapter time_list_adapter;
    private Timepm_list_Adapter time_list_adapter1;
    private PopupWindow window;
    private View time_view;
    /**
     * Filled from the "time" string-array extra. It is null when the caller sent none.
     */
    private String[] times;
    private String number;
    /**
     * Dialled as a tel: URI by doBackup.
     */
    private String telNumber = "4001234567";
    /**
     * Sent with the permission request and compared in onRequestPermissionsResult so other
     * requests are ignored.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void loadData() {
        Intent intent = getIntent();
        number = intent.getStringExtra("number");
        times = intent.getStringArrayExtra("time");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_full;
    }

    @Override
    protected void initView() {
        // Binding has to come before the listeners are set, since the button and images are bound
        // fields.
        ButterKnife.bind(this);
        btnChangeDayReservationFull.setOnClickListener(this);
        ivBackReservationFull.setOnClickListener(this);
        ivRectangleReservationFull.setOnClickListener(this);
    }

    /**
     * Empty; present to satisfy DiDiContract.ReservationFullView, as is setAgainReservationView
     * below.
     */
    @Override
    public void setChoiceTimeView(String choiceTime) {
    }

    @Override
    public void setAgainReservationView(String againReservation) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_reservation_full:
                finish();
                break;
            // AlertDialog buttons dismiss the dialog after their handler runs, so the cancel
            // handler can stay empty.
            case R.id.iv_rectangle_reservation_full:
                //弹出系统的对话框
                new AlertDialog.Builder(ReservationFullActivity.this)
                        .setMessage("400-123-4567")
                        //按钮事件直接写在这里
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dialling goes through the permission check, because ACTION_CALL
                                // needs CALL_PHONE.
                                runTimePermission();
                            }
                        })
                        .create()
                        .show();
                break;

        }
    }

    /**
     * Dials straight away when CALL_PHONE is held. Otherwise it only starts the system request,
     * and dialling then waits for onRequestPermissionsResult.
     */
    public void runTimePermission() {
        boolean isAllGranted = checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.CALL_PHONE,

                }
        );
        if (isAllGranted) {

            doBackup();
            return;
        }
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.CALL_PHONE,
                },
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * Stops at the first permission not granted. An empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as not granted, so
            // no call is placed.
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
     * The lint warning is suppressed because both callers reach this only after CALL_PHONE is
     * confirmed granted.
     */
    @SuppressLint("MissingPermission")
    private void doBackup() {
        // ACTION_CALL starts the call directly, without the dialer waiting for the user to press
        // call.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber));
        startActivity(intent);

    }


    /**
     * Formats the current time with the given pattern and parses the result as an int. With "HH"
     * at 15:30 that gives 15, which returns 1, and 09:10 gives 9, which returns 0. A value outside
     * 0 to 24 returns 2. A pattern that yields non-digits makes parseInt throw
     * NumberFormatException.
     */
    private static int Am_Pm(String hh) {
        //格式化时间
        java.text.SimpleDateFormat df = null;
        df = new SimpleDateFormat(hh);
        Date date = new Date();
        String am_pm = df.format(date);
        int am_pms = Integer.parseInt(am_pm);

        //判断上午还是下午
        if (am_pms >= 0 && am_pms < 12) {
            return 0;
        } else if (am_pms >= 12 && am_pms <= 24) {
            return 1;
        }
        return 2;
    }

}
