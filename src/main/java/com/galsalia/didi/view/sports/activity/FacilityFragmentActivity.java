/*
 * Lets a user pick a date, a start slot and a party size for one venue, then checks the input and
 * passes the booking to BuyFacilityActivity. onCreate builds the views and the slot list, then
 * asks FacilityFragmentPresenter for the data of the venue named by the vid extra. The presenter
 * answers through getFacility, which fills the date list and shows the first day's prices. mtime,
 * day, time1, price and m_price are shared state written by the two list listeners and read by
 * onClick when buying. Login state is re-read in onResume, and the stored member flag decides
 * which of the two prices is shown on top.
 */
package com.galsalia.didi.view.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.presenter.bean.FacilityFragmentBean;
import com.galsalia.didi.presenter.sports.FacilityFragmentPresenter;
import com.galsalia.didi.util.DataUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.Utils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.pay.BuyFacilityActivity;
import com.galsalia.didi.view.sports.adapter.FacilityDataAdapter;
import com.galsalia.didi.view.sports.adapter.TextviewTimeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 选择场馆器械
 */
public class FacilityFragmentActivity extends BaseActivity implements FacilityFragmentPresenter.GetFacilityData {
    private TextView tv_all_time;

    private TextView tv_add;
    private TextView tv_number;
    private TextView tv_jian;
    private EditText et_name;
    private EditText et_phone;
    private RecyclerView rv_day;
    private RecyclerView rv_play_am;
    private Button btn_buy;
    /**
     * mtime is the selected date text, read by position with the month in its first two
     * characters. price is the non-member price and m_price the member price for that date.
     */
    private String mtime, price, m_price;
    private FacilityDataAdapter dataTimeAdapter;

    private Calendar calendar;
    /**
     * year is the current calendar year as text; day is the weekday label from week for the
     * selected date.
     */
    private String year, day;

    private Context context;

    /**
     * 会员状态
     **/
    private String isNumber;
    //	用户是否登录
    private boolean is_login;
    /**
     * Booking date-time text built in onClick and sent as the time extra.
     */
    private String timeRelese;
    /**
     * timeRelese with seconds appended, in the form passed to DataUtil.str2Date.
     */
    private String time;
    /**
     * Venue id from the launching intent; sent to the presenter and passed on to the purchase
     * screen.
     */
    private String vid;

    private FacilityFragmentPresenter facilityFragmentPresenter;
    /**
     * Per-day price entries, read with the same index as days and week.
     */
    private List<FacilityFragmentBean.ResultBean.InfoBean> info;
    //星期
    private List<String> week;
    private List<String> days;
    /**
     * Nineteen half-hour start slots from 06:00 to 15:00.
     */
    private String[] am_times = {"06:00", "06:30", "07:00", "07:30", "08:00", "08:30", "09:00", "09:30", "10:00", "10:30", "11:00", "11:30", "12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00"};
    private String[] pm_times = {};
    private TextviewTimeAdapter recycleAdapter;
    private List<String> recyclelist;
    private List<String> recyclepmlist;
    private TextView tv_up, tv_down;
    private TextView tv_up_price, tv_down_price;
    /**
     * time1 is the chosen slot and time2 is always empty, so the booking time is just time1.
     */
    private String time1;
    private String time2;
    /**
     * Starts as an empty bean and is replaced in getFacility; onClick reads the venue name from
     * it.
     */
    private FacilityFragmentBean.ResultBean bean = new FacilityFragmentBean.ResultBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);
        // Must run before initRecycleView, which needs context and recyclelist from here.
        initView();
        initRecycleView();
        // The presenter must exist before getData calls it.
        facilityFragmentPresenter = new FacilityFragmentPresenter(this);
        getData();
    }

    private void initView() {
        calendar = Calendar.getInstance();
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Defaults to the first slot, matching the 06:00 that getFacility shows before any slot is
        // tapped.
        time1 = am_times[0];
        time2 = "";
        context = this;
        vid = getIntent().getStringExtra("vid");
        findViewById(R.id.ib_back).setOnClickListener(this);

//		获取会员状态
        isNumber = (String) SPUtils.get(this, "isNumber", "0");
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_jian = (TextView) findViewById(R.id.tv_jian);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rv_day = (RecyclerView) findViewById(R.id.rv_day);
        rv_play_am = (RecyclerView) findViewById(R.id.rv_play_am);
        btn_buy = (Button) findViewById(R.id.btn_buy);
        tv_up = (TextView) findViewById(R.id.tv_up);
        tv_up_price = (TextView) findViewById(R.id.tv_up_price);
        tv_down = (TextView) findViewById(R.id.tv_down);
        tv_down_price = (TextView) findViewById(R.id.tv_down_price);
        // Copies the slots into a list the adapter can hold and onItemClick can index.
        recyclelist = new ArrayList<>(Arrays.asList(am_times));
        recyclepmlist = new ArrayList<>(Arrays.asList(pm_times));
        tv_add.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        // Brings up the phone keypad for the contact number.
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
//        判断是否是登录状态
        is_login = SharedPreferencesUtil.getInstance(this).getBoolean("isLogin", false);
    }

    /**
     * @param v 点击事件处理
     *          ib_back：返回
     *          tv_jian:数量递减
     *          tv_add：数量递加
     *          btn_buy：立即购买
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_jian:
                // The count is kept between 1 and 99 by comparing the text with the bounds before
                // parsing; for example, "1" shows a toast instead of dropping to 0.
                String numbers = tv_number.getText().toString();
                if (!numbers.equals("1")) {
                    int anInt = Integer.parseInt(numbers);
                    tv_number.setText(anInt - 1 + "");
                } else {
                    ToastUtils.showToast(this, "请至少添加1人！");
                }
                break;
            case R.id.tv_add:
                String number = tv_number.getText().toString();
                // A count of "99" stops the increase; any other value is parsed and raised by one.
                if (!number.equals("99")) {
                    int anInt = Integer.parseInt(number);
                    tv_number.setText(anInt + 1 + "");
                } else {
                    ToastUtils.showToast(this, "最多可以添加99人！");
                }
                break;
            case R.id.btn_buy:
                // A user who is not logged in is sent to LoginActivity and nothing is booked.
                if (is_login) {
                    //获取用户的姓名和电话
                    String name = et_name.getText().toString();
                    String phone = et_phone.getText().toString();
                    // Both the name and the phone must be non-empty before the phone format is
                    // checked.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                        //验证手机号格式
                        if (Utils.isPhoneNumber(phone)) {
                            //判断是否有价格
                            if (!tv_up_price.getText().toString().isEmpty() && !tv_up_price.getText().toString().equals("0.00")) {
                                //跳转界面到订单界面
                                Intent intent = new Intent(context, BuyFacilityActivity.class);
                                // The parts are the booking year, "-", the selected mtime, a space
                                // and the slot, e.g. year + "-" + mtime + " 06:00". A month earlier
                                // than the current one belongs to the next year. ":00" is then
                                // appended for seconds before parsing.
                                int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                                // For example, with nowMonth 11 and mtime starting "01", month 1
                                // is below 11, so the booking year becomes year + 1.
                                String bookYear = Integer.parseInt(mtime.substring(0, 2)) < nowMonth ? String.valueOf(Integer.parseInt(year) + 1) : year;
                                // time2 is empty, so the result is the year, "-", mtime, a space
                                // and time1, e.g. "-01-05 06:00" after the year.
                                timeRelese = bookYear + "-" + mtime + " " + time1 + time2;
                                long currentTime = System.currentTimeMillis();

                                time = timeRelese + ":00";
                                Date date = DataUtil.str2Date(time);
                                // This local shadows the field time and holds the chosen moment in
                                // milliseconds for the comparison with now.
                                long time = date.getTime();
                                if (time > currentTime) {
                                    //预订时间倒计时低于24小时，提示预定时间较短，可能导致预定失败;
                                    if ((time - currentTime) < (24 * 60 * 60 * 1000)) {
                                        ToastUtils.showToast(this, "温馨提示：您的订场预留时间较短，可能导致订场失败，为保证您能成功预订，请尽量提前24小时！");
                                    }
                                } else {
                                    // A time at or before now aborts here; the break leaves the
                                    // switch before the intent is started.
                                    showToast("您选择的时间不正确，请重新选择");
                                    break;
                                }
                                intent.putExtra("venueName", bean.getVenue());
                                intent.putExtra("peoples", tv_number.getText().toString());
                                // Both prices are sent whatever the member state; the purchase
                                // screen gets them under separate keys.
                                intent.putExtra("numberPrice", m_price);
                                intent.putExtra("price", price);
                                // Sends timeRelese without the ":00" seconds that were added for
                                // parsing.
                                intent.putExtra("time", timeRelese);
                                intent.putExtra("week", day);
                                String username = et_name.getText().toString();
                                String phoneNumber = et_phone.getText().toString();
                                intent.putExtra("username", username);
                                intent.putExtra("mobile", phoneNumber);
                                intent.putExtra("vid", vid);
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(this, "价格为0，不可预订");
                            }
                        } else {
                            ToastUtils.showToast(this, "请输入正确的的手机号");
                        }
                    } else {
                        ToastUtils.showToast(this, "请输入联系人和手机号预定");
                    }
                } else {
                    //如果用户没有登录，先登录
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 初始化时间选择列表
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void initRecycleView() {

        // Lays the slot list out as one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_play_am.setLayoutManager(linearLayoutManager);
        recycleAdapter = new TextviewTimeAdapter(recyclelist);
        rv_play_am.setAdapter(recycleAdapter);
        recycleAdapter.notifyDataSetChanged();
        recycleAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mtime is read by position ("MM-dd"): the first two characters are the month and
                // everything from index 3 is the day. The text is only updated once getFacility
                // has set mtime.
                if (mtime != null) {
                    tv_all_time.setText(Integer.parseInt(mtime.substring(0, 2)) + "月" + mtime.substring(3) + "日" + "(星期" + day + ")  " + recyclelist.get(position));
                }
                // Marks the tapped slot as selected and redraws the list to show it.
                recycleAdapter.setSelectIndex(position);
                recycleAdapter.notifyDataSetChanged();
                // The chosen slot is stored for the booking time and for later date labels; time2
                // is cleared to keep the time to one slot.
                time1 = recyclelist.get(position);
                time2 = "";
            }
        });

    }

    public void getData() {
        facilityFragmentPresenter.getData(this, vid);
    }

    /**
     * 场馆信息表
     *
     * @param result
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void getFacility(FacilityFragmentBean.ResultBean result) {
        // Keeps the result so onClick can read the venue name from it.
        bean = result;
        days = result.getDays();
        info = result.getInfo();
        week = result.getWeek();
        // Selects the first date by default; this needs days and week to each have at least one
        // entry.
        mtime = days.get(0);
        day = week.get(0);
        // The literal 06:00 matches time1's default of am_times[0].
        tv_all_time.setText(Integer.parseInt(mtime.substring(0, 2)) + "月" + mtime.substring(3) + "日 " + "(星期" + week.get(0) + ")" + "  06:00");
//		获取会员状态
        String isNumber = (String) SPUtils.get(context, "isNumber", "0");
//        根据isNumber显示不同的布局
        if ("0".equals(isNumber)) {
//          判断返回来的数据是否为空
            if (info != null && info.size() > 0) {
                tv_up.setText("非会员价");
                tv_down.setText("Di-Card尊享价");
                price = (String) info.get(0).getPrice();
                // Concatenating with "" turns a null reference into "null", so this test catches
                // both a missing price and the literal text "null".
                if (!(price + "").equals("null")) {
                    tv_up_price.setText(price);
                } else {
                    // Shows "0.00", which onClick then rejects as no price.
                    tv_up_price.setText("0.00");
                }
                // The member price goes in the lower slot with a currency sign.
                m_price = (String) info.get(0).getM_price();
                if (!(m_price + "").equals("null")) {
                    tv_down_price.setText("¥" + m_price);
                } else {
                    tv_down_price.setText("0.00");
                }
            }
        } else {
//          判断返回来的数据是否为空
            if (info != null && info.size() > 0) {
                tv_up.setText("Di-Card尊享价");
                tv_down.setText("非会员价");
                // For members the member price fills the top slot that onClick checks.
                m_price = (String) info.get(0).getM_price();
                if (!(m_price + "").equals("null")) {
                    tv_up_price.setText(m_price);
                } else {
                    tv_up_price.setText("0.00");
                }
                // The non-member price moves to the lower slot with a currency sign.
                price = (String) info.get(0).getPrice();
                if (!(price + "").equals("null")) {
                    tv_down_price.setText("¥" + price);
                } else {
                    tv_down_price.setText("¥0.00");
                }
            }
        }
        // The date row is built only here, after the data has arrived, because its adapter needs
        // days and week.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_day.setLayoutManager(linearLayoutManager);
        dataTimeAdapter = new FacilityDataAdapter(days, week, context);
        rv_day.setAdapter(dataTimeAdapter);
        dataTimeAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Highlights the tapped date and redraws the row.
                dataTimeAdapter.setSelectorIndex(position);
                dataTimeAdapter.notifyDataSetChanged();
                // The same position indexes days, week and info, so info must be at least as long
                // as days when it is non-empty.
                mtime = days.get(position);
                day = week.get(position);
                // Keeps the chosen slot time1 in the label while only the date changes.
                tv_all_time.setText(Integer.parseInt(mtime.substring(0, 2)) + "月" + mtime.substring(3) + "日" + "(星期" + week.get(position) + ")" + "  " + time1);
                //		获取会员状态
                String isNumber = (String) SPUtils.get(context, "isNumber", "0");

//        根据isNumber显示不同的布局
                if ("0".equals(isNumber)) {
//          判断返回来的数据是否为空
                    if (info != null && info.size() > 0) {
                        // Repeats the first-day price layout, now using the tapped date's entry.
                        tv_up.setText("非会员价");
                        tv_down.setText("Di-Card尊享价");
                        // Reads the entry at the tapped position rather than index 0.
                        price = (String) info.get(position).getPrice();
                        if (!(price + "").equals("null")) {
                            tv_up_price.setText(price);
                        } else {
                            tv_up_price.setText("0.00");
                        }
                        m_price = (String) info.get(position).getM_price();
                        if (!(m_price + "").equals("null")) {
                            tv_down_price.setText("¥" + m_price);
                        } else {
                            tv_down_price.setText("0.00");
                        }

                    }
                } else {
                    // For members the two labels and prices swap, so the member price sits on top.
                    if (info != null && info.size() > 0) {
                        tv_up.setText("Di-Card尊享价");
                        tv_down.setText("非会员价");
                        // The member price fills the top slot that onClick checks before buying.
                        m_price = (String) info.get(position).getM_price();
                        if (!(m_price + "").equals("null")) {
                            tv_up_price.setText(m_price);
                        } else {
                            tv_up_price.setText("0.00");
                        }
                        // The non-member price goes below with a currency sign, or ¥0.00 when it
                        // is missing.
                        price = (String) info.get(position).getPrice();
                        if (!(price + "").equals("null")) {
                            tv_down_price.setText("¥" + price);
                        } else {
                            tv_down_price.setText("¥0.00");
                        }
                    }
                }

            }
        });

    }
}
