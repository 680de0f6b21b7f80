/*
 * Lists the bookable time slots of one venue service across a row of day titles, and sends a
 * chosen slot to BuyDaWeiActivity for payment. onCreate reads the venue and service ids from the
 * Intent and asks GoToExperiencePresent for the schedule. Its callback sets up the day strip and,
 * from the server time and the price, picks one of three booking modes for each day.
 * setExperienceAdapter then rebuilds the slot list for that mode, and its click handler builds the
 * payment Intent, with a full booking time whose year comes from bookingYear.
 */
package com.galsalia.didi.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.home.Present.GoToExperiencePresent;
import com.galsalia.didi.view.home.adapter.GoExperienceListAdapter;
import com.galsalia.didi.view.home.adapter.GoExperienceTitleAdapter;
import com.galsalia.didi.view.home.bean.GoExperienceBean;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoToExperience extends BaseActivity implements GoToExperiencePresent.GotoExperiencrListener {

    private RecyclerView rvTittlBar, rvExperience;
    private GoExperienceTitleAdapter titleAdapter;
    private Context context;
    /**
     * Index of the selected day title; it is passed to the slot adapter and updated before each
     * rebuild when a day is tapped.
     */
    private int iPosition;
    private ImageButton iv_back;
    private String mFacNum;
    private String mSid;
    private GoExperienceBean.ResultBean.ScheduleBean scheduleBean;
    private List<GoExperienceBean.ResultBean.ScheduleBean> schedule;
    private GoExperienceListAdapter experienceListAdapter;
    private String year;
    /**
     * One Intent reused for every slot tap; each tap overwrites the same extras before starting
     * the activity.
     */
    private Intent intent;
    /**
     * MM-dd title of the selected day, used to build time_1; it starts as the first title.
     */
    private String day;
    /**
     * Read from SPUtils with "0" as the default; "0" books at the slot's price, and anything else
     * at its m_price.
     */
    private String isNumber;
    /**
     * parse and parse08 hold the server's HH:mm and 08:00 parsed onto the same base day, so
     * after() compares only the time of day.
     */
    private Date parse;
    private Date parse08;
    private TextView tvttttil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_activity_go_to_experience);
        //初始化加载动画
        setProcessDialog("加载中...");
        initViewAndData();
    }

    private void initViewAndData() {
        context = GoToExperience.this;
        iPosition = 0;
        isNumber = (String) SPUtils.get(this, "isNumber", "0");
        // The year from the device clock. time_1 takes its year from the server time, moved to the
        // next year when the MM-dd day title falls in an earlier month.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        mFacNum = getIntent().getStringExtra("vid");
        mSid = getIntent().getStringExtra("sid");
        LLog.e("  " + mFacNum + "  " + mSid);
        intent = new Intent(context, BuyDaWeiActivity.class);

        iv_back = (ImageButton) findViewById(R.id.iv_my_back);
        //返回按钮点击
        setImageButton(iv_back);
        tvttttil = (TextView) findViewById(R.id.tv_title_name);
        tvttttil.setText("预定");
        rvTittlBar = (RecyclerView) findViewById(R.id.rv_tittl_bar);
        rvExperience = (RecyclerView) findViewById(R.id.rv_experience);

        initRecycleView();
    }

    private void initRecycleView() {
        // The adapters are attached only in the callback, getGotoExperiencrData.
        GoToExperiencePresent goToExperiencePresent = new GoToExperiencePresent(this, mFacNum, mSid);
        //请求体验列表数据
        goToExperiencePresent.getExperienceList();
        //设置体验title列表展示布局样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTittlBar.setLayoutManager(layoutManager);
        //设置体验列表展示布局样式
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvExperience.setLayoutManager(layoutManager2);
    }

    @Override
    public void getGotoExperiencrData(GoExperienceBean.ResultBean result) {
        //加载完成就可以把加载动画消失了
        dismissPorcess();
        if (result != null) {
            String s_time = result.getServices().getS_time();
            // Server time arrives in seconds; the 1000L factor keeps the product in long, since
            // seconds times 1000 as an int would pass its limit of about 2.1 billion.
            long intime = result.getTime() * 1000L;
            tvttttil.setText(result.getServices().getName());
            schedule = result.getSchedule();
            if (result.getTitle() != null && result.getTitle().size() > 0) {
                day = result.getTitle().get(0);
            }
            //首次设置体验列表展示
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(intime);
            String format = df.format(date);
            String format2 = df2.format(date);
            // Drops the yyyy- prefix, leaving the server day as MM-dd to match the day titles.
            String substring = format.substring(5);
            // 小时：分钟
            String substringMs = format2.substring(11, 16);

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            try {
                parse = formatter.parse(substringMs);
                parse08 = formatter.parse("08:00");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // Mode choice: 0 attaches no slot click handler, 1 allows slots not earlier than the
            // current device time, and 2 allows any slot with places left. A free service (price
            // "0.00") gets mode 1 only on the server's own day at or after 08:00, and 0 otherwise;
            // a paid one gets 1 on the server's day and 2 on other titles. For example, a free
            // service viewed at 07:59 on the first title gets 0, and at 08:00 it gets 1.
            if (result.getServices().getPrice().equals("0.00")) {     // 价格为0.00
                // With no day titles, no slot adapter is set at all.
                if (result.getTitle() != null && result.getTitle().size() > 0) {
                    if (substring.equals(result.getTitle().get(0))) {       // 服务器日期与第一天相同
                        // parse.after(parse08) is false at exactly 08:00, so the string test
                        // covers that minute.
                        if (parse.after(parse08) || "08:00".equals(substringMs)) {     // 已到8:00
                            setExperienceAdapter(1, s_time, intime);
                        } else {
                            setExperienceAdapter(0, s_time, intime);
                        }
                    } else {
                        setExperienceAdapter(0, s_time, intime);
                    }

                }
            } else {
                if (result.getTitle() != null && result.getTitle().size() > 0) {
                    if (substring.equals(result.getTitle().get(0))) {       // 服务器日期与第一天相同
                        setExperienceAdapter(1, s_time, intime);
                    } else {
                        setExperienceAdapter(2, s_time, intime);
                    }
                }
            }
            //日子标题布局设置适配器
            titleAdapter = new GoExperienceTitleAdapter(context, result.getTitle(), result.getWeek());
            rvTittlBar.setAdapter(titleAdapter);
            titleAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // substring, substringMs, s_time and intime are the values captured from this
                    // response, so taps reuse the server time from load rather than a new one.
                    titleAdapter.setSelects(position);
                    titleAdapter.notifyDataSetChanged();
                    // Set before setExperienceAdapter so that the new slot adapter gets the tapped
                    // day.
                    iPosition = position;
                    if (result.getServices().getPrice().equals("0.00")) {
                        if (result.getTitle () != null && result.getTitle().get(position).equals(substring)) {//判断时间，可预约；
                            if (parse.after(parse08) || "08:00".equals(substringMs)) {   //判断是否可以预约？-----
                                setExperienceAdapter(1, s_time, intime);
                            } else {
                                setExperienceAdapter(0, s_time, intime);  //不可以预约----
                            }
                        } else {
                            setExperienceAdapter(0, s_time, intime);  //不可以预约----
                        }
                    } else {
                        if (result.getTitle() != null && substring.equals(result.getTitle().get(position))) {//判断时间，可预约；
                            setExperienceAdapter(1, s_time, intime);
                        } else {
                            setExperienceAdapter(2, s_time, intime);    //可预约----
                        }
                    }
                    if (result.getTitle() != null && result.getTitle().size() > 0) {
                        // day is read only when a slot is tapped, so updating it after the rebuild
                        // still gives the tapped day.
                        day = result.getTitle().get(position);
                    }
                }
            });
        } else {
            showToast("页面加载失败，请刷新重试");
        }

    }

    /**
     * Returns the year for an MM-dd title: the server year, plus one when the title's month is
     * earlier than the server month. For example, a title with month 01 seen while the server
     * month is 12 gives the server year plus one, while month 12 seen in month 12 keeps it. A
     * null, short or non-numeric title is caught, and the server year is kept.
     */
    private String bookingYear(String day, long intime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(intime);
        int y = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to compare with the title's 1-based month.
        int month = cal.get(Calendar.MONTH) + 1;
        try {
            if (Integer.parseInt(day.substring(0, 2)) < month) {
                y++;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return String.valueOf(y);
    }

    private void setExperienceAdapter(final int is_Keyi, final String s_time, final long intime) {
        // An empty schedule leaves the previous slot adapter and its click handler in place.
        if (schedule.size() > 0) {
            experienceListAdapter = new GoExperienceListAdapter(context, schedule, iPosition, is_Keyi, s_time, intime);
            rvExperience.setAdapter(experienceListAdapter);
            // Unlike the choice of day, the slot cut-off uses the device clock's current HH:mm,
            // taken once when the list is built and not at tap time.
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format2 = df2.format(new Date());
            final String substring = format2.substring(11, 16);   // 小时：分钟；
            // Mode 0 gets no click handler, so its slots cannot be tapped into booking.
            if (is_Keyi == 1 || is_Keyi == 2) {
                experienceListAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        scheduleBean = schedule.get(position);
                        String startime = scheduleBean.getStartime();
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        Date start_Date = null;
                        Date date = null;
                        try {
                            // Both times are parsed with the same HH:mm pattern, so before()
                            // compares the time of day only.
                            start_Date = formatter.parse(startime);        //点击的时间；
                            date = formatter.parse(substring);    // 当前时间；
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (is_Keyi == 1) {
                            // A slot starting at exactly the current minute still counts as
                            // bookable.
                            if (!start_Date.before(date)) {                  // 点击的时间不早于当前时间，并且还有剩余；可以预定；
                                // places is compared as a string, so only the exact value "0"
                                // blocks booking.
                                if (!scheduleBean.getPlaces().equals("0")) {  // 还有剩余；
                                    String seid = scheduleBean.getS_id();
                                    String scid = scheduleBean.getId();
                                    // time_1 takes the form yyyy-MM-dd HH:mm, joining bookingYear,
                                    // the selected MM-dd title and the slot's start time.
                                    String times = bookingYear(day, intime) + "-" + day + " " + startime;
                                    intent.putExtra("vid", mFacNum);
                                    intent.putExtra("sid", seid);
                                    intent.putExtra("scId", scid);
                                    intent.putExtra("time_1", times);
                                    intent.putExtra("style", "chanpin");
                                    if ("0".equals(isNumber)) {
                                        intent.putExtra("price", scheduleBean.getPrice());
                                    } else {
                                        intent.putExtra("price", scheduleBean.getM_price());
                                    }
                                    intent.putExtra("source", "2");          //是否是第二种跳转的支付页面；
                                    startActivity(intent);
                                }

                            }
                        } else if (is_Keyi == 2) {
                            // Mode 2 skips the time check and needs only a free place; the extras
                            // match those of mode 1.
                            if (!scheduleBean.getPlaces().equals("0")) {  // 还有剩余；
                                String seid = scheduleBean.getS_id();
                                String scid = scheduleBean.getId();
                                String times = bookingYear(day, intime) + "-" + day + " " + startime;
                                intent.putExtra("vid", mFacNum);
                                intent.putExtra("sid", seid);
                                intent.putExtra("scId", scid);
                                intent.putExtra("time_1", times);
                                intent.putExtra("style", "chanpin");
                                if ("0".equals(isNumber)) {
                                    intent.putExtra("price", scheduleBean.getPrice());
                                } else {
                                    intent.putExtra("price", scheduleBean.getM_price());
                                }
                                intent.putExtra("source", "2");          //是否是第二种跳转的支付页面；
                                startActivity(intent);
                            }

                        }

                    }
                });
            }
        }

    }

}
