/*
 * Shows one order's details, starting from the order number, status, source, id and total passed
 * in the fragment arguments. onCreateView binds the views and shows the loading layout.
 * onActivityCreated reads the stored token, sets up the bottom bar by status, then fetches the
 * order by its number. The response handler moves to the UI thread, fills the fields, swaps the
 * loading layout for the content and attaches click handlers that depend on the status. For status
 * "1" a MyCount timer counts down to the order's end time, and getQuxiaoOrderInfoData offers
 * cancellation through a POST; a 4002 code clears the token and opens MainActivity.
 */
package com.galsalia.didi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ExperienceOrderDetailsFragment extends Fragment{

    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound view fields are
     * null, so the async callbacks check getView() before touching them.
     */
    Unbinder unbinder;

    @BindView(R.id.experience_order_details_back)
    ImageView experienceOrderDetailsBack;
    @BindView(R.id.experience_order_details_dingdan_bianhao)
    TextView experienceOrderDetailsDingdanBianhao;
    @BindView(R.id.experience_order_details_price_xiadan_time)
    TextView experienceOrderDetailsPriceXiadanTime;
    @BindView(R.id.order_zhuangtai)
    TextView orderZhuangtai;
    @BindView(R.id.experience_order_details_name)
    TextView experienceOrderDetailsName;
    @BindView(R.id.experience_order_details_peopleSum)
    TextView experienceOrderDetailsPeopleSum;
    @BindView(R.id.experience_order_details_price)
    TextView experienceOrderDetailsPrice;
    @BindView(R.id.experience_order_details_Sumprice)
    TextView experienceOrderDetailsSumprice;
    @BindView(R.id.experience_order_details_quxiao)
    TextView experienceOrderDetailsQuxiao;
    @BindView(R.id.experience_order_details_again_fukuan_btn)
    Button experienceOrderDetailsAgainFukuanBtn;
    @BindView(R.id.experience_order_details_check_zhuangtai_btn)
    RelativeLayout experienceOrderDetailsCheckZhuangtaiBtn;
    @BindView(R.id.experience_order_details_dibu_relative)
    RelativeLayout experienceOrderDetailsDibuRelative;
    /**
     * Read from SPUtil in onActivityCreated with "" as the default, and sent with both the detail
     * GET and the cancellation POST.
     */
    private String token;

    /**
     * Taken from the arguments and used as the key for both requests; the detail handler declares
     * a local order_sn from the response that shadows this field inside it.
     */
    private String order_sn;
    private String status;
    private String source;
    private String s_id;
    /**
     * Static, so one value is shared by every instance; set to 1, 2 or 3 for statuses "1", "2" and
     * "4", and left as it was for status "3".
     */
    private static int CLICK_TYPE;

    /**
     * Created only when status is "1" and the detail fetch returns code 200; cancelled in
     * onDestroy.
     */
    private MyCount myCount;

    @BindView(R.id.rl_all_experience_order_details)
    RelativeLayout rlAllExperienceOrderDetails;
    @BindView(R.id.ll_do_request_experience_order_details)
    LinearLayout llDoRequestExperienceOrderDetails;
    private String sum_price;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.experienceorderdetailsfragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments the string fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            order_sn = bundle.getString("order_sn");
            source = bundle.getString("source");
            status = bundle.getString("status");
            s_id = bundle.getString("s_id");
            sum_price = bundle.getString("sum_price");
        }
        // The loading layout stays visible and the content stays hidden until a detail response
        // arrives; onFailure never swaps them.
        llDoRequestExperienceOrderDetails.setVisibility(View.VISIBLE);
        rlAllExperienceOrderDetails.setVisibility(View.GONE);
        experienceOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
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
        // Falls back to "" when no token is stored.
        token = (String) SPUtil.get(getActivity(), "token", "");
        // Status "1" shows the bottom bar with the pay background and the cancel text; "2" and "4"
        // show the bar with their own labels and hide the cancel text; "3" hides the bar. Any
        // other value leaves the layout as inflated.
        if (status.equals("1")) {
            CLICK_TYPE = 1;
            Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.pay_error_backgroup);
            experienceOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            experienceOrderDetailsAgainFukuanBtn.setBackground(drawable1);
            experienceOrderDetailsAgainFukuanBtn.setText("付款");
            experienceOrderDetailsQuxiao.setVisibility(View.VISIBLE);
            orderZhuangtai.setText("待支付");
        } else if (status.equals("2")) {
            CLICK_TYPE = 2;
            orderZhuangtai.setText("待使用");
            experienceOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            experienceOrderDetailsAgainFukuanBtn.setText("去约课");
            experienceOrderDetailsQuxiao.setVisibility(View.GONE);

        } else if (status.equals("3")) {
            experienceOrderDetailsDibuRelative.setVisibility(View.GONE);
            orderZhuangtai.setText("已完成");
        } else if (status.equals("4")) {
            CLICK_TYPE = 3;
            experienceOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            experienceOrderDetailsAgainFukuanBtn.setText("再次购买");
            experienceOrderDetailsQuxiao.setVisibility(View.GONE);
            orderZhuangtai.setText("已关闭");

        }

        //请求网络获取详细信息
        OkHttp3Utils.getInstance();
        // Holds the single query parameter, the order number, for the detail request.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("order_sn", order_sn);
        // Both callbacks switch to the UI thread with runOnUiThread before touching views.
        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFOR_MATION, map, new Callback() {
            // On failure a message is shown and the loading layout stays visible.
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() returns null once the fragment is detached, so nothing is shown
                // then.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the callback thread, before the switch to the UI
                // thread, and only the resulting string is passed on.
                final String string = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        // The content is revealed whatever the response code is, so a non-200
                        // reply shows the layout with its inflated default texts.
                        llDoRequestExperienceOrderDetails.setVisibility(View.GONE);
                        rlAllExperienceOrderDetails.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // Expected shape: result holds order_sn, create_time and end_time,
                                // and its nested content object holds name, price and num; a
                                // missing key throws JSONException, which is caught below.
                                JSONObject json = jsonObject.getJSONObject("result");
                                JSONObject json1 = json.getJSONObject("content");
                                String order_sn = json.getString("order_sn");
                                String create_time = json.getString("create_time");
                                String end_time = json.getString("end_time");
                                String name = json1.getString("name");
                                String price = json1.getString("price");
                                String num = json1.getString("num");
                                // The price and count must be integer strings; for example price
                                // "99" and num "2" give i1 = 99, i2 = 2 and a total of "¥198".
                                int i1 = Integer.parseInt(price);
                                int i2 = Integer.parseInt(num);
                                experienceOrderDetailsDingdanBianhao.setText("订单编号: " + order_sn);
                                // create_time is parsed as a long timestamp and formatted with
                                // TimeUtils.getDateToString.
                                String createTime = TimeUtils.getDateToString(Long.parseLong(create_time), "");
                                experienceOrderDetailsPriceXiadanTime.setText("下单时间: " + createTime);
                                experienceOrderDetailsName.setText(name);
                                experienceOrderDetailsPeopleSum.setText(num);
                                experienceOrderDetailsPrice.setText("¥" + price);   //单价
                                String sum_Price = "¥" + i1 * i2;
                                SpannableString experienceOrderPriceDetails = getExperienceOrderPriceDetails(sum_Price);
                                experienceOrderDetailsSumprice.setText(experienceOrderPriceDetails);
                                if (status.equals("1")) {

                                    // The current time and end_time are both formatted with the
                                    // same helper and then parsed back with the "yyyy-MM-dd
                                    // HH:mm:ss" pattern, so diff is in milliseconds at one-second
                                    // precision. Example: now 12:00:00 and end 12:30:00 give diff
                                    // 1,800,000, ticking every second. If the helper's output does
                                    // not match the pattern, ParseException is caught and no timer
                                    // starts.
                                    long time = System.currentTimeMillis() / 1000;//当前时间，单位秒
                                    String nowTime = TimeUtils.getDateToString(time, "");
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String expireTime = TimeUtils.getDateToString(Long.parseLong(end_time), "");
                                    try {
                                        Date d1 = df.parse(nowTime);
                                        Date d2 = df.parse(expireTime);
                                        long diff = d2.getTime() - d1.getTime();
                                        // A diff of zero or less makes CountDownTimer call
                                        // onFinish straight away.
                                        myCount = new MyCount(diff, 1000);
                                        myCount.start();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The cancel and pay listeners are attached only here, after a
                                    // successful status "1" fetch; before that, clicks do nothing.
                                    experienceOrderDetailsQuxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //弹出取消订单对话框
                                            getQuxiaoOrderInfoData();
                                        }
                                    });
                                    experienceOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转到付款页面
                                            Intent intent = new Intent(getActivity(), PayMentActivity.class);
                                            // Uses the order number from the response, and the
                                            // total recomputed as price times count, passed as a
                                            // string.
                                            intent.putExtra("order_sn", order_sn);
                                            intent.putExtra("priceSum", "" + i1 * i2);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                } else if (status.equals("2")) {
                                    experienceOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转到看课详情的页面
                                            Intent intent = new Intent(getActivity(), ShowContentActivity.class);
                                            // Passes an int extra "id" fixed at 1.
                                            intent.putExtra("id", 1);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                } else if (status.equals("4")) {
                                    experienceOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转到详情页面重新购买体验课
                                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                            // The source and id come from the fragment arguments,
                                            // not from the response.
                                            intent.putExtra("source", source);
                                            intent.putExtra("id", s_id);
                                            startActivity(intent);
                                        }
                                    });
                                }

                            } else if (code == 4002) {
                                SPUtil.remove(getActivity(), "token");
                                SPUtil.put(getActivity(), "logging", false);
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; later callbacks rely on getView() being null to skip UI
        // work.
        unbinder.unbind();
    }

    /**
     * Shows a dialog built from del_ordel. give_up only dismisses it. Continue POSTs the order
     * number to DENT_ORDER, and on code 200 with the fragment still attached finishes the activity
     * and dismisses the dialog on the UI thread. Any other outcome leaves the dialog open.
     */
    public void getQuxiaoOrderInfoData() {
        View view = View.inflate(getActivity(), R.layout.del_ordel, null);
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).setView(view).show();
        Button give_up = (Button) view.findViewById(R.id.give_up);
        final Button Continue = (Button) view.findViewById(R.id.Continue);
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
                OkHttp3Utils.getInstance();
                Map<String, String> params = new HashMap<>();
                params.put("order_sn", order_sn);
                OkHttp3Utils.doPost(token, DiDiInterFace.DENT_ORDER, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.showToast(getActivity(), "网络请求失败");
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is parsed on the callback thread; only finishing the
                        // activity and dismissing the dialog run on the UI thread.
                        String responses = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responses);
                            int code = jsonObject.getInt("code");
                            final Activity activity = getActivity();
                            // getActivity() is read before the check, so a fragment detached while
                            // the request was running skips the finish.
                            if (code == 200 && activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.finish();
                                        builder.dismiss();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the button once the fragment is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * An inner (non-static) class, so it can reach the fragment's button field; each tick rewrites
     * the button text.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is formatted by TimeUtils.formatTime and shown inside the pay
            // label.
            String stringTime = TimeUtils.formatTime(millisUntilFinished);
            experienceOrderDetailsAgainFukuanBtn.setText("付款（" + stringTime + ")");
        }

        @Override
        public void onFinish() {
            // At zero the label is replaced; the pay click listener stays attached.
            experienceOrderDetailsAgainFukuanBtn.setText("已关闭");
        }
    }

    /**
     * Styles the first character with style1 and the rest with style2, so the input must have at
     * least one character. Example: "¥198" gets style1 on [0,1), the "¥", and style2 on [1,4), the
     * "198".
     */
    public SpannableString getExperienceOrderPriceDetails(String sum_price) {
        SpannableString rate = new SpannableString(sum_price);
        rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.order_details_item_rate_text_style1), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.order_details_item_rate_text_style2), 1, sum_price.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rate;
    }

}
