/*
 * Shows the live state of one reservation, identified by the "number" extra, and lets the user act
 * on it. loadData first fetches the reservation details once through LoadMessage. It then polls
 * DoLoopQuery every five seconds on a background thread until the state settles. Each poll swaps
 * between the pending, full and success panels. A full state with recommended slots starts a
 * countdown and opens a popup (getTimelist/getTime_data) in which the picked slot is kept in
 * againtime and resubmitted. The pushthread flag, the token and number strings and the ids filled
 * in by LoadMessage are shared by the UI thread, the polling thread and the network callbacks.
 * Cancelling and phoning the venue go through dialogs, and the call is gated by the CALL_PHONE
 * runtime permission.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.GoSubscirubActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.adapter.course.Time_list_Adapter_state;
import com.galsalia.didi.adapter.course.Timepm_list_Adapter_state;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.AgainBean;
import com.galsalia.didi.entity.CancelBean;
import com.galsalia.didi.entity.ResponseBean;
import com.galsalia.didi.entity.WaitReservationBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ReservationStateModelImpl;
import com.galsalia.didi.mvp.presenter.ReservationStatePreImpl;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.MapUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.TimeUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The activity is its own click listener for the panel buttons bound in initView, and it
 * implements the contract's view callback, which here only logs.
 */
public class ReservationStateActivity extends BaseMVPACtivity<ReservationStatePreImpl, ReservationStateModelImpl> implements DiDiContract.ReservationStateView, View.OnClickListener {

    @BindView(R.id.iv_back_reservation_state)
    ImageView ivBackReservationState;
    @BindView(R.id.iv_rectangle_reservation_state)
    ImageView ivRectangleReservationState;
    @BindView(R.id.iv_back_reservation_full)
    ImageView ivBackReservationFull;
    @BindView(R.id.iv_rectangle_reservation_full)
    ImageView ivRectangleReservationFull;
    @BindView(R.id.iv_back_reservation_success)
    ImageView ivBackReservationSuccess;
    @BindView(R.id.iv_rectangle_reservation_success)
    ImageView ivRectangleReservationSuccess;
    @BindView(R.id.ll_reservation_center)
    LinearLayout llReservationCenter;
    @BindView(R.id.ll_reservation_full)
    LinearLayout llReservationFull;
    @BindView(R.id.ll_reservation_success)
    LinearLayout llReservationSuccess;
    @BindView(R.id.iv_state_reservation)
    ImageView ivStateReservation;
    @BindView(R.id.tv_wait_reservation)
    TextView tvWaitReservation;
    @BindView(R.id.tv_wait_reservation_thanks)
    TextView tvWaitReservationThanks;
    @BindView(R.id.iv_full_reservation)
    ImageView ivFullReservation;
    @BindView(R.id.tv_two_reservation_full)
    TextView tvTwoReservationFull;
    @BindView(R.id.tv_three_reservation_full)
    TextView tvThreeReservationFull;
    @BindView(R.id.btn_change_day_reservation_full)
    Button btnChangeDayReservationFull;
    @BindView(R.id.tv_one_reservation_full)
    TextView tvOneReservationFull;
    @BindView(R.id.iv_success_reservation)
    ImageView ivSuccessReservation;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.ll_all_reservation_state)
    LinearLayout llAllReservationState;
    @BindView(R.id.ll_do_request_reservation_state)
    LinearLayout llDoRequestReservationState;
    @BindView(R.id.btn_cancel_reservation_state)
    Button btnCancelReservationState;
    @BindView(R.id.tv_place_reservation_state)
    TextView tvPlaceReservationState;
    @BindView(R.id.tv_place_two_reservation_state)
    TextView tvPlaceTwoReservationState;
    @BindView(R.id.tv_time_reservation_state)
    TextView tvTimeReservationState;
    @BindView(R.id.tv_address_reservation_state)
    TextView tvAddressReservationState;
    @BindView(R.id.tv_class_name_reservation_state)
    TextView tvClassNameReservationState;
    @BindView(R.id.tv_time_reservation_state_two)
    TextView tvTimeReservationStateTwo;
    @BindView(R.id.tv_num_reservation_state)
    TextView tvNumReservationState;
    @BindView(R.id.tv_title_reservation_state)
    TextView tvTitleReservationState;
    @BindView(R.id.tv_context_reservation_state)
    TextView tvContextReservationState;

    /**
     * Tag passed to LogUtils for most log lines in this activity.
     */
    private String TAG = "TAG";
    /**
     * Found by hand in initView rather than bound. It must be set before LoadMessage runs, because
     * LoadMessage attaches the map click listener to it.
     */
    private ImageView iv_map_reservation;
    /**
     * Token read from SPUtil under the key "token", defaulting to an empty string. It is passed to
     * every doPost call here.
     */
    private String token;
    /**
     * Reservation number from the launching intent. It is sent as the "number" field in every
     * request this activity makes.
     */
    private String number;
    /**
     * Written by LoadMessage on the network callback thread.
     */
    private String id;
    /**
     * k_id and s_id are sent to GoSubscirubActivity by the change-day button as the "s_id" and
     * "id" extras respectively.
     */
    private String k_id;
    private String s_id;
    /**
     * lat, lon and name are read when the map icon is clicked, so they reflect whatever
     * LoadMessage has stored by then.
     */
    private String lat;
    private String lon;
    private String name;
    /**
     * Reused by getTime_data's loop as the current recommended slot string, so it ends up holding
     * the last entry.
     */
    private String s;

    /**
     * Recommended slots from a state-6 poll. getTime_data reads it and assumes it is non-null,
     * which holds because it is only called when the list is non-empty.
     */
    private List<String> recommend;
    /**
     * Adapter for the morning grid in the popup; replaced on every getTime_data call.
     */
    private Time_list_Adapter_state time_list_adapter;
    /**
     * Adapter for the afternoon grid; also replaced on every getTime_data call.
     */
    private Timepm_list_Adapter_state time_list_adapter1;
    /**
     * Content view of the slot popup. getTime_data looks up all its children in this view, so it
     * must be inflated first.
     */
    private View time_view;
    private PopupWindow window;
    /**
     * The activity window's attributes, captured when the popup opens so dissmi can put alpha back
     * to 1.0.
     */
    private WindowManager.LayoutParams attributes;
    /**
     * Slot picked in either grid. It stays null until a grid item is clicked and is sent as
     * "recommendedtime".
     */
    private String againtime;
    private Button btn_again_request;
    /**
     * Request code for the CALL_PHONE request; onRequestPermissionsResult ignores results with any
     * other code.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;

    /**
     * Shows the loading view and hides the page until the first poll response arrives. It then
     * loads details, queries once directly, and starts the polling thread.
     */
    @Override
    protected void loadData() {
        //获取token
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        //获取预约编号
        number = getIntent().getStringExtra("number");
        // The number comes straight from the intent extra with no null check before it is used in
        // requests.
        LogUtils.e(TAG, number);
        //显示加载框
        llDoRequestReservationState.setVisibility(View.VISIBLE);
        //隐藏整个页面
        llAllReservationState.setVisibility(View.GONE);
        //传入编号，加载数据
        LoadMessage(number);
        //查询预约状态
        DoLoopQuery();

        // The flag is set before the thread starts, so the first loop check passes. The direct
        // DoLoopQuery above plus the loop's first pass means two queries go out back to back.
        pushthread = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only when pushthread is false. Both onDestroy and the
                // state-2/state-6 branches clear it.
                while (pushthread) {
                    try {
                        DoLoopQuery();
                        // Five-second gap between polls. An interrupt() during this sleep lands in
                        // the catch below, and the loop then re-checks the flag.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // The interrupt is swallowed, so the loop does not end unless pushthread
                        // has also been cleared.
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * volatile because it is written on the UI thread and read by the polling thread.
     */
    private volatile boolean pushthread;
    private Thread thread;
    /**
     * Countdown shown on the change-day button; created in the state-6 branch.
     */
    private MyCount myCount;

    /**
     * Clears the flag before interrupting, so a thread woken from sleep sees false and exits. It
     * also cancels the countdown, whose onTick and onFinish touch the button and popup.
     */
    @Override
    protected void onDestroy() {
        pushthread = false;
        if (thread != null) {
            thread.interrupt();
        }
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }


    /**
     * Posts the number to WAIT_RESERVATION and stores ids and map fields from the result on the
     * callback thread. It copies display strings into finals and sets the text views inside
     * runOnUiThread, because views must be changed on the main thread.
     */
    public void LoadMessage(String num) {
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        Map<String, String> childs = new HashMap<>();
        childs.put("number", num);
        // Nothing is done in onFailure, so on a network error the detail text views keep their
        // layout defaults.
        okHttp3Utils.doPost(token, DiDiInterFace.WAIT_RESERVATION, childs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a local and both logged and
                // parsed from it.
                final String res = response.body().string();
                LogUtils.e(TAG, res);
                Gson gson = new Gson();
                WaitReservationBean waitReservationBean = gson.fromJson(res, WaitReservationBean.class);
                WaitReservationBean.ResultBean result = waitReservationBean.getResult();
                // These fields are assigned off the main thread, while the map click listener
                // reads them on the UI thread.
                id = result.getId();
                k_id = result.getK_id();
                s_id = result.getS_id();
                name = result.getName();
                lat = result.getLat();
                lon = result.getLon();
                final String t_time = result.getT_time();
                final String address = result.getAddress();
                final String c_name = result.getC_name();
                final String s_name = result.getS_name();
                final String timeofappointment = result.getTimeofappointment();
                final String num = result.getNum();
                final String title = result.getTitle();
                final String article = result.getArticle();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPlaceTwoReservationState.setText(name);
                        tvTimeReservationState.setText(t_time);
                        tvAddressReservationState.setText(address);
                        // Course and sub-name are joined with a middle dot, for example "Yoga" and
                        // "Level 1" become "Yoga・Level 1".
                        tvClassNameReservationState.setText(c_name + "・" + s_name);
                        tvTimeReservationStateTwo.setText(timeofappointment);
                        tvNumReservationState.setText(num);
                        tvTitleReservationState.setText(title);
                        tvContextReservationState.setText(article);
                    }
                });

            }
        });
        // Registered right away, but lat, lon and name are read only on click. Clicking before the
        // response arrives builds the URI from null values.
        iv_map_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks two map app packages in turn. Both branches build the same geo URI and
                // ACTION_VIEW intent, so the check only decides between launching and showing the
                // toast, and the system picks the handler. Example: lat "39.9", lon "116.4", name
                // "Gym" gives "geo:39.9,116.4?q=Gym". name is not URI-encoded.
                if (MapUtils.isAvilible(ReservationStateActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
                    Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                } else if (MapUtils.isAvilible(ReservationStateActivity.this, "com.autonavi.minimap")) {
                    Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + name);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } else {
                    Toast.makeText(ReservationStateActivity.this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reservation_state;
    }

    @Override
    protected void initView() {
        // Binding must come before any listener is set on the @BindView fields below, which are
        // null until bind runs.
        ButterKnife.bind(this);
        iv_map_reservation = (ImageView) findViewById(R.id.iv_map_reservation);
        //返回按钮
        ivBackReservationState.setOnClickListener(this);
        //拨打电话
        ivRectangleReservationState.setOnClickListener(this);
        //取消预约按钮
        btnCancelReservationState.setOnClickListener(this);
        //返回按钮
        ivBackReservationFull.setOnClickListener(this);
        //拨打电话
        ivRectangleReservationFull.setOnClickListener(this);
        //换一天试试
        btnChangeDayReservationFull.setOnClickListener(this);
        //返回按钮
        ivBackReservationSuccess.setOnClickListener(this);
        //拨打电话
        ivRectangleReservationSuccess.setOnClickListener(this);
    }

    /**
     * Three of the back and call buttons share handlers. Back on the pending panel opens
     * ShowContentActivity without finishing. Back on the full panel opens the cancel dialog, the
     * same as the cancel button. Only back on the success panel finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_reservation_state:
                CanCel();
                break;
            case R.id.iv_back_reservation_state:
                startActivity(new Intent(this, ShowContentActivity.class));
                break;
            case R.id.iv_rectangle_reservation_state:
                CallPhone();
                break;
            case R.id.iv_back_reservation_full:
                CanCel();
                break;
            case R.id.iv_rectangle_reservation_full:
                CallPhone();
                break;
            case R.id.iv_back_reservation_success:
                finish();
                break;
            case R.id.iv_rectangle_reservation_success:
                CallPhone();
                break;
        }
    }

    /**
     * Builds the cancel dialog. "give up" only closes it with a toast and sends no request.
     * "Continue" posts CANCEL_RESERVATION and, on code 200, opens ShowContentActivity.
     */
    private void CanCel() {
        View only_view = View.inflate(this, R.layout.cancel_reservation, null);
        final AlertDialog builder = new AlertDialog.Builder(this).setView(only_view).show();

        final Button give_up = (Button) only_view.findViewById(R.id.give_up);
        final Button Continue = (Button) only_view.findViewById(R.id.Continue);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button turns white on the red drawable when pressed, as feedback before its
                // action.
                give_up.setTextColor(Color.WHITE);
                Drawable drawable = getResources().getDrawable(R.drawable.but_bag_red);
                give_up.setBackgroundDrawable(drawable);

                Toast.makeText(view.getContext(), "取消", Toast.LENGTH_SHORT).show();
                builder.dismiss();
            }
        });

        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Continue.setTextColor(Color.WHITE);
                Drawable drawable = getResources().getDrawable(R.drawable.but_bag_red);
                Continue.setBackgroundDrawable(drawable);
                // Uses the same number field that loadData read from the intent.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("number", number);
                OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
                okHttp3Utils.doPost(token, DiDiInterFace.CANCEL_RESERVATION, stringMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Parsed on the callback thread; only the code check and navigation run on
                        // the UI thread.
                        String s = response.body().string();
                        LogUtils.e("cancel", s);
                        Gson gson = new Gson();
                        final CancelBean cancelBean = gson.fromJson(s, CancelBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any code other than 200 leaves the user on this screen with no
                                // message.
                                if (cancelBean.getCode() == 200) {
                                    startActivity(new Intent(ReservationStateActivity.this, ShowContentActivity.class));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Formats the shared static telephone string as three groups split at indexes 3 and 6. For
     * example "13812345678" shows as "138—123—45678". The string must be at least 6 characters
     * long, or substring throws StringIndexOutOfBoundsException.
     */
    private void CallPhone() {
        String substring = ShowContentActivity.telephone.substring(0, 3);
        String substring1 = ShowContentActivity.telephone.substring(3, 6);
        String substring2 = ShowContentActivity.telephone.substring(6);
        new com.galsalia.didi.utils.AlertDialog(this).builder()
                .setMsg(substring + "—" + substring1 + "—" + substring2)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dialling only happens through runTimePermission, which either calls
                        // directly or asks for the permission first.
                        runTimePermission();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    //成功取消预约，返回取消内容
    @Override
    public void setCancelReservationView(String na) {
        // Contract callback; it only logs the text it receives.
        LogUtils.e(TAG, na);
    }

    /**
     * 运行时拨号权限申请
     */
    public void runTimePermission() {
        // If the permission is already held, it dials at once. Otherwise the request's answer
        // arrives later in onRequestPermissionsResult, which dials only if it is granted.
        String permission = "android.permission.CALL_PHONE";
        boolean isAllGranted = checkPermissionAllGranted(new String[]{permission});
        // 已拥有拨号权限, 则直接拨打电话
        if (isAllGranted) {
            doBackup();
            return;
        }

        // 没有拨号权限, 则申请权限
        ActivityCompat.requestPermissions(this,
                new String[]{permission},
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * 检查是否拥有指定的所有权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns true for an empty array, because the loop body never runs.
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
     * ACTION_CALL places the call without a dialler confirmation step. The lint warning is
     * suppressed because the only callers reach this method after checking the permission or
     * receiving the grant.
     */
    @SuppressLint("MissingPermission")
    private void doBackup() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ShowContentActivity.telephone));
        startActivity(intent);

    }

    /**
     * Called on the UI thread from loadData and then on the polling thread. It reads the body in
     * the callback, then switches panels on the UI thread according to subject_details.state.
     */
    private void DoLoopQuery() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("number", number);
        OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
        okHttp3Utils.doPost(token, DiDiInterFace.RESERVE_RESERVATION, stringMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String s;
                try {
                    // If the body can't be read, it returns before touching any view, so the
                    // loading view stays up until a later poll succeeds.
                    s = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // Every successful response swaps the loading view for the page,
                            // whatever the state turns out to be.
                            llDoRequestReservationState.setVisibility(View.GONE);
                            llAllReservationState.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            ResponseBean responseBean = gson.fromJson(s, ResponseBean.class);
                            ResponseBean.ResultBean result = responseBean.getResult();
                            String state = result.getSubject_details().getState();
                            LogUtils.e(TAG, "返回的状态是:" + state);
                            if (state != null) {
                                switch (state) {
                                    // State "1" (pending): only the waiting panel shows, and
                                    // polling continues.
                                    case "1":
                                        llReservationCenter.setVisibility(View.VISIBLE);
                                        llReservationFull.setVisibility(View.GONE);
                                        llReservationSuccess.setVisibility(View.GONE);
                                        break;
                                    // State "2" (confirmed): polling stops, and the success panel
                                    // shows the verify code as a String. interrupt() wakes the
                                    // sleeping thread early.
                                    case "2":
                                        thread.interrupt();
                                        pushthread = false;
                                        llReservationCenter.setVisibility(View.GONE);
                                        llReservationFull.setVisibility(View.GONE);
                                        llReservationSuccess.setVisibility(View.VISIBLE);
                                        String verify = result.getSubject_details().getVerify();
                                        tvVerificationCode.setText(verify);
                                        break;
                                    // Two responses can be in flight at once, because loadData
                                    // fires a query right before the loop's first one. This guard
                                    // makes sure the countdown and popup are created only once.
                                    // Without it, a second state-6 response would overwrite window
                                    // and myCount, and the first popup and timer could no longer
                                    // be dismissed or cancelled.
                                    case "6":
                                        if (!pushthread) {
                                            break;
                                        }
                                        thread.interrupt();
                                        pushthread = false;
                                        llReservationCenter.setVisibility(View.GONE);
                                        llReservationFull.setVisibility(View.VISIBLE);
                                        llReservationSuccess.setVisibility(View.GONE);
                                        // 我们推荐的时间段
                                        recommend = result.getSubject_details().getRecommend();
                                        // With no recommended slots, only the "all full today"
                                        // text is shown; no countdown or popup.
                                        if (recommend != null && !recommend.isEmpty()) {
                                            // 当前服务器的时间戳
                                            String return_time = result.getSubject_details().getReturn_time();
                                            // Integer.parseInt needs a decimal integer that fits
                                            // in an int. Other text throws NumberFormatException,
                                            // which this block does not catch. The countdown
                                            // length is the gap between this timestamp and the
                                            // same timestamp plus 900, both formatted by TimeUtils
                                            // and reparsed with the pattern below. If TimeUtils
                                            // treats the value as seconds, the gap is 900 × 1000 =
                                            // 900000 ms, a 15-minute countdown.
                                            int i = Integer.parseInt(return_time);
                                            String DateString = TimeUtils.getDateToString(i, "");
                                            LogUtils.e("反回的时间戳", i + "--" + DateString);
                                            int second = 15 * 60;
                                            String curr_time = TimeUtils.getDateToString(i + second, "");
                                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date d1 = null;
                                            try {
                                                // If either string doesn't match the pattern,
                                                // ParseException skips the countdown, but the popup
                                                // below still opens.
                                                d1 = df.parse(curr_time);
                                                Date d2 = df.parse(DateString);
                                                LogUtils.e(TAG, "获取的时间" + curr_time);
                                                long diff = d1.getTime() - d2.getTime();                // 毫秒ms
                                                LogUtils.e("TGA", "" + diff);
                                                // Created here on the UI thread, so its onTick and
                                                // onFinish also run on the main thread.
                                                myCount = new MyCount(diff, 1000);
                                                myCount.start();
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // pop弹出窗
                                            getTimelist();
                                            // The popup is opened just before this, after the
                                            // countdown has started. window is assigned by then,
                                            // which onFinish relies on when it fires later.
                                            tvThreeReservationFull.setText("试试我们推荐的时间段");
                                        } else {
                                            tvThreeReservationFull.setText("今天全部时段都约满啦～");
                                        }
                                        // Replaces the activity listener set in initView. onClick
                                        // has no case for this button, so until state 6 arrives a
                                        // click does nothing.
                                        btnChangeDayReservationFull.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(ReservationStateActivity.this, GoSubscirubActivity.class);
                                                intent.putExtra("id", s_id);
                                                intent.putExtra("s_id", k_id);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    // State "3" and any unlisted state leave the panels unchanged,
                                    // and polling carries on.
                                    case "3":
                                        break;
                                }
                            } else {
                                // A null state sends the user to ShowContentActivity. pushthread
                                // is left unchanged in this branch.
                                startActivity(new Intent(ReservationStateActivity.this, ShowContentActivity.class));
                            }
                    }
                });
            }
        });
    }


    // 更改换一天按钮上的倒计时
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            // millisInFuture is the diff computed in the state-6 branch, and ticks arrive every
            // 1000 ms.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // TimeUtils formats the remaining milliseconds for the button label.
            String s = TimeUtils.formatTime(l);
            btnChangeDayReservationFull.setText("推荐时间段(" + s + ")");
        }

        @Override
        public void onFinish() {
            // Puts back the plain change-day label once the countdown runs out.
            btnChangeDayReservationFull.setText("换一天试试");
            // Dismissing fires PoponDismissListener, which restores the window alpha.
            window.dismiss();
        }
    }


    /**
     * Builds and shows the slot popup over the full screen width. getTime_data runs both before
     * and after showing. Each call makes new lists, adapters and listeners on the same time_view,
     * so the second call's set is the one that stays in use.
     */
    private void getTimelist() {
        // 展示时间的pop
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Full display width, so the popup spans the screen horizontally. Its height wraps its
        // content.
        int width = wm.getDefaultDisplay().getWidth();
        /**
         * time_view 显示在popwindow当中的视图
         */
        time_view = View.inflate(this, R.layout.course_time_two, null);
        getTime_data();
        /**
         * 再PopWindow当中有两个list 一个时间选择视图
         */
        int mywidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The final true makes the popup focusable.
        window = new PopupWindow(time_view, width, mywidth, true);
        attributes = getWindow().getAttributes();
        // Dims the whole activity window to 0.4 alpha while the popup is up. Every dismissal path
        // restores it to 1.0.
        attributes.alpha = 0.4f;//0.4透明度
        getWindow().setAttributes(attributes);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#F8F8F8"));
        window.setBackgroundDrawable(dw);
        // Outside touches can close the popup, and that path also goes through
        // PoponDismissListener.
        window.setOutsideTouchable(true);
        window.update();
        // Anchored at the bottom with 10 px offsets on both axes.
        window.showAtLocation(time_view, Gravity.BOTTOM, 10, 10);
        window.setOnDismissListener(new PoponDismissListener());
        getTime_data();
    }

    /**
     * Uses the hour text as a SimpleDateFormat pattern and then parses the formatted output.
     * Digits are not pattern letters, so they are copied unchanged and the current date plays no
     * part: "09" formats to "09", parses to 9 and returns 0, while "14" returns 1. Letters would
     * be read as pattern letters, and unknown ones throw IllegalArgumentException.
     */
    private static int Am_Pm(String s) {
        //判断是上午或者下午
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(s);
        String str = df.format(date);
        int a = Integer.parseInt(str);
        // 12 counts as afternoon, so a "12:30" slot is listed with the afternoon slots. 24 is the top
        // of the afternoon range, and negatives or values above 24 return 2. Text that is not
        // digits can throw NumberFormatException.
        if (a >= 0 && a < 12) {
            //早上的选项
            return 0;
        } else if (a >= 12 && a <= 24) {
            //下午的选项
            return 1;
        } else {
            //什么都不做
            return 2;

        }
    }

    /**
     * Fills the two 4-column grids from recommend, split by the hour before the first colon. It
     * wires the selection so only one slot across both grids is highlighted and held in againtime,
     * and it posts the chosen slot on request.
     */
    private void getTime_data() {
        /**
         *  pop时展示的时间
         */
        View view_line = time_view.findViewById(R.id.view_line);
        ImageView back = (ImageView) time_view.findViewById(R.id.course_time_back);
        final RecyclerView am_list = (RecyclerView) time_view.findViewById(R.id.am_list);
        final RecyclerView pm_list = (RecyclerView) time_view.findViewById(R.id.pm_list);


        TextView tv_am = (TextView) time_view.findViewById(R.id.tv_am);
        TextView tv_pm = (TextView) time_view.findViewById(R.id.tv_pm);
        // 这是PopWindow中再请求的按钮
        btn_again_request = (Button) time_view.findViewById(R.id.btn_again_request);
        /**
         * 创建adapter,传入数据,并赋值
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // Each grid needs its own layout manager, because a LayoutManager can be attached to only
        // one RecyclerView.
        am_list.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        pm_list.setLayoutManager(gridLayoutManager1);

        // 创建容器
        final List<String> amlist = new ArrayList<>();
        // Declared final because the click listeners below index into these lists by position.
        final List<String> pmlist = new ArrayList<>();

        // 先遍历我们得到的结果 recommend.size()
        for (int i = 0; i < recommend.size(); i++) {
            // 拿到字符串
            s = recommend.get(i);
            // 判断上下午 传入当前的小时信息
            int am_pm = Am_Pm(s.split(":")[0]);
            // For example "14:30" splits to "14", returns 1 and goes to pmlist. An entry with no
            // colon passes its whole text. Entries returning 2 are in neither list and so never
            // appear.
            if (am_pm == 0) {
                /**
                 * 拿到 0 为 上午
                 */
                amlist.add(s);
                /**
                 *  向上午的集合填入数据
                 */
            } else if (am_pm == 1) {
                /**
                 * 拿到 1 为 下午
                 */
                pmlist.add(s);
                /**
                 * 向下午的集合填入数据
                 */
            }
        }
        // The divider separates the two sections, so it is hidden whenever either list is empty.
        if (amlist.size() == 0) {
            tv_am.setVisibility(View.GONE);
            am_list.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        if (pmlist.size() == 0) {
            view_line.setVisibility(View.GONE);
            tv_pm.setVisibility(View.GONE);
            pm_list.setVisibility(View.GONE);
        }
        //获得课程当天的日期（所示上课时间 yyyy-MM-dd HH:mm 的日期）
        String nowTime = tvTimeReservationState.getText().toString().split(" ")[0];
        //将list複製進adapter
        time_list_adapter = new Time_list_Adapter_state(amlist, this, nowTime);
        // Both adapters get the date part of the shown course time, taken as the text before the
        // first space. A "yyyy-MM-dd HH:mm" value gives just its "yyyy-MM-dd" part.
        am_list.setAdapter(time_list_adapter);
        time_list_adapter1 = new Timepm_list_Adapter_state(pmlist, this, nowTime);
        pm_list.setAdapter(time_list_adapter1);

        //开始对上午的点击监听
        time_list_adapter.setListenr(new Time_list_Adapter_state.setOnclickListenr() {
            // A morning click highlights that cell, stores its slot and clears the afternoon
            // highlight with -1. It also re-registers the afternoon listener with the same
            // selection steps, so afternoon clicks behave as before.
            @Override
            public void clickListen(View v, int position, String string) {
                /**
                 * click 传入的参数 view 当前被点击的条目,
                 * click 传入的参数 字符串 当前条目的内容
                 * click 传入的参数 position 当前被点击条目的条数
                 */
                LogUtils.e(TAG, string);
                time_list_adapter.setThisPosition(position);
                //最后记得刷新adapter
                time_list_adapter.notifyDataSetChanged();
                // The slot is taken from the list by position; the string argument is only logged.
                againtime = amlist.get(position);
                time_list_adapter1.setThisPosition(-1);
                time_list_adapter1.notifyDataSetChanged();
                time_list_adapter1.setListenr(new Timepm_list_Adapter_state.setOnclickListenr() {
                    @Override
                    public void clickListen(View v, int position, String string) {
                        /**
                         * click 传入的参数 view 当前被点击的条目,
                         * click 传入的参数 字符串 当前条目的内容
                         * click 传入的参数 position 当前被点击条目的条数
                         */
                        time_list_adapter1.setThisPosition(position);
                        //最后记得刷新adapter
                        time_list_adapter1.notifyDataSetChanged();
                        againtime = pmlist.get(position);
                        time_list_adapter.setThisPosition(-1);
                        time_list_adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Mirror of the morning listener: it selects an afternoon slot, clears the morning
        // highlight and re-registers an equivalent morning listener.
        time_list_adapter1.setListenr(new Timepm_list_Adapter_state.setOnclickListenr() {
            @Override
            public void clickListen(View v, int position, String string) {
                /**
                 * click 传入的参数 view 当前被点击的条目,
                 * click 传入的参数 字符串 当前条目的内容
                 * click 传入的参数 position 当前被点击条目的条数
                 */
                time_list_adapter1.setThisPosition(position);
                //最后记得刷新adapter
                time_list_adapter1.notifyDataSetChanged();
                // Selecting in one grid and then the other always leaves againtime holding the
                // most recent click.
                againtime = pmlist.get(position);
                time_list_adapter.setThisPosition(-1);
                time_list_adapter.notifyDataSetChanged();
                time_list_adapter.setListenr(new Time_list_Adapter_state.setOnclickListenr() {
                    @Override
                    public void clickListen(View v, int position, String string) {
                        /**
                         * click 传入的参数 view 当前被点击的条目,
                         * click 传入的参数 字符串 当前条目的内容
                         * click 传入的参数 position 当前被点击条目的条数
                         */
                        time_list_adapter.setThisPosition(position);
                        //最后记得刷新adapter
                        time_list_adapter.notifyDataSetChanged();
                        againtime = amlist.get(position);
                        time_list_adapter1.setThisPosition(-1);
                        time_list_adapter1.notifyDataSetChanged();
                    }
                });
            }
        });
        // Sends the number with againtime to AGAIN_RESERVATION. againtime is null if no slot has
        // been clicked yet, and the request is sent anyway.
        btn_again_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttp3Utils okHttp3Utils = OkHttp3Utils.getInstance();
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("number", number);
                stringMap.put("recommendedtime", againtime);
                LogUtils.e("TAG", againtime);
                okHttp3Utils.doPost(token, DiDiInterFace.AGAIN_RESERVATION, stringMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // Read on the callback thread, then parsed on the UI thread.
                        final String s = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.e("TAG", s);
                                    Gson gson = new Gson();
                                    AgainBean againBean = gson.fromJson(s, AgainBean.class);
                                    int code = againBean.getCode();
                                    AgainBean.ResultBean result = againBean.getResult();
                                    // A response without a result object is ignored silently.
                                    if (result == null) {
                                        return;
                                    }
                                    int verify = result.getVerify();
                                    String state = result.getState();
                                    // Only code 200 together with state "2" counts as success.
                                    // verify goes in as an int extra, so
                                    // ReservationSuccessActivity has to read it as an int.
                                    if (code == 200 && state.equals("2")) {
                                        Intent intent = new Intent(ReservationStateActivity.this, ReservationSuccessActivity.class);
                                        intent.putExtra("number", number);
                                        intent.putExtra("verify", verify);
                                        startActivity(intent);
                                    }
                                } catch (com.google.gson.JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the dim and closes the popup.
                dissmi();
            }
        });


    }
    /**
     * Depends on getTimelist having set attributes and window; calling it earlier throws
     * NullPointerException. The dismiss listener also restores alpha, so the reset happens twice
     * on this path, with the same result.
     */
    public void dissmi(){
        attributes.alpha=1.0f;
        getWindow().setAttributes(attributes);
        window.dismiss();
    }

    /**
     * 时间选择popWindow关闭的事件，主要是为了将背景透明度改回来
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Runs on every dismissal of the popup, whether from outside touch, the back arrow via
         * dissmi, or the countdown's onFinish. Each one puts the activity window back to full
         * opacity.
         */
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }

    }


}
