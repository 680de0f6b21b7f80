/*
 * Runs the course booking screen as a chain of picks: a two-page calendar shows the reservable
 * days, a tapped day asks for venues, a picked venue asks for time slots, and the confirm button
 * sends id, s_id, v_id and the joined date and slot text to ReservationActivity. onResume resets
 * the labels, rebuilds the calendar through initView and posts id and s_id to fetch the reservable
 * days, which loadData's callback draws onto the page shown. Each step is gated by a shared field:
 * time must be set before the venue popup opens, and venueViewresult before the time popup opens.
 * Any reply with code 4002 removes the stored token, sets logging to false and opens MainActivity.
 */
package com.galsalia.didi.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.reservationinformation.ReservationActivity;
import com.galsalia.didi.adapter.course.Time_list_Adapter;
import com.galsalia.didi.adapter.course.Timepm_list_Adapter;
import com.galsalia.didi.adapter.course.Venue_list_Adapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.calendar.CalendarCard;
import com.galsalia.didi.calendar.CalendarViewAdapter;
import com.galsalia.didi.calendar.CustomDate;
import com.galsalia.didi.calendar.NoScrollViewPager;
import com.galsalia.didi.entity.PmBean;
import com.galsalia.didi.entity.ReservationTimeBean;
import com.galsalia.didi.entity.ReservationVenueBean;
import com.galsalia.didi.entity.ReservationVenueTime;
import com.galsalia.didi.entity.StateBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ReservationTimeImpl;
import com.galsalia.didi.mvp.presenter.ReservationTimePreImpl;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.AlertDialog;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 立即预约
 */
public class GoSubscirubActivity extends BaseMVPACtivity<ReservationTimePreImpl, ReservationTimeImpl> implements DiDiContract.ReservationTimeView, View.OnClickListener, CalendarCard.OnCellClickListener {
    @BindView(R.id.iv_back_go)
    ImageView ivBackGo;
    @BindView(R.id.iv_customer_service_go)
    ImageView ivCustomerServiceGo;

    /**
     * Request code sent with the CALL_PHONE request; onRequestPermissionsResult only acts on
     * results that carry it.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;

    @BindView(R.id.vp_calendar)
    NoScrollViewPager vpCalendar;
    @BindView(R.id.tvCurrentMonth)
    TextView monthText;
    @BindView(R.id.btnPreMonth)
    ImageButton preImgBtn;
    @BindView(R.id.btnNextMonth)
    ImageButton nextImgBtn;
    @BindView(R.id.lolo)
    RelativeLayout lolo;
    @BindView(R.id.choose_booking_tv)
    TextView chooseBookingTv;
    @BindView(R.id.choose_time_tv)
    TextView chooseTimeTv;
    @BindView(R.id.sure)
    Button sure;
    /**
     * The popup shown last, venue or time; each opener replaces it, and dissmi dismisses whatever
     * it holds at that moment.
     */
    private PopupWindow window;
    private View venue_view;
    /**
     * Activity window params, dimmed to 0.4 alpha while a popup is up; dissmi writes through this
     * reference, so a popup must have been opened first.
     */
    private WindowManager.LayoutParams attributes;
    /**
     * Venue list read both by the venue popup's adapter and by its click handler, which looks up
     * name and id by position.
     */
    private List<ReservationVenueBean.ResultBean> result;
    /**
     * Id of the venue tapped last; sent for its slots and passed on to ReservationActivity.
     */
    private String v_id;
    private View time_view;
    @BindView(R.id.show_time_liner)
    LinearLayout showTimeLiner;
    /**
     * s_id and id come from the launching intent in loadData and go with the day, venue and
     * booking requests.
     */
    private String s_id;
    private String id;
    private CalendarViewAdapter<CalendarCard> adapter;
    private CalendarCard[] mShowViews;
    /**
     * Slot strings whose text before the first colon is the hour; getTime_data sorts them into
     * morning and afternoon by that hour.
     */
    private List<String> venueViewresult;
    private boolean isam;
    /**
     * Read from SPUtil in loadData with an empty string as the default, and sent with every
     * request.
     */
    String token;
    /**
     * Reservable days from loadData; updateCalendarView reapplies them to each page shown.
     */
    private List<ReservationTimeBean.ResultBean> list;
    /**
     * Index of the calendar page shown; loadData's callback draws the days onto this page.
     */
    private int mPositon;
    /**
     * Date text of the tapped calendar cell; null until clickDate runs, which keeps the venue
     * picker closed.
     */
    private String time;
    /**
     * Holds only the date part of the booking time; the confirm handler adds the slot to a copy,
     * so this stays the date.
     */
    private StringBuffer alltime = new StringBuffer();


    /**
     * Runs on every return to the screen, so the flow starts over: labels reset, confirm disabled,
     * calendar rebuilt and days fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chooseBookingTv.setText("未选择");
        chooseTimeTv.setText("未选择");
        // Setting the time label's text fires any TextWatchers added by earlier popups, and those
        // enable confirm; disabling confirm after the text change undoes that.
        chooseTimeTv.setTextColor(Color.parseColor("#FFEBEBEB"));
        sure.setClickable(false);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_dis);
        sure.setBackgroundDrawable(drawable);
        initView();
        loadData();
    }

    @Override
    public void setTimeViewlData(ReservationTimeBean na) {


    }

    @Override
    public void setVenueViewData(ReservationVenueBean na) {
        // Code 200 stores the venues, 4002 logs out, and any other code leaves the previous list
        // in place.
        if (na.getCode() == 200) {
            // Each successful reply replaces the venue list, so the popup shows the venues of the
            // date picked last.
            result = na.getResult();
        } else if (na.getCode() == 4002) {
            SPUtil.remove(this, "token");
            SPUtil.put(this, "logging", false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void setVenueViewTimen(ReservationVenueTime na) {
        // Code 200 stores the slots, 4002 logs out, and any other code leaves the previous slots.
        if (na.getCode() == 200) {
            // Same rule as the venue list: the slots of the venue picked last. It is also the gate
            // that lets the time picker open.
            venueViewresult = na.getResult();
        } else if (na.getCode() == 4002) {
            SPUtil.remove(this, "token");
            SPUtil.put(this, "logging", false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reads both ids and the token, then posts the ids to the course reservation endpoint; the
     * reply is drawn onto the calendar.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        s_id = intent.getStringExtra("s_id");
        id = intent.getStringExtra("id");
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("s_id", s_id);
        OkHttp3Utils.getInstance();
        // OkHttp calls back on a background thread, so parsing and view updates are posted to the
        // UI thread.
        OkHttp3Utils.doPost(token, DiDiInterFace.MYCOURSE_RESERVATION, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(GoSubscirubActivity.this, "网络请求失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here and handed to the UI-thread
                // runnable as a final string.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        ReservationTimeBean myBean = gson.fromJson(string, ReservationTimeBean.class);
                        List<ReservationTimeBean.ResultBean> result = myBean.getResult();
                        if (myBean.getCode() == 200) {
                            list = result;
                            if (!list.isEmpty()) {
                            // Takes the text after the last hyphen of the first day, e.g. a day
                            // ending in "-01" gives "01".
                            String substring = list.get(0).getDay().substring(list.get(0).getDay().lastIndexOf("-") + 1, list.get(0).getDay().length());
                            //比较
                            if ("01".equals(substring)) {
                                // With a suffix of "01" paging is turned off through
                                // setScrollble(false); any other suffix turns it on.
                                mViewPager.setScrollble(false);
                            } else {
                                mViewPager.setScrollble(true);
                            }
                            }
                            // This local array hides the field of the same name; the days go onto
                            // the page mPositon names when the reply arrives.
                            CalendarCard[] mShowViews = adapter.getAllItems();
                            mShowViews[mPositon].update2(list);
                        } else if (myBean.getCode() == 4002) {
                            SPUtil.remove(GoSubscirubActivity.this, "token");
                            SPUtil.put(GoSubscirubActivity.this, "logging", false);
                            Intent intent = new Intent(GoSubscirubActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });


            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_subscirub;
    }

    @Override
    protected void initView() {
        // onResume calls this each time, so binding, the two cards and the adapter are created
        // again on every resume.
        ButterKnife.bind(this);
        alltime.delete(0, alltime.length());
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_calendar);
        // Exactly two cards, one per pager page; onPageSelected and loadData index into this
        // array.
        views = new CalendarCard[2];
        for (int i = 0; i < 2; i++) {
            views[i] = new CalendarCard(this, this, null);
        }
        adapter = new CalendarViewAdapter<>(views);
        setViewPager();
        //选择场馆
        chooseBookingTv.setOnClickListener(this);
        //选择时间
        chooseTimeTv.setOnClickListener(this);
        //确定
        sure.setOnClickListener(this);
        //按钮
        preImgBtn.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the calls that disable the time label and
        // confirm button must come after their listeners are set.
        nextImgBtn.setOnClickListener(this);
        //时间按钮默认禁用
        chooseTimeTv.setClickable(false);
        //返回
        ivBackGo.setOnClickListener(this);
        //客服
        ivCustomerServiceGo.setOnClickListener(this);
        //确定按钮禁用
        sure.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPreMonth:
                // With two pages these buttons move between pages 0 and 1, and each real page
                // change goes through onPageSelected.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.btnNextMonth:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
            case R.id.choose_booking_tv:
                // Venues depend on the date, so the venue popup waits until clickDate has set
                // time.
                if (time == null) {
                    Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                } else {
                    getVenue();

                }
                break;
            case R.id.iv_back_go:
                finish();
                break;
            case R.id.iv_customer_service_go:
                phoneAlertDialog();
                break;
            case R.id.choose_time_tv:
                // Slots depend on the venue, so this stays closed until a slot reply with code 200
                // has arrived.
                if (venueViewresult == null) {
                    Toast.makeText(this, "请选择场馆", Toast.LENGTH_SHORT).show();
                } else {

                    getTimelist();

                }
                break;
            case R.id.sure:
                // Local time hides the date field; it holds the slot shown on the label.
                String time = chooseTimeTv.getText().toString();
                // alltime holds the date set in clickDate, so this gives the date, a space and the
                // chosen slot, for example the date text followed by " 09:30". Each press builds
                // it afresh, leaving alltime as the date.
                StringBuffer append = new StringBuffer(alltime).append(" " + time);
                String allTime = append.toString();
                LogUtils.e("TAG", allTime);
                if (allTime != null) {
                    // id, s_id, the chosen venue and the joined date and slot text go to the
                    // reservation form.
                    Intent intent = new Intent(this, ReservationActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("s_id", s_id);
                    intent.putExtra("time", allTime);
                    intent.putExtra("v_id", v_id);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * 电话
     */
    private void phoneAlertDialog() {
        // Splits the number into groups of three, three and the rest, e.g. ten digits show as 3, 3
        // and 4; fewer than six characters make substring throw.
        String tel1 = ShowContentActivity.telephone.substring(0, 3);
        String tel2 = ShowContentActivity.telephone.substring(3, 6);
        String tel3 = ShowContentActivity.telephone.substring(6);
        new AlertDialog(this).builder()
                .setMsg(tel1 + "—" + tel2 + "—" + tel3).
                setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing goes through the permission check, which either calls at once or
                        // asks first.
                        runTimePermission();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /*动态权限*/
    public void runTimePermission() {
        // With CALL_PHONE granted it dials straight away; otherwise it asks, and the answer
        // arrives in onRequestPermissionsResult.
        boolean b = checkPermissionAllGranted(new String[]{
                Manifest.permission.CALL_PHONE
        });
        //当前电话权限并没有被允许

        if (!b) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE}, MY_PERMISSION_REQUEST_CODE);
        } else {
            doBackup();
        }
    }

    /**
     * Returns false at the first permission not granted and true when all are granted, including
     * for an empty array.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {//检查权限是否全部授予
        boolean a = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return a;
            }
        }
        a = true;
        return a;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {//打电话

            // An empty result, as when the request is cancelled, starts false, so nothing is
            // dialed.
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

    @SuppressLint("MissingPermission")
    private void doBackup() {
        // ACTION_CALL places the call without the dialer's confirmation, which is why CALL_PHONE
        // is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ShowContentActivity.telephone));//直接拨打
        startActivity(intent);
    }



    /**选择场馆***/
    private void getVenue() {
        // Width of the default display, so the popup spans the screen.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // A fresh view each time, so old selection state in the list is not carried over.
        venue_view = View.inflate(this, R.layout.venue, null);
        getVenue_data();
        window = new PopupWindow(venue_view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setAnimationStyle(R.style.anim_bottom_pop);
        attributes = getWindow()
                .getAttributes();
        // Dims the activity behind the popup; alpha goes back to 1 in dissmi or the dismiss
        // listener.
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        window.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setOutsideTouchable(true);
        window.update();
        window.showAtLocation(venue_view, Gravity.BOTTOM, 10, 10);
        // Covers dismissals that skip dissmi, such as a touch outside or back, so the screen is
        // not left dim.
        window.setOnDismissListener(new PoponDismissListener());
        getVenue_data();
    }

    /**
     * Restores full alpha on any dismissal of either popup.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 时间选择
     **/
    private void getTimelist() {
        // Same popup setup as the venue picker, but filled from the slot list.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        time_view = View.inflate(this, R.layout.course_time, null);
        getTime_data();
        window = new PopupWindow(time_view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setAnimationStyle(R.style.anim_bottom_pop);
        attributes = getWindow()
                .getAttributes();
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setOutsideTouchable(true);
        window.update();
        window.showAtLocation(time_view, Gravity.BOTTOM, 10, 10);
        window.setOnDismissListener(new PoponDismissListener());
        getTime_data();
    }

    private Time_list_Adapter time_list_adapter;
    private Timepm_list_Adapter time_list_adapter1;

    /**
     * Sorts the slots into two four-column grids, morning and afternoon, and wires selection so
     * only one grid shows a pick.
     */
    private void getTime_data() {
        ImageView back = (ImageView) time_view.findViewById(R.id.course_time_back);
        final RecyclerView am_list = (RecyclerView) time_view.findViewById(R.id.am_list);
        final RecyclerView pm_list = (RecyclerView) time_view.findViewById(R.id.pm_list);
        am_list.setLayoutManager(new GridLayoutManager(this, 4));
        pm_list.setLayoutManager(new GridLayoutManager(this, 4));
        List<String> amlist = new ArrayList<>();
        List<String> pmlist = new ArrayList<>();
        // E.g. "14:30" splits to "14", Am_Pm returns 1 and the slot goes to the afternoon grid; a
        // result of 2 drops it.
        for (int i = 0; i < venueViewresult.size(); i++) {
            String s = venueViewresult.get(i);
            String[] split = s.split(":");
            int i1 = Am_Pm(split[0]);
            if (i1 == 0) {
                amlist.add(s);
            } else if (i1 == 1) {
                pmlist.add(s);
            }
        }
        // Both adapters get the tapped date along with their slots.
        time_list_adapter = new Time_list_Adapter(amlist, this, time);
        am_list.setAdapter(time_list_adapter);
        time_list_adapter1 = new Timepm_list_Adapter(pmlist, this, time);
        pm_list.setAdapter(time_list_adapter1);
        // Picking in one grid sets the label, closes the popup and clears the other grid's pick;
        // it also gives the other grid a listener that does the same in return.
        time_list_adapter.setListenr(new Time_list_Adapter.setOnclickListenr() {
            @Override
            public void clickListen(View v, int position, String s) {
                time_list_adapter.setThisPosition(position);
                time_list_adapter.notifyDataSetChanged();
                chooseTimeTv.setText(s);
                dissmi();
                time_list_adapter1.setThisPosition(-1);
                time_list_adapter1.notifyDataSetChanged();
                time_list_adapter1.setListenr(new Timepm_list_Adapter.setOnclickListenr() {
                    @Override
                    public void clickListen(View v, int position, String s) {
                        time_list_adapter1.setThisPosition(position);
                        time_list_adapter1.notifyDataSetChanged();
                        chooseTimeTv.setText(s);
                        time_list_adapter.setThisPosition(-1);
                        time_list_adapter.notifyDataSetChanged();
                        dissmi();
                    }
                });
            }
        });
        time_list_adapter1.setListenr(new Timepm_list_Adapter.setOnclickListenr() {
            @Override
            public void clickListen(View v, int position, String s) {
                time_list_adapter1.setThisPosition(position);
                time_list_adapter1.notifyDataSetChanged();
                chooseTimeTv.setText(s);
                dissmi();
                time_list_adapter.setThisPosition(-1);
                time_list_adapter.notifyDataSetChanged();
                time_list_adapter.setListenr(new Time_list_Adapter.setOnclickListenr() {
                    @Override
                    public void clickListen(View v, int position, String s) {
                        time_list_adapter.setThisPosition(position);
                        time_list_adapter.notifyDataSetChanged();
                        chooseTimeTv.setText(s);
                        time_list_adapter1.setThisPosition(-1);
                        time_list_adapter1.notifyDataSetChanged();
                        dissmi();
                    }
                });
            }
        });

        // Each call adds another watcher to the label, so any later text change, including a
        // reset, makes confirm clickable and green.
        chooseTimeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sure.setClickable(true);
                Drawable drawable = getResources().getDrawable(R.drawable.shape_ok);
                sure.setBackgroundDrawable(drawable);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmi();
            }
        });
    }

    /**
     * Fills the venue popup from result; a tap sets the venue and asks for its slots.
     */
    private void getVenue_data() {
        ImageView back = (ImageView) venue_view.findViewById(R.id.back);
        final RecyclerView venue_list = (RecyclerView) venue_view.findViewById(R.id.venue_list);
        venue_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets result as it is when the popup opens.
        final Venue_list_Adapter venue_list_adapter = new Venue_list_Adapter(result, this);
        venue_list.setAdapter(venue_list_adapter);
        venue_list_adapter.setListenr(new Venue_list_Adapter.setOnclickListenr() {

            @Override
            public void clickListen(View v, int position) {
                venue_list_adapter.setThisPosition(position);
                venue_list_adapter.notifyDataSetChanged();
                String name = result.get(position).getName();
                chooseBookingTv.setText(name);
                // This text change fires the label's watchers, which can enable confirm, so the
                // next two lines disable it again.
                chooseTimeTv.setText("未选择");
                sure.setClickable(false);
                sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dis));
                String id = result.get(position).getId();
                v_id = id;
                Map<String, String> map = new HashMap<>();
                map.put("id", v_id);
                // Asks the presenter for this venue's slots, sending its id and the token.
                mPresenter.getVenueViewTime(token, map);

                dissmi();

                // The time picker is enabled now, but it still opens only once venueViewresult is
                // set.
                chooseTimeTv.setClickable(true);
                chooseTimeTv.setTextColor(Color.parseColor("#FF19C07E"));


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmi();
            }
        });
        // Turns the time label green on any text change; callers that want grey set the colour
        // after changing the text.
        chooseTimeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                chooseTimeTv.setTextColor(Color.parseColor("#FF19C07E"));
            }
        });

    }

    /**
     * The two calendar cards shared by the adapter, updateCalendarView and loadData.
     */
    private CalendarCard[] views;
    /**
     * Page index seen last, compared in measureDirection to work out the slide direction.
     */
    private int mCurrentIndex = 0;
    private NoScrollViewPager mViewPager;
    private SildeDirection mDirection = SildeDirection.NO_SILDE;


    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    /**
     * Needs window and attributes from one of the popup openers; restores alpha and closes the
     * popup shown last.
     */
    public void dissmi() {
        attributes.alpha = 1.0f;
        getWindow().setAttributes(attributes);
        window.dismiss();

    }

    /**
     * Keeps the flag from the latest sticky StateBean, delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(StateBean event) {
        this.isam = event.isIstrus();
        Log.e("***", "event---->" + event.isIstrus());
    }

    private boolean ispm;

    /**
     * Keeps the flag from the latest sticky PmBean, delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPmDataSynEvent(PmBean event) {
        this.ispm = event.isIspm();
        Log.e("***", "pmevent---->" + event.isIspm());
    }

    //判断是否为上午时间
    private static int Am_Pm(String time) {
        Date d = new Date();
        // Digits are not pattern letters, so format copies them as they are: "09" gives "09" and
        // then 9. Text that is not a number makes parseInt throw.
        SimpleDateFormat sdf = new SimpleDateFormat(time);
        String hour = sdf.format(d);
        int i = Integer.parseInt(hour);

        // 0 to 11 is morning (0), 12 to 24 afternoon (1), and any other number gives 2.
        if (i >= 0 && i < 12) {
            return 0;
        }
        if (i >= 12 && i <= 24) {
            return 1;
        }
        return 2;
    }

    /**
     * Starts on page 0 and keeps mPositon and mCurrentIndex in step with the pager.
     */
    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mPositon = 0;
        mCurrentIndex = 0;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored first so that a day reply arriving later is drawn on this page.
                mPositon = position;
                //将当前位置与移动方向传递给viewpage下的calendarCard
                measureDirection(position);
                updateCalendarView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /***
     * 预约时间
     ***/
    @Override
    public void clickDate(CustomDate date) {
        // A new date clears the date part and any earlier venue and time choice, then asks for
        // that date's venues.
        alltime.delete(0, alltime.length());
        time = null;
        if (time == null) {
            // The date text is kept in time for the venue gate and in alltime for the booking
            // string.
            time = date.toString();
            chooseBookingTv.setText("未选择");
            // Changing this text fires the watchers that turn it green and enable confirm, so the
            // grey colour and disabled confirm are set after it.
            chooseTimeTv.setText("未选择");
            chooseTimeTv.setClickable(false);//按钮禁用
            chooseTimeTv.setTextColor(Color.parseColor("#FFEBEBEB"));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_dis);
            sure.setBackgroundDrawable(drawable);
            sure.setClickable(false);
            chooseTimeTv.setTextColor(Color.parseColor("#FFEBEBEB"));
            sure.setClickable(false);
            alltime.append(time);
            Map<String, String> map = new HashMap<>();
            map.put("s_id", s_id);
            map.put("time", time);
            map.put("id", id);
            // Sends s_id, the date and id so the venues match the tapped day.
            mPresenter.getReservationVenueInfoPre(token, map);
        }

    }

    @Override
    public void changeDate(CustomDate date) {
        // Shows the month number of the date the card reports, followed by 月.
        monthText.setText(date.month + "月");
    }

    /**
     * E.g. with mCurrentIndex 0 and page 1 selected, the direction is RIGHT; the same page leaves
     * it unchanged.
     */
    private void measureDirection(int arg0) {
        if (arg0 > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;

        } else if (arg0 < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = arg0;
    }

    /**
     * Slides the newly selected card in the measured direction, then redraws the reservable days
     * on it.
     */
    private void updateCalendarView(int arg0) {
        mShowViews = adapter.getAllItems();
        if (mDirection == SildeDirection.RIGHT) {
            mShowViews[arg0].rightSlide();
        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[arg0].leftSlide();
        }

        // Reservation days are only reapplied when at least one day is loaded.
        if (list != null && !list.isEmpty()) {


            mShowViews[arg0].update2(list);

        }

        // Reset so the next update does not slide again unless measureDirection sets a direction.
        mDirection = SildeDirection.NO_SILDE;

    }


}
