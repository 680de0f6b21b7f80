/*
 * Lets the user pick a date and a time slot for booking a venue, then opens the order screen with
 * that choice. onCreate reads the token and the venue id and posts to BOOKING_DATE. It keeps the
 * raw JSON in `string`, hands the dates to the visible calendar card and fills the price labels
 * from the first date. A calendar cell tap reaches clickDate, which parses the same JSON again and
 * redraws the labels for the tapped date. Tapping the choose label posts BOOKING_TIME and shows a
 * popup of morning and afternoon slots; the booking button then joins the chosen date and slot and
 * starts MemberOrderActivity. The phone icon shows the support number and dials it once CALL_PHONE
 * is granted.
 */
package com.galsalia.didi.activity.booking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.dingdan.MemberOrderActivity;
import com.galsalia.didi.adapter.booking_time.Time_List_BookingAdapter;
import com.galsalia.didi.adapter.booking_time.Time_List_PM_BookingAdapter;
import com.galsalia.didi.adapter.course.Time_list_Adapter;
import com.galsalia.didi.adapter.course.Timepm_list_Adapter;
import com.galsalia.didi.calendar.CalendarViewAdapter;
import com.galsalia.didi.calendar.CalendarVipCard;
import com.galsalia.didi.calendar.CustomDate;
import com.galsalia.didi.calendar.NoScrollViewPager;
import com.galsalia.didi.entity.BookingTimeBean;
import com.galsalia.didi.entity.MyVipBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.AlertDialog;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.SPUtils;
import com.galsalia.didi.utils.ToastUtils;
import com.galsalia.didi.utils.network.GsonObjectCallback;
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

public class BookingSelectTime extends AppCompatActivity implements View.OnClickListener,
        CalendarVipCard.OnCellClickListener {

    /**
     * Pager that holds the two calendar cards; its scrolling is switched through setScrollble from
     * the first returned date.
     */
    private NoScrollViewPager mViewPager;
    private CalendarViewAdapter<CalendarVipCard> adapter;
    /**
     * Set by measureDirection on each page change and put back to NO_SILDE at the end of
     * updateCalendarView.
     */
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    private CalendarVipCard mShowViews[];
    private CalendarVipCard[] views;
    /**
     * Index of the last selected page; the BOOKING_DATE callback gives the date list to the card
     * at this index, so it is 0 until the user changes page.
     */
    private int mPositon;
    /**
     * Dates from BOOKING_DATE; null until a non-empty response arrives, and updateCalendarView
     * then skips pushing data to cards.
     */
    private List<MyVipBean.ResultBean.ContentBean> list;
    private View time_view;
    private WindowManager.LayoutParams attributes;
    private PopupWindow window;
    /**
     * Raw BOOKING_DATE response body, kept for the life of the screen because clickDate parses it
     * again on every cell tap.
     */
    private String string;
    private Time_List_BookingAdapter time_list_adapter;
    /**
     * Request code that pairs the CALL_PHONE request in runTimePermission with the check in
     * onRequestPermissionsResult.
     */
    int MY_PERMISSION_REQUEST_CODE = 1;
    private Time_List_PM_BookingAdapter time_list_adapter1;
    private String token;
    private String id; //取出运动的id
    private String timeString; //选中的运动日期
    private String Booking_Time_GoOrder;  //掉取时间接口后选中的时间
    public static final int DATA = 0X001;
    private String time_date; //已选择时间
    private View decorView;
    /**
     * Kept so getTime_data can detach the previous watcher before adding a new one, leaving only
     * one watcher on the label however often the popup opens.
     */
    private TextWatcher chooseTimeWatcher;


    @BindView(R.id.choose_booking_tv)
    TextView chooseBookingTv;
    @BindView(R.id.booking_time_btn)
    Button bookingTimeBtn;
    @BindView(R.id.iv_back_select_time)
    ImageView ivBackSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_select_time);
        decorView = getWindow().getDecorView();
        ButterKnife.bind(this);
        // Empties the stored click_date at start, so the value read back and logged at the end of
        // onCreate starts empty.
        SPUtils.saveString(BookingSelectTime.this,"click_date","");
        ivBackSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_calendar);
        dingchang_price = (TextView) findViewById(R.id.dingchang_price);
        dingchang_vip_show = (TextView) findViewById(R.id.dingchang_vip_show);
        preImgBtn = (ImageButton) findViewById(R.id.btnPreMonth);
        nextImgBtn = (ImageButton) findViewById(R.id.btnNextMonth);
        monthText = (TextView) findViewById(R.id.tvCurrentMonth);
        ImageView iv_call_phone = (ImageView) findViewById(R.id.iv_call_phone);
        iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneAlertDialog();  //客服弹窗
            }
        });
        preImgBtn.setOnClickListener(this);
        nextImgBtn.setOnClickListener(this);
        // Only two cards exist; the pager pages over this fixed array through the adapter.
        views = new CalendarVipCard[2];
        for (int i = 0; i < 2; i++) {
            // The activity is passed as the second argument and implements
            // CalendarVipCard.OnCellClickListener, so clickDate and changeDate below receive the
            // card's callbacks.
            views[i] = new CalendarVipCard(BookingSelectTime.this, this,null);
        }
        adapter = new CalendarViewAdapter<>(views);

        /*
        * 取出网络接口所需的id和token
        * */
        token = (String) SPUtil.get(this, "token", "");
        // The venue id from the launching intent is sent as "id" to BOOKING_DATE, as "v_id" to
        // BOOKING_TIME and as "s_id" to the order screen.
        id = getIntent().getStringExtra("id");
        //设置Viewpager完成日历布局
        setViewPager();
        OkHttp3Utils.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Loads the bookable dates for this venue. A failure only shows a toast, and the screen
        // keeps its default labels.
        OkHttp3Utils.doPost(token, DiDiInterFace.BOOKING_DATE, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(BookingSelectTime.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread and only stored; all parsing and
                // view changes happen inside runOnUiThread.
                string = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("okoko", string);
                        Gson gson = new Gson();
                        MyVipBean myVipBean = gson.fromJson(string, MyVipBean.class);
                        List<MyVipBean.ResultBean.ContentBean> content = myVipBean.getResult().getContent();
                        // With no dates the labels keep their layout defaults and list stays null,
                        // so later page changes push nothing to the cards.
                        if (content == null || content.isEmpty()) return;
                        MyVipBean.ResultBean.ContentBean contentBean = content.get(0);
                        list = content;
                        // Takes the text after the last '-' of the first date, so a date ending in
                        // "-01" gives "01".
                        String ccq = list.get(0).getDate().substring(list.get(0).getDate().lastIndexOf("-") + 1, list.get(0).getDate().length());
                        //判断是否是一个月的第一天
                        if ("01".equals(ccq)) {
                            mViewPager.setScrollble(false);
                        } else {
                            mViewPager.setScrollble(true);
                        }
                        CalendarVipCard[] allItems = adapter.getAllItems();
                        // Only the card on the current page gets the dates here; the other card
                        // receives them in updateCalendarView when it is shown.
                        CalendarVipCard calendarVipCard = allItems[mPositon];
                        calendarVipCard.update2(list);
                        //接口返回的第一个日期
                        timeString = myVipBean.getResult().getContent().get(0).getDate();

                        //判断是不是会员，1：是  0：不是
                        int is_vip = myVipBean.getResult().getIs_vip();
                        //查看这天是否是会员日
                        int is_vip_day = myVipBean.getResult().getContent().get(0).getIs_vip_day();
                        // Only is_vip values 0 and 1 are handled; any other value leaves both
                        // labels as laid out. Both branches store the first date's is_vip_day in
                        // stauts, which is later passed to the order screen.
                        if (is_vip == 0) {
                            stauts = content.get(0).getIs_vip_day();
                            // For a non-member on a member day both labels are green and show the
                            // member price; on other days the regular price is shown in dark text
                            // and the member price as the card offer.
                            if (is_vip_day == 1) {    //是会员日
                                dingchang_price.setTextColor(Color.parseColor("#00c879"));
                                dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                                dingchang_price.setText("¥ " + content.get(0).getVip_price() + "/人起");
                                dingchang_vip_show.setText("会员日专享价");

                            } else {
                                MyVipBean.ResultBean.ContentBean contentBean1 = content.get(0);
                                String price = contentBean1.getPrice();
                                String vip_price = contentBean1.getVip_price();
                                dingchang_price.setTextColor(Color.parseColor("#212322"));
                                dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                                dingchang_price.setText("¥ " + price + "/人起");
                                dingchang_vip_show.setText("¥" + vip_price + ".00超级会员卡专享");
                            }

                        } else if (is_vip == 1) {
                            stauts = content.get(0).getIs_vip_day();
                            //  此天会已经是会员
                            MyVipBean.ResultBean.ContentBean siteListBean1 = content.get(0);
                            // For a member, status 0 and 1 are handled on a member day, and status
                            // 0 and 3 on other days; any other status leaves the labels unchanged.
                            if (siteListBean1.getIs_vip_day() == 1) {    //是会员日
                                if (siteListBean1.getStatus() == 0) {   //状态是0可以预订
                                    dingchang_price.setTextColor(Color.parseColor("#00c879"));
                                    dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));

                                    dingchang_price.setText("¥ " + content.get(0).getVip_price() + "/人起");
                                    dingchang_vip_show.setText("会员日专享价");

                                } else if (siteListBean1.getStatus() == 1) {  //状态是1不可以预订
                                    // Status 1 on a member day makes the date unbookable: the
                                    // choose label and the booking button are disabled and the
                                    // button gets the city_tv_back background.
                                    Resources resource = (Resources) getResources();
                                    Drawable drawable = resource.getDrawable(R.drawable.city_tv_back);
                                    dingchang_price.setTextColor(Color.parseColor("#00c879"));
                                    dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                                    dingchang_price.setText("¥ " + content.get(0).getVip_price() + "/人起");
                                    dingchang_vip_show.setText("会员日专享价");
                                    chooseBookingTv.setText("暂无可选时间");
                                    chooseBookingTv.setEnabled(false);
                                    bookingTimeBtn.setEnabled(false);
                                    bookingTimeBtn.setBackgroundDrawable(drawable);
                                }
                            } else if (siteListBean1.getIs_vip_day() == 0) {   //不是会员日
                                if (siteListBean1.getStatus() == 0) {   //状态是0可以预订
                                    dingchang_price.setTextColor(Color.parseColor("#212322"));
                                    dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                                    dingchang_price.setText("¥ " + content.get(0).getVip_price() + "/人起");
                                    dingchang_vip_show.setText("¥ " + content.get(0).getPrice() + ".00");
                                    // The strike-through flag stays on the view until cleared,
                                    // which is why clickDate removes it with & ~ before drawing
                                    // another date.
                                    dingchang_vip_show.setPaintFlags(dingchang_vip_show.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else if (siteListBean1.getStatus() == 3) {  //状态是3限价
                                    dingchang_price.setTextColor(Color.parseColor("#212322"));
                                    dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                                    dingchang_price.setText("¥ " + content.get(0).getPrice() + "/人起");
                                    dingchang_vip_show.setText("会员超限原价预订");
                                }
                            }
                        }
                    }
                });
            }
        });

        // Reads back the click_date value emptied at the start of onCreate and writes it to the
        // log.
        String data = SPUtils.getString(BookingSelectTime.this, "click_date");
        Log.i("data", data);

    }


    private ImageButton preImgBtn, nextImgBtn;// 前一个月，后一个月按钮
    private TextView monthText,dingchang_price,dingchang_vip_show; //显示当前年月
    /**
     * Page index seen by the previous measureDirection call, used to tell which way the user
     * moved.
     */
    private int mCurrentIndex = 0;


    /**
     * Puts the adapter on the pager, starts at page 0, and on each page selection stores the
     * position, works out the slide direction and refreshes the card now shown.
     */
    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPositon = position;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPreMonth:
                // 点击上个月
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.btnNextMonth:
                // 点击下个月
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * Called by a card when a cell is tapped. It first clears any chosen slot and resets the
     * label, so changing the date forces a new time choice. It then parses the stored response
     * again and redraws the labels only for the entry whose date equals date.toString(). A tapped
     * date with no matching entry still becomes timeString, and its slots are requested on the
     * next tap of the choose label.
     */
    @Override
    public void clickDate(CustomDate date) {
        if (Booking_Time_GoOrder != null || time_date != null) {
            Booking_Time_GoOrder = null;
            time_date = null;
            chooseBookingTv.setText("未选择");
        }
        //不为空的时候进行判断
        if (date != null) {
            timeString = date.toString();

            //选中以后是会员时间进行判断是否有空场次，是否可以预订
            Log.i("fff", timeString);
            Gson gson = new Gson();
            MyVipBean myVipBean = gson.fromJson(string, MyVipBean.class);
            List<MyVipBean.ResultBean.ContentBean> content = myVipBean.getResult().getContent();
            // Every entry is checked, but only one whose date text equals timeString changes
            // anything; matching depends on CustomDate.toString() giving the same format as the
            // server dates.
            for (int i = 0; i < content.size(); i++) {
                //查看是否是会员，1：是  0：不是
                if (myVipBean.getResult().getIs_vip() == 1) {
                    if ((content.get(i).getDate()).equals(timeString)) {
                        stauts  = content.get(i).getIs_vip_day();
                        // Clears any strike-through left from an earlier date, and the next lines
                        // enable the label and button again, before this date's status is applied.
                        dingchang_vip_show.setPaintFlags(dingchang_vip_show.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        chooseBookingTv.setText("未选择");
                        chooseBookingTv.setEnabled(true);
                        bookingTimeBtn.setEnabled(true);
                        // Puts back the shape_ok background that the unbookable case replaces with
                        // city_tv_back.
                        bookingTimeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ok));
                        if (content.get(i).getIs_vip_day() == 1) {   //是会员日
                            //  此天会已经是会员
                            if (content.get(i).getStatus() == 1) { //变成不可以预订


                                Resources resource = (Resources) getResources();
                                Drawable drawable = resource.getDrawable(R.drawable.city_tv_back);

                                dingchang_price.setTextColor(Color.parseColor("#00c879"));
                                dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                                dingchang_price.setText("¥ " + content.get(i).getVip_price() + "/人起");
                                dingchang_vip_show.setText("会员日专享价");
                                chooseBookingTv.setText("暂无可选时间");
                                chooseBookingTv.setEnabled(false);
                                bookingTimeBtn.setEnabled(false);
                                bookingTimeBtn.setBackgroundDrawable(drawable);

                            } else if (content.get(i).getStatus() == 0) {
                                //变成可以预订
                                dingchang_price.setTextColor(Color.parseColor("#00c879"));
                                dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));

                                dingchang_price.setText("¥ " + content.get(i).getVip_price() + "/人起");
                                dingchang_vip_show.setText("会员日专享价");



                            }
                        } else {
                            // For a member on a normal day, status 2 shows the regular price with
                            // the over-limit note; any other status shows the member price with
                            // the regular price struck through.
                            if (content.get(i).getStatus() == 2) { //变成限价
                                dingchang_price.setTextColor(Color.parseColor("#212322"));
                                dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));

                                dingchang_price.setText("¥ " + content.get(i).getPrice() + "/人起");
                                dingchang_vip_show.setText("会员超限原价预订");

                            } else {   //非会员日，显示会员价和划线原价
                                dingchang_price.setTextColor(Color.parseColor("#212322"));
                                dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));

                                dingchang_price.setText("¥ " + content.get(i).getVip_price() + "/人起");
                                dingchang_vip_show.setText("¥ " + content.get(i).getPrice() + ".00");
                                dingchang_vip_show.setPaintFlags(dingchang_vip_show.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            }
                        }
                    }
                } else if (myVipBean.getResult().getIs_vip() == 0) { //不是会员
                    // Non-members never get the label and button reset above; only the price texts
                    // and colours change with is_vip_day.
                    if ((content.get(i).getDate()).equals(timeString)) {
                        stauts = content.get(i).getIs_vip_day();
                        if (content.get(i).getIs_vip_day() == 1) {   //是会员日
                            dingchang_price.setTextColor(Color.parseColor("#00c879"));
                            dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                            dingchang_price.setText("¥ " + content.get(i).getVip_price() + "/人起");
                            dingchang_vip_show.setText("会员日专享价");


                        } else {   //不是会员日
                            dingchang_price.setTextColor(Color.parseColor("#212322"));
                            dingchang_vip_show.setTextColor(Color.parseColor("#00c879"));
                            dingchang_price.setText("¥ " + content.get(i).getPrice() + "/人起");
                            dingchang_vip_show.setText("¥" + content.get(i).getVip_price() + ".00超级会员卡专享"); }
                    }
                }
            }

        }
}

    @Override
    public void changeDate(CustomDate date) {
        // Shows the card's current year and month joined by " / " in the header.
        monthText.setText(date.year + " / " + date.month);
    }

    /**
     * Compares the new page with the previous one: higher gives RIGHT, lower gives LEFT. An equal
     * index leaves the direction as it was. For example, moving from page 0 to page 1 sets RIGHT
     * and stores 1.
     */
    private void measureDirection(int arg0) {
        if (arg0 > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;
        } else if (arg0 < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = arg0;
    }

    // 更新日历视图
    private void updateCalendarView(int arg0) {
        mShowViews = adapter.getAllItems();
        if (mDirection == SildeDirection.RIGHT) {
            mShowViews[arg0].rightSlide();
        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[arg0].leftSlide();
        }
        if (list != null && list.size() > 1) {
            CalendarVipCard calendarViewcollect = mShowViews[arg0];
            calendarViewcollect.update2(list); //传值给CalendarVipCard
        }
        mDirection = SildeDirection.NO_SILDE;
    }

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE,
    }


    /**
     * 弹出运动时间选择窗口
     */
    private void getTimelist(BookingTimeBean booking_time_list) {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // 利用layoutInflater获得View
        time_view = View.inflate(this, R.layout.course_time, null);
        getTime_data(booking_time_list);

        // 获取PopupWindow实例
        window = new PopupWindow(time_view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        window.setAnimationStyle(R.style.anim_bottom_pop);

        // 降低屏幕背景透明度
        attributes = getWindow().getAttributes();
        // Dims the whole activity window behind the popup; both dismiss paths set alpha back to 1.
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        // 设置PopupWindow可获取焦点
        window.setFocusable(true);
        // 设置PopupWindow的背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置PopupWindow外部可点击
        window.setOutsideTouchable(true);
        // 刷新状态
        window.update();
        //设置弹出窗口的位置
        //layout是弹出窗口依附的View
        window.showAtLocation(time_view, Gravity.BOTTOM, 10, 10);

        window.setOnDismissListener(new PoponDismissListener());

        getTime_data(booking_time_list);
    }

    /**
     * 取出接口上上午和下午的时间
     */
    private void getTime_data(final BookingTimeBean booking_time) {

        ImageView time_back = (ImageView) time_view.findViewById(R.id.course_time_back);
        RecyclerView am_list = (RecyclerView) time_view.findViewById(R.id.am_list);
        RecyclerView pm_list = (RecyclerView) time_view.findViewById(R.id.pm_list);
        am_list.setLayoutManager(new GridLayoutManager(this, 4));
        pm_list.setLayoutManager(new GridLayoutManager(this, 4));


        List<String> amList = new ArrayList<>();
        List<Integer> amListCouunt = new ArrayList<>();
        List<String> pmList = new ArrayList<>();
        List<Integer> pmListCount = new ArrayList<>();

        List<BookingTimeBean.ResultBean> result = booking_time.getResult();

        for (int i = 0; i < result.size(); i++) {
            String time_list = result.get(i).getTime();
            String[] s = time_list.split(":");  //取出字符（:）前面的数字
            String time_list_week = s[0];
            int ampm = Am_Pm(time_list_week);
            if (ampm == 0) {  //上午
                amList.add(time_list);
                amListCouunt.add(result.get(i).getCount());
            } else if (ampm == 1) {  //下午
                pmList.add(time_list);
                pmListCount.add(result.get(i).getCount());
            }

        }

        time_list_adapter = new Time_List_BookingAdapter(amList, amListCouunt, this);
        am_list.setAdapter(time_list_adapter);

        time_list_adapter1 = new Time_List_PM_BookingAdapter(pmList, pmListCount, BookingSelectTime.this);
        pm_list.setAdapter(time_list_adapter1);

        // Picking a morning slot highlights it, clears the afternoon highlight with -1, stores the
        // slot as the chosen time, shows it on the label and closes the popup. It also sets the
        // afternoon list's listener to one that does the same steps the other way.
        time_list_adapter.setListenr(new Time_list_Adapter.setOnclickListenr() {
            @Override
            public void clickListen(View v, int position, String times) {
                time_list_adapter.setThisPosition(position);
                time_list_adapter.notifyDataSetChanged();
                Booking_Time_GoOrder = times;
                chooseBookingTv.setText(times);
                time_list_adapter1.setThisPosition(-1);
                dissmi();
                time_list_adapter1.notifyDataSetChanged();

                time_list_adapter1.setListenr(new Timepm_list_Adapter.setOnclickListenr() {
                    @Override
                    public void clickListen(View v, int position, String times) {
                        time_list_adapter1.setThisPosition(position);
                        time_list_adapter1.notifyDataSetChanged();
                        Booking_Time_GoOrder = times;
                        chooseBookingTv.setText(times);
                        time_list_adapter.setThisPosition(-1);
                        time_list_adapter.notifyDataSetChanged();
                        dissmi();
                    }
                });


            }
        });


        // Mirror of the morning handler: an afternoon pick clears the morning highlight, and the
        // morning list's listener is set again to the same steps.
        time_list_adapter1.setListenr(new Timepm_list_Adapter.setOnclickListenr() {
            @Override
            public void clickListen(View v, int position, String times) {
                time_list_adapter1.setThisPosition(position);
                time_list_adapter1.notifyDataSetChanged();
                Booking_Time_GoOrder = times;
                chooseBookingTv.setText(times);
                time_list_adapter.setThisPosition(-1);
                time_list_adapter.notifyDataSetChanged();
                dissmi();

                time_list_adapter.setListenr(new Time_list_Adapter.setOnclickListenr() {
                    @Override
                    public void clickListen(View v, int position, String times) {
                        time_list_adapter.setThisPosition(position);
                        time_list_adapter.notifyDataSetChanged();
                        Booking_Time_GoOrder = times;
                        chooseBookingTv.setText(times);
                        time_list_adapter1.setThisPosition(-1);
                        time_list_adapter1.notifyDataSetChanged();
                        dissmi();
                    }
                });


            }

        });

        // Without this removal each popup opening would add one more watcher to the same label.
        if (chooseTimeWatcher != null) {
            chooseBookingTv.removeTextChangedListener(chooseTimeWatcher);
        }
        chooseTimeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the label text, including the reset done in clickDate, makes the
                // booking button clickable.
                bookingTimeBtn.setClickable(true);

            }
        };
        chooseBookingTv.addTextChangedListener(chooseTimeWatcher);




        time_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmi();
            }
        });
    }

    /**
     * Restores full window alpha and closes the popup. It uses attributes and window set in
     * getTimelist, so it is only reached from the popup's own handlers after the popup has been
     * shown.
     */
    public void dissmi() {
        attributes.alpha = 1f;
        getWindow().setAttributes(attributes);
        window.dismiss();
    }

    /**
     * 关闭弹窗时恢复屏幕背景透明度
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
     * 时间转换判断是否是下午
     */
    private static int Am_Pm(String hour) {
        Date nowTime = new Date();

        SimpleDateFormat df = new SimpleDateFormat(hour);
        String hourss = df.format(nowTime);//当前时间

        int show_hourss = Integer.parseInt(hourss);

        // Returns 0 for 0 to 11, 1 for 12 to 24 and 2 for anything else. The text that is parsed
        // here must be a plain integer, or parseInt throws.
        if (show_hourss >= 0 && show_hourss < 12) {
            return 0;
        } else if (show_hourss >= 12 && show_hourss <= 24) {
            return 1;
        } else {
            return 2;
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs again every time the window gains or loses focus, passing the decor view saved in
        // onCreate.
        HideStatisBaoUtils.init(this, decorView);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * is_vip_day of the selected date: set from the first date in onCreate and from the tapped
     * date in clickDate, then sent to the order screen as "stauts".
     */
    public int stauts;

    /**
     * The choose label fetches the slots for the selected date and venue. timeString is null only
     * until a date is set, either by the first response or by a cell tap.
     */
    @OnClick({R.id.choose_booking_tv, R.id.booking_time_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_booking_tv:
                if(timeString == null){
                    ToastUtils.showShort(BookingSelectTime.this,"请选择订场日期");
                }else {
                    Log.i("ghj",timeString);
                    Map<String, String> booking_date_map = new HashMap<>();
                    booking_date_map.put("time", timeString);   //时间
                    booking_date_map.put("v_id",id);             // 场id
                    OkHttp3Utils.getInstance();
                    OkHttp3Utils.doPost(token, DiDiInterFace.BOOKING_TIME, booking_date_map, new GsonObjectCallback<BookingTimeBean>() {
                        @Override
                        public void onUi(BookingTimeBean booking_time_list) {
                            getTimelist(booking_time_list);
                        }

                        @Override
                        public void onFailed(Call call, IOException e) {
                            ToastUtils.showToast(BookingSelectTime.this, "网络异常，请稍后重试");
                        }
                    });
                }
                break;

            case R.id.booking_time_btn:
                // Built before the check, but it is sent only when a slot has been chosen;
                // clickDate clears both values when the date changes.
                time_date = timeString + " " + Booking_Time_GoOrder;

                Log.i("time",timeString + " " + Booking_Time_GoOrder);

                if (Booking_Time_GoOrder != null) {
                    Intent goOrder = new Intent(BookingSelectTime.this, MemberOrderActivity.class);
                    // The order screen receives act "3", the venue id as s_id, the joined date and
                    // time text, and stauts.
                    goOrder.putExtra("act", "3");
                    goOrder.putExtra("s_id", id);
                    goOrder.putExtra("time", time_date);
                    goOrder.putExtra("stauts", stauts);
                    startActivity(goOrder);
                } else {
                    ToastUtils.showShort(BookingSelectTime.this, "请选择订场时间");
                }
                break;
        }
    }

    /**
     * Splits the support number into groups of 3, 3 and the rest joined by dashes, e.g.
     * "12345678901" becomes "123—456—78901". The number needs at least 6 characters, or substring
     * throws. "拨打" starts the permission check and dialing, and "取消" only closes the dialog.
     */
    private void phoneAlertDialog() {
        String substring = ShowContentActivity.telephone.substring(0, 3);
        String substring1 = ShowContentActivity.telephone.substring(3, 6);
        String substring2 = ShowContentActivity.telephone.substring(6);
        new AlertDialog(this).builder().setMsg(substring + "—" + substring1 + "—" + substring2).setPositiveButton("拨打", new View.OnClickListener() {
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
     * Dials at once when CALL_PHONE is already granted; otherwise it requests the permission and
     * onRequestPermissionsResult dials once it is granted.
     */
    public void runTimePermission() {
        boolean isAllGranted = checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.CALL_PHONE,
                }
        );
        if (isAllGranted) {
            doBackup();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.CALL_PHONE,
                    },
                    MY_PERMISSION_REQUEST_CODE
            );
        }

    }

    //检查权限
    private boolean checkPermissionAllGranted(String[] permission) {
        // Returns false at the first permission that is not granted; an empty array gives true.
        for (String per : permission) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Starts from false when the result array is empty, so a cancelled request does not
            // dial; a denial does nothing.
            boolean isAllGranted = grantResults.length > 0;
            for (int Grant : grantResults) {
                if (Grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                /*
                 *调用权限
                 */
                doBackup();
            }
        }
    }


    @SuppressLint("MissingPermission")  //不理会这个限制
    private void doBackup() {
        // ACTION_CALL places the call directly, without the dialer's confirmation step. It is only
        // reached after the CALL_PHONE check or grant above.
        Intent intent = new Intent(
                (Intent.ACTION_CALL),
                Uri.parse("tel:" + ShowContentActivity.telephone));
        startActivity(intent);   //点击直接拨号
    }
}
