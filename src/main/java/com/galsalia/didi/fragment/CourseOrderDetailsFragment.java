/*
 * Shows the details of one course order and lets the user act on it according to its status.
 * onCreateView reads the order number, status, product id, source and total from the arguments,
 * binds the views and shows only the loading layout. onActivityCreated then reads the stored
 * token, sets the status label and bottom buttons, and starts the detail request. Its callback
 * fills in the name, hours, prices and order time. For status "1" it starts a countdown to the
 * close time and wires cancel and pay; statuses "2" and "4" get a book-course or buy-again action.
 * Views are touched only on the UI thread, and only while the fragment's view exists.
 */
package com.galsalia.didi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.TimeUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 课程订单详情
 */
@SuppressLint("NewApi")
public class CourseOrderDetailsFragment extends Fragment {

    /**
     * The payment countdown. It is created only for status "1" orders, after the detail response
     * arrives, and onDestroy cancels it.
     */
    private MyCount myCount;

    @BindView(R.id.coure_order_details_back)
    ImageView coureOrderDetailsBack;
    @BindView(R.id.course_order_details_name)
    TextView courseOrderDetailsName;
    @BindView(R.id.course_order_details_dingdan_bianhao)
    TextView courseOrderDetailsDingdanBianhao;
    @BindView(R.id.course_order_details_class_sum)
    TextView courseOrderDetailsClassSum;
    @BindView(R.id.course_order_details_price)
    TextView courseOrderDetailsPrice;
    @BindView(R.id.course_order_details_price_xiadan_time)
    TextView courseOrderDetailsPriceXiadanTime;
    @BindView(R.id.course_order_details_vip_price)
    TextView courseOrderDetailsVipPrice;
    @BindView(R.id.course_order_details_vipYouHui_price)
    TextView courseOrderDetailsVipYouHuiPrice;
    @BindView(R.id.course_order_details_Sumprice)
    TextView courseOrderDetailsSumprice;
    @BindView(R.id.course_order_details_quxiao)
    TextView courseOrderDetailsQuxiao;
    @BindView(R.id.course_order_details_again_fukuan_btn)
    Button courseOrderDetailsAgainFukuanBtn;
    @BindView(R.id.courese_hide_ling2)
    View coureseHideLing2;
    @BindView(R.id.course_hide_line1)
    View courseHideLine1;
    @BindView(R.id.course_hide_vip_card)
    RelativeLayout courseHideVipCard;
    @BindView(R.id.course_hide_youhui)
    RelativeLayout courseHideYouhui;
    @BindView(R.id.course_order_zhuangtai)
    TextView orderZhuangtai;
    @BindView(R.id.course_order_details_dibu_relative)
    RelativeLayout courseOrderDetailsDibuRelative;
    @BindView(R.id.ll_do_request_course_order_details)
    LinearLayout llDoRequestCourseOrderDetails;
    @BindView(R.id.rl_all_course_order_details)
    RelativeLayout rlAllCourseOrderDetails;

    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView uses it to clear the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Copied from the fragment arguments in onCreateView. status selects the label and the button
     * actions, and order_sn keys both requests. source and s_id are passed on for buying again,
     * and sum_price goes to the payment screen.
     */
    private String source;
    private String order_sn;
    private String status;
    /**
     * Read from SPUtil in onActivityCreated and sent with both the detail request and the cancel
     * request.
     */
    private String token;
    private String s_id;
    private String sum_price;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.courseorderdetailsframgnet, container, false);
        //通过Bundle接收Activity的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments these fields stay null.
            source = bundle.getString("source");
            order_sn = bundle.getString("order_sn");
            status = bundle.getString("status");
            s_id = bundle.getString("s_id");
            sum_price = bundle.getString("sum_price");
        }

        // Binding happens after inflation and must come before any use of the @BindView fields
        // below.
        unbinder = ButterKnife.bind(this, view);

        coureOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        /**
         * 一进来先显示加载布局，把内容界面给隐藏
         */
        llDoRequestCourseOrderDetails.setVisibility(View.VISIBLE);
        // onResponse swaps these two visibilities once a response arrives.
        rlAllCourseOrderDetails.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token is read here, before getOrderDetailsDa is called below, because the request
        // sends it.
        token = (String) SPUtil.get(getActivity(), "token", "");

        // Only statuses "1" to "4" are handled. Any other value leaves the label and bottom bar as
        // the layout defines them. No click listener is set on the buttons here; the response
        // callback attaches them later.
        if (status.equals("1")) {
            Drawable mydrawable = getActivity().getResources().getDrawable(R.drawable.pay_error_backgroup);
            orderZhuangtai.setText("待支付");
            courseOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            courseOrderDetailsQuxiao.setVisibility(View.VISIBLE);//取消订单按钮
            courseOrderDetailsAgainFukuanBtn.setVisibility(View.VISIBLE);
            courseOrderDetailsAgainFukuanBtn.setText("付款");
            // Only the pay button of an unpaid order gets this background; the other statuses keep
            // the button's layout background.
            courseOrderDetailsAgainFukuanBtn.setBackground(mydrawable);

        } else if (status.equals("2")) {
            orderZhuangtai.setText("待使用");
            courseOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            courseOrderDetailsQuxiao.setVisibility(View.GONE);
            courseOrderDetailsAgainFukuanBtn.setVisibility(View.VISIBLE);
            courseOrderDetailsAgainFukuanBtn.setText("去约课");
        } else if (status.equals("3")) {
            orderZhuangtai.setText("已完成");
            // Completed orders hide the whole bottom bar, and no button action is attached for
            // them later.
            courseOrderDetailsDibuRelative.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            orderZhuangtai.setText("已关闭");
            courseOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            courseOrderDetailsQuxiao.setVisibility(View.GONE); //取消订单按钮
            courseOrderDetailsAgainFukuanBtn.setVisibility(View.VISIBLE);
            courseOrderDetailsAgainFukuanBtn.setText("再次购买");

        }

        //带着order_sn去请求网络

        getOrderDetailsDa(order_sn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The request callbacks check getView() before touching views
        // because a response can arrive after this.
        unbinder.unbind();
    }

    /**
     * 根据订单的详情
     */
    public void getOrderDetailsDa(final String order_sn) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        // The order number is the only query parameter.
        maps.put("order_sn", order_sn);

        // Both callbacks run off the main thread. onFailure only shows a message, so the loading
        // layout stays visible when the request fails.
        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFOR_MATION, maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment is detached. The failure message is then
                // dropped.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may already be destroyed by the time this runs on the UI
                        // thread.
                        if (getView() != null) {
                            Toast.makeText(activity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before switching to the UI thread,
                // because reading it may do network I/O.
                final String string = response.body().string();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed while the request was in flight, and
                        // the bound fields would then be null.
                        if (getView() == null) {
                            return;
                        }
                        //一请求网络成功拿到数据，就把视图给显示出来
                        llDoRequestCourseOrderDetails.setVisibility(View.GONE);
                        // The content is shown before parsing, so any later JSON error leaves it
                        // visible with only part of the fields filled.
                        rlAllCourseOrderDetails.setVisibility(View.VISIBLE);

                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // 200 is treated as success and 4002 as an expired login. Any other
                            // code leaves the layout's default texts in place and shows no
                            // message.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                String create_time = result.getString("create_time");
                                // end_time is used only for the countdown of unpaid orders. Like
                                // create_time, it is passed to TimeUtils as a timestamp.
                                int end_time = result.getInt("end_time");

                                String order_sn_tv = result.getString("order_sn");

                                //将创建时间转换一下，转换成年月日时分秒
                                String dateToString = TimeUtils.getDateToString(Long.parseLong(create_time), "");
                                //控件赋值
                                courseOrderDetailsDingdanBianhao.setText("订单编号: " + order_sn_tv);
                                courseOrderDetailsPriceXiadanTime.setText("下单时间: " + dateToString);

                                //content和vip的是否为空要判断出来,先定义两个对象传进去，获取到数据的时候先判断这两个对象有没有
                                String content = result.getString("content");
                                String vip = result.getString("vip");
                                // getString returns the text of content and vip even when they
                                // hold nested JSON. nextValue parses that text once, so the
                                // branches below can tell an object from an array.
                                JSONTokener jsonParser = new JSONTokener(content);
                                Object obj = jsonParser.nextValue();
                                JSONTokener jsonParser_vip = new JSONTokener(vip);
                                Object obj_vip = jsonParser_vip.nextValue();

                                // An object content with an array vip is handled as an order
                                // without a VIP card: the card and discount rows are hidden and
                                // the total is the course price alone. If content is not an
                                // object, neither branch runs, and the name and price fields keep
                                // their layout text.
                                if ((obj instanceof JSONObject) && (obj_vip instanceof JSONArray)) {
                                    //先将有关VIP优惠的布局给隐藏了
                                    courseHideVipCard.setVisibility(View.GONE);
                                    courseHideYouhui.setVisibility(View.GONE);
                                    coureseHideLing2.setVisibility(View.GONE);
                                    courseHideLine1.setVisibility(View.GONE);

                                    String is_vip = ((JSONObject) obj).getString("is_vip");
                                    String name = ((JSONObject) obj).getString("name");
                                    String hour = ((JSONObject) obj).getString("hour");

                                    courseOrderDetailsName.setText(name);
                                    courseOrderDetailsClassSum.setText(hour + "课时");
                                    // is_vip "1" shows the course's vip_price, and "0" shows the
                                    // plain price. Any other value leaves both price fields unset.
                                    if (is_vip.equals("1")) {
                                        String vip_price = ((JSONObject) obj).getString("vip_price");
                                        courseOrderDetailsPrice.setText("¥" + vip_price);
                                        //求的总价
                                        String yeah= "¥" + vip_price;
                                        // Example: vip_price "240" gives "¥240". Its first
                                        // character is styled apart from the digits.
                                        SpannableString rate = getCourseOrderPriceDetails(yeah);
                                        courseOrderDetailsSumprice.setText(rate);
                                    } else if (is_vip.equals("0")) {
                                        String price = ((JSONObject) obj).getString("price");
                                        // This branch puts a space after the currency sign in the
                                        // price row, but the total below has none.
                                        courseOrderDetailsPrice.setText("¥ " + price);
                                        //求的总价
                                        String yeah= "¥" + price;

                                        SpannableString rate = getCourseOrderPriceDetails(yeah);
                                        courseOrderDetailsSumprice.setText(rate);
                                    }


                                } else if ((obj instanceof JSONObject) && (obj_vip instanceof JSONObject)) {
                                    //显示出来那几个隐藏了的VIP的优惠布局
                                    courseHideVipCard.setVisibility(View.VISIBLE);
                                    courseHideYouhui.setVisibility(View.VISIBLE);
                                    coureseHideLing2.setVisibility(View.VISIBLE);
                                    courseHideLine1.setVisibility(View.VISIBLE);

                                    ((JSONObject) obj_vip).getString("name");
                                    // The vip object's price is the card's own price, while
                                    // content's vip_price is the member price of the course; the
                                    // total adds the two.
                                    String vip_price = ((JSONObject) obj_vip).getString("price");

                                    String vip_yes_price = ((JSONObject) obj).getString("vip_price");
                                    String price = ((JSONObject) obj).getString("price");
                                    String name = ((JSONObject) obj).getString("name");
                                    String hour = ((JSONObject) obj).getString("hour");

                                    //得到原价
                                    int old_price = Integer.parseInt(price);//原价
                                    //得到优惠后的价格
                                    int vip_old_price = Integer.parseInt(vip_yes_price);
                                    //VIP卡的钱
                                    int vip_card_price = Integer.parseInt(vip_price);
                                    //得到VIP优惠价格
                                    int vip_youhui_price = old_price - vip_old_price;
                                    // Example: price "300", vip_price "240" and a card price of
                                    // "100" give a discount of 300 − 240 = 60, shown as "－¥ 60".
                                    // The total is 240 + 100 = 340, shown as "¥340".
                                    // Integer.parseInt reads only whole-number strings, so these
                                    // prices are handled as integers.
                                    courseOrderDetailsVipYouHuiPrice.setText("－¥ " + vip_youhui_price);

                                    courseOrderDetailsName.setText(name);
                                    courseOrderDetailsClassSum.setText(hour + "课时");
                                    courseOrderDetailsPrice.setText("¥" + price);
                                    courseOrderDetailsVipPrice.setText("¥" + vip_price);
                                    //计算出加上vip的总价
                                    String yeah = "¥" + (vip_old_price + vip_card_price);
                                    SpannableString rate = getCourseOrderPriceDetails(yeah);
                                    courseOrderDetailsSumprice.setText(rate);
                                }

                                /**
                                 * 只有待支付的订单才要求出来支付倒计时
                                 */
                                if (status.equals("1")) {
                                    //当前的时间戳转换成年月日时分
                                    long timeStamp = System.currentTimeMillis() / 1000;
                                    // Both times are turned into text by TimeUtils and parsed back
                                    // with the pattern below, so the difference is in whole
                                    // seconds. The parse succeeds only if that text matches
                                    // yyyy-MM-dd HH:mm:ss; otherwise the ParseException is caught
                                    // and no countdown starts.
                                    String curr_time = TimeUtils.getDateToString(timeStamp, "");
                                    // 时间格式
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                                    //系统自动关闭的时间（时间戳）转换成年月日时分秒（两者要做减法，要精确到毫秒）
                                    String end_Time = TimeUtils.getDateToString(end_time, "");

                                    // 算出时间差
                                    Date d1 = null;
                                    try {
                                        d1 = df.parse(curr_time);
                                        Date d2 = df.parse(end_Time);
                                        // Example: an end_time 900 seconds after now gives diff =
                                        // 900000 ms, so MyCount ticks once a second for 15
                                        // minutes. A zero or negative diff makes
                                        // CountDownTimer.start call onFinish at once.
                                        long diff = d2.getTime() - d1.getTime();
                                        //new一个对象，传值进去
                                        myCount = new MyCount(diff, 1000);
                                        myCount.start();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    //取消订单给监听
                                    courseOrderDetailsQuxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //取消订单
                                            getCourseOrderInfoData();
                                        }
                                    });

                                    //点击付费去支付
                                    courseOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //点击去支付
                                            Intent intent = new Intent(getActivity(), PayMentActivity.class);
                                            // order_sn here is this method's parameter, captured
                                            // by the listener. priceSum is the sum_price argument,
                                            // not the total computed above.
                                            intent.putExtra("order_sn", order_sn);
                                            intent.putExtra("priceSum", sum_price);
                                            startActivity(intent);
                                        }
                                    });

                                } else if (status.equals("2")) {
                                    //去约课
                                    courseOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The book-course action opens ShowContentActivity
                                            // with an int id extra of 1, and it ignores the order
                                            // itself.
                                            Intent intent = new Intent(getActivity(), ShowContentActivity.class);
                                            intent.putExtra("id", 1);
                                            getActivity().startActivity(intent);

                                        }
                                    });

                                } else if (status.equals("4")) {
                                    //已关闭   //再次购买
                                    courseOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //再次购买
                                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                            // Buying again reopens the product detail screen with
                                            // source and s_id from the fragment arguments.
                                            intent.putExtra("source", source);
                                            intent.putExtra("id", s_id);
                                            getActivity().startActivity(intent);
                                        }
                                    });

                                }
                            } else if (code == 4002) {
                                // 跳转登录界面，清空个人下所有信息
                                SPUtil.remove(getActivity(), "token");
                                // 4002 logs the user out: the token is removed, the logging flag
                                // is set to false, MainActivity is opened and the hosting activity
                                // is closed.
                                SPUtil.put(getActivity(), "logging", false);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            // A JSON error stops filling in the remaining fields and shows nothing
                            // to the user.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 取消订单
     */
    public void getCourseOrderInfoData() {
        //先弹出一个对话框，确认之后才开始请求数据
        View only_view = View.inflate(getActivity(), R.layout.del_ordel, null);
        // show() both creates and displays the dialog. No request is sent until the confirm button
        // is tapped.
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).setView(only_view).show();
        Button give_up = (Button) only_view.findViewById(R.id.give_up);
        Button Continue = (Button) only_view.findViewById(R.id.Continue);
        builder.show();
        give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up only closes the dialog and sends no request.
                builder.dismiss();
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单请求取消网络
                OkHttp3Utils.getInstance();
                Map<String, String> maps = new HashMap<>();
                // The cancel request is a POST that carries the order number from the fragment
                // arguments.
                maps.put("order_sn", order_sn);

                OkHttp3Utils.doPost(token, DiDiInterFace.DENT_ORDER, maps, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showToast(getActivity(), "网络请求失败");
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on OkHttp's callback thread, before any switch to the
                        // UI thread.
                        final String string = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // Only code 200 closes the screen. Any other code leaves the dialog
                            // open and shows nothing further.
                            if (code == 200) {
                                final FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //取消订单成功就结束当前的页面
                                        activity.finish();
                                        // The activity is finished first, and the dialog is
                                        // dismissed after it.
                                        builder.dismiss();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // This toast appears as soon as confirm is tapped, before the server has answered.
                Toast.makeText(v.getContext(), "确认", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // myCount stays null unless an unpaid order's response started it. Cancelling it stops
        // onTick from writing to the pay button after the fragment is gone.
        if (myCount != null)
            myCount.cancel();
    }

    /**
     * 合计价格的TextView手动设置不同的文字样式，第一个字符和其余部分分别使用不同样式
     * @param orderDetailsPriceDetails 合计价格文本
     * @return 设置好样式的价格文本
     */
    public SpannableString getCourseOrderPriceDetails(String orderDetailsPriceDetails) {
        // Example: "¥340" gets style1 on indexes 0 to 1, the currency sign, and style2 on 1 to 4,
        // the digits. The text needs at least one character for the first span to fit.
        SpannableString rate = new SpannableString(orderDetailsPriceDetails);
        rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.order_details_item_rate_text_style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.order_details_item_rate_text_style2), 1, orderDetailsPriceDetails.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rate;
    }

    /**
     * 支付倒计时，继承自CountDownTimer类
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture 倒计时持续的总时间
         * @param countDownInterval 时间间隔
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            /**
             * 第一个参数表示总时间
             * 第二个参数表示时间间隔(毫秒)
             */
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the time is up, including at once for a zero or negative duration. It changes
         * only the button text and leaves the pay click listener in place.
         */
        @Override
        public void onFinish() {
            /**
             * 倒计时完成时被调用
             */
            courseOrderDetailsAgainFukuanBtn.setText("已关闭");

        }

        /**
         * Called at the one-second interval given at construction. TimeUtils.formatTime turns the
         * remaining milliseconds into the text shown inside the pay button label.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            /**
             * 参数 millisUntilFinished 表示倒计时的时间
             */
            String s = TimeUtils.formatTime(millisUntilFinished);
            courseOrderDetailsAgainFukuanBtn.setText("付款（" + s + ")");
        }


    }
}
