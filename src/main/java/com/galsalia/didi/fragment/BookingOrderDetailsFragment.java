/*
 * Shows one booked order: the Bundle arguments give the order number, status, source, item id and
 * price, the status picks the label and the bottom buttons, and a GET request for the order fills
 * in everything else. The response handler picks one of two price layouts, with or without a
 * membership card, and computes the total. For an unpaid order it also starts a payment countdown
 * and binds the pay and cancel actions. Views are bound in onCreateView and the status is applied
 * in onActivityCreated before the request is sent. View updates from network callbacks go through
 * runOnUiThread after checking that the fragment still has an activity and a view.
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
 * The fragment gets its data from getArguments() and one order request, and leaves the screen by
 * finishing its host activity, not by popping itself.
 */
@SuppressLint("NewApi")
public class BookingOrderDetailsFragment extends Fragment {

    @BindView(R.id.booking_order_details_name)
    TextView bookingOrderDetailsName;
    @BindView(R.id.booking_order_details_back)
    ImageView bookingOrderDetailsBack;
    @BindView(R.id.booking_order_details_dibu_relative)
    RelativeLayout bookingOrderDetailsDibuRelative;
    @BindView(R.id.booking_order_zhuangtai)
    TextView bookingOrderZhuangtai;
    @BindView(R.id.booking_order_details_address)
    TextView bookingOrderDetailsAddress;
    @BindView(R.id.booking_order_details_time)
    TextView bookingOrderDetailsTime;
    @BindView(R.id.booking_order_details_people)
    TextView bookingOrderDetailsPeople;
    @BindView(R.id.booking_order_details_vipYouHui_price)
    TextView bookingOrderDetailsVipYouHuiPrice;
    @BindView(R.id.booking_order_details_vip_price)
    TextView bookingOrderDetailsVipPrice;
    @BindView(R.id.booking_order_details_Sumprice)
    TextView bookingOrderDetailsSumprice;
    @BindView(R.id.booking_order_details_dingdan_bianhao)
    TextView bookingOrderDetailsDingdanBianhao;
    @BindView(R.id.booking_order_details_price_xiadan_time)
    TextView bookingOrderDetailsPriceXiadanTime;
    @BindView(R.id.booking_order_details_again_fukuan_btn)
    Button bookingOrderDetailsAgainFukuanBtn;
    @BindView(R.id.booking_order_details_quxiao)
    TextView bookingOrderDetailsQuxiao;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases it so the bound
     * views are not held after the view goes away.
     */
    Unbinder unbinder;
    @BindView(R.id.booking_vip_people_tv)
    TextView bookingVipPeopleTv;
    @BindView(R.id.booking_vip_people_sum)
    TextView bookingVipPeopleSum;
    @BindView(R.id.booling_novip_people_tv)
    TextView boolingNovipPeopleTv;
    @BindView(R.id.boooking_novip_people_sum)
    TextView boookingNovipPeopleSum;
    @BindView(R.id.booking_novip_relation)
    RelativeLayout bookingNovipRelation;
    @BindView(R.id.booking_vip_relation)
    RelativeLayout bookingVipRelation;
    @BindView(R.id.rl_all_booking_order_details)
    RelativeLayout rlAllBookingOrderDetails;
    @BindView(R.id.booking_hide_youhui)
    RelativeLayout bookingHideYouhui;
    @BindView(R.id.booking_hide_vip_card)
    RelativeLayout bookingHideVipCard;
    @BindView(R.id.booking_hide_line1)
    View bookingHideLine1;
    @BindView(R.id.booking_hide_ling2)
    View bookingHideLing2;

    /**
     * All of order_sn, status, source, s_id and sum_price come from the arguments Bundle and stay
     * null if no arguments were set. status is compared against "1" to "4" both before and after
     * the request.
     */
    private String order_sn;
    private String status;
    private String source;
    private String s_id;
    /**
     * Read from SPUtil in onActivityCreated, with "" as the default, and sent with both the order
     * GET and the cancel POST.
     */
    private String token;
    /**
     * Passed unchanged to the payment screen as "priceSum"; the total computed from the response
     * is only displayed.
     */
    private String sum_price;
    @BindView(R.id.ll_do_request_booking_order_details)
    LinearLayout llDoRequestBookingOrderDetails;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because ButterKnife.bind needs it, and every bound field
        // stays null until that bind call runs.
        View view = inflater.inflate(R.layout.bookingorderdetailsfragment, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            source = arguments.getString("source");
            order_sn = arguments.getString("order_sn");
            status = arguments.getString("status");
            s_id = arguments.getString("s_id");
            sum_price = arguments.getString("sum_price");
        }
        unbinder = ButterKnife.bind(this, view);

        // The details stay hidden behind the loading view until a response arrives. On a network
        // failure onFailure shows a message and the loading view stays.
        rlAllBookingOrderDetails.setVisibility(View.GONE);
        llDoRequestBookingOrderDetails.setVisibility(View.VISIBLE);

        bookingOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token has to be read before getBookingOrderInfoData is called at the end of this
        // method, since the request sends it.
        token = (String) SPUtil.get(getActivity(), "token", "");

        // Only the label and the bottom bar are set here. The pay and cancel click listeners are
        // attached after the response arrives, so until then the visible button does nothing.
        if (status.equals("1")) {
            // Status "1" (awaiting payment) shows the bottom bar with a pay button on this
            // background and the cancel link; the countdown later rewrites the button text.
            Drawable checkedDrawable = getActivity().getResources().getDrawable(R.drawable.pay_error_backgroup);

            bookingOrderZhuangtai.setText("待支付");
            bookingOrderDetailsDibuRelative.setVisibility(View.VISIBLE);

            bookingOrderDetailsAgainFukuanBtn.setText("付款");
            bookingOrderDetailsAgainFukuanBtn.setBackground(checkedDrawable);

            bookingOrderDetailsQuxiao.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {
            // Statuses "2" and "3" hide the bottom bar, so no button actions are needed for them.
            bookingOrderZhuangtai.setText("待使用");
            bookingOrderDetailsDibuRelative.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            bookingOrderZhuangtai.setText("已完成");
            bookingOrderDetailsDibuRelative.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            // Status "4" (closed) reuses the same button as a buy-again action and hides the
            // cancel link; its listener is set in the response handler.
            bookingOrderZhuangtai.setText("已关闭");
            bookingOrderDetailsDibuRelative.setVisibility(View.VISIBLE);
            bookingOrderDetailsAgainFukuanBtn.setText("再次购买");
            bookingOrderDetailsQuxiao.setVisibility(View.GONE);
        }
        getBookingOrderInfoData(order_sn);
    }

    /**
     * Requests the order by its number and fills the views from the reply. The parameter shadows
     * the field of the same name, and inside the handler a local order_sn read from the response
     * shadows both.
     */
    public void getBookingOrderInfoData(String order_sn) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("order_sn", order_sn);
        // The okhttp3 Callback may run off the main thread, which is why onResponse posts all view
        // work through runOnUiThread.
        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFOR_MATION, linkedHashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a toast appears, and the loading view set up in onCreateView
                // stays on screen.
                ToastUtils.showToast(getActivity(), "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before the activity check, so it is consumed even if the
                // fragment has already been detached.
                final String reslut = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null view means onDestroyView has run and the ButterKnife fields are
                        // unbound, so the update is dropped.
                        if (getView() == null) {
                            return;
                        }
                        try {

                            // The loading view is swapped out before parsing, so a JSONException
                            // below still shows the details layout, filled only up to the field
                            // that failed.
                            llDoRequestBookingOrderDetails.setVisibility(View.GONE);
                            rlAllBookingOrderDetails.setVisibility(View.VISIBLE);

                            JSONObject jsonObject = new JSONObject(reslut);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                // "content" and "vip" are read as strings and re-tokenized, so the
                                // branch below depends on whether each parses to a JSON object or
                                // an array. Any other combination fills only the order number and
                                // order time.
                                Object content = new JSONTokener(result.getString("content")).nextValue();
                                Object vip = new JSONTokener(result.getString("vip")).nextValue();
                                String create_time = result.getString("create_time");
                                int end_time = result.getInt("end_time");
                                // create_time arrives as a string and must parse as a long,
                                // otherwise NumberFormatException escapes the JSONException catch.
                                String dateToString = TimeUtils.getDateToString(Long.parseLong(create_time), "");
                                final String order_sn = result.getString("order_sn");
                                bookingOrderDetailsDingdanBianhao.setText("订单编号: " + order_sn);
                                bookingOrderDetailsPriceXiadanTime.setText("下单时间: " + dateToString);
                                //vip
                                if (content instanceof JSONObject && vip instanceof JSONArray) {
                                    bookingHideYouhui.setVisibility(View.GONE);
                                    bookingHideVipCard.setVisibility(View.GONE);
                                    bookingHideLine1.setVisibility(View.GONE);
                                    bookingHideLing2.setVisibility(View.GONE);
                                    String name = ((JSONObject) content).getString("name");
                                    String address = ((JSONObject) content).getString("address");
                                    String num = ((JSONObject) content).getString("num");
                                    String price = ((JSONObject) content).getString("price");
                                    String vip_price = ((JSONObject) content).getString("vip_price");
                                    int numInt = Integer.parseInt(num);
                                    int priceInt = Integer.parseInt(price);
                                    int vip_priceInt = Integer.parseInt(vip_price);
                                    bookingOrderDetailsName.setText(name);
                                    bookingOrderDetailsAddress.setText(address);
                                    bookingOrderDetailsTime.setText(dateToString);
                                    String is_vip = ((JSONObject) content).getString("is_vip");

                                    // is_vip "0": every person pays the full price. For example,
                                    // num 3 and price 50 give 3 × 50 = ¥150.
                                    if (is_vip.equals("0")) {
                                        bookingOrderDetailsPeople.setText(num);
                                        bookingNovipRelation.setVisibility(View.VISIBLE);
                                        bookingVipRelation.setVisibility(View.GONE);
                                        boookingNovipPeopleSum.setText("¥" + price);
                                        boolingNovipPeopleTv.setText("非会员×" + num);

                                        int onVip_sumPrice = priceInt * numInt;
                                        String sum_Price = "¥" + onVip_sumPrice;
                                        SpannableString bookingOrderPriceDetails = getBookingOrderPriceDetails(sum_Price);
                                        bookingOrderDetailsSumprice.setText(bookingOrderPriceDetails);
                                    } else if (is_vip.equals("1")) {
                                        if (numInt > 1) {
                                            bookingNovipRelation.setVisibility(View.VISIBLE);
                                            bookingVipRelation.setVisibility(View.VISIBLE);
                                            bookingOrderDetailsPeople.setText(num);
                                            bookingVipPeopleSum.setText("¥" + vip_price);
                                            bookingVipPeopleTv.setText("会员×1");
                                            boookingNovipPeopleSum.setText("¥" + price);
                                            boolingNovipPeopleTv.setText("非会员×" + (numInt - 1));
                                            int oneYuhui = (numInt - 1) * priceInt;
                                            int onVip_sumPrice = oneYuhui + vip_priceInt;
                                            String sum_Price = "¥" + onVip_sumPrice;
                                            SpannableString bookingOrderPriceDetails = getBookingOrderPriceDetails(sum_Price);
                                            bookingOrderDetailsSumprice.setText(bookingOrderPriceDetails);
                                        } else if (numInt == 1) {
                                            bookingNovipRelation.setVisibility(View.GONE);
                                            bookingVipRelation.setVisibility(View.VISIBLE);
                                            bookingVipPeopleTv.setText("会员×1");
                                            bookingOrderDetailsPeople.setText(num);
                                            bookingVipPeopleSum.setText("¥" + vip_price);
                                            boookingNovipPeopleSum.setText("¥" + vip_price);
                                            String sum_Price = "¥" + vip_price;
                                            SpannableString bookingOrderPriceDetails = getBookingOrderPriceDetails(sum_Price);

                                            bookingOrderDetailsSumprice.setText(bookingOrderPriceDetails);
                                        }
                                    }
                                    //会员卡
                                } else if (content instanceof JSONObject & vip instanceof JSONObject) {
                                    String name = ((JSONObject) content).getString("name");
                                    String address = ((JSONObject) content).getString("address");
                                    String num = ((JSONObject) content).getString("num");
                                    String price = ((JSONObject) content).getString("price");
                                    String vip_price = ((JSONObject) content).getString("vip_price");
                                    JSONObject vipObject = (JSONObject) vip;
                                    String card_price = vipObject.getString("price");
                                    int card_priceInt = Integer.parseInt(card_price);
                                    int numInt = Integer.parseInt(num);
                                    int priceInt = Integer.parseInt(price);
                                    int vip_priceInt = Integer.parseInt(vip_price);
                                    int youhui = priceInt - vip_priceInt;
                                    bookingOrderDetailsName.setText(name);
                                    bookingOrderDetailsAddress.setText(address);
                                    bookingOrderDetailsTime.setText(dateToString);
                                    bookingOrderDetailsPeople.setText(num);
                                    bookingNovipRelation.setVisibility(View.VISIBLE);
                                    bookingVipRelation.setVisibility(View.GONE);
                                    boookingNovipPeopleSum.setText("¥ " + price);
                                    boolingNovipPeopleTv.setText("非会员×" + num);
                                    bookingHideYouhui.setVisibility(View.VISIBLE);
                                    bookingOrderDetailsVipYouHuiPrice.setText("- ¥ " + youhui);
                                    bookingHideVipCard.setVisibility(View.VISIBLE);
                                    bookingOrderDetailsVipPrice.setText("¥ " + card_price);
                                    bookingHideLine1.setVisibility(View.VISIBLE);
                                    bookingHideLing2.setVisibility(View.VISIBLE);
                                    // For example, num 2, price 50, vip_price 40 and card price 30
                                    // give youhui 10 and a total of 2 × 50 + 30 − 10 = ¥120. Only
                                    // one member discount is taken off, however many people there
                                    // are.
                                    int sumPrice = (numInt * priceInt) + card_priceInt - youhui;
                                    String sum_Price = "¥" + sumPrice;
                                    SpannableString bookingOrderPriceDetails = getBookingOrderPriceDetails(sum_Price);
                                    bookingOrderDetailsSumprice.setText(bookingOrderPriceDetails);

                                }

                                // The countdown runs from now until end_time. Both are formatted
                                // with TimeUtils.getDateToString and then parsed back with the
                                // pattern below, so the countdown only starts if that formatting
                                // matches "yyyy-MM-dd HH:mm:ss". A ParseException is caught and
                                // the button keeps the text "付款".
                                if (status.equals("1")) {
                                    // Seconds since the epoch, the same unit passed for end_time
                                    // and create_time.
                                    long timeStamp = System.currentTimeMillis() / 1000;
                                    String curr_time = TimeUtils.getDateToString(timeStamp, "");
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String end_Time = TimeUtils.getDateToString(end_time, "");
                                    try {
                                        Date d1 = df.parse(curr_time);
                                        Date d2 = df.parse(end_Time);
                                        // Milliseconds left until the deadline, which becomes the
                                        // timer length with a one-second tick.
                                        long diff = d2.getTime() - d1.getTime();
                                        myCount = new MyCount(diff, 1000);
                                        myCount.start();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    bookingOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The pay action sends the order_sn from the response
                                            // and the sum_price from the arguments.
                                            Intent intent = new Intent(getActivity(), PayMentActivity.class);
                                            intent.putExtra("order_sn", order_sn);
                                            intent.putExtra("priceSum", sum_price);
                                            startActivity(intent);
                                        }
                                    });
                                    bookingOrderDetailsQuxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bookingQuXiaoOrderData();
                                        }
                                    });

                                } else if (status.equals("2")) {
                                } else if (status.equals("4")) {
                                    // The buy-again action opens the details screen for the item,
                                    // identified by the source and s_id arguments. Status "2"
                                    // binds nothing.
                                    bookingOrderDetailsAgainFukuanBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                            intent.putExtra("source", source);
                                            intent.putExtra("id", s_id);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                }

                            } else if (code == 4002) {
                                // Code 4002 signs the user out: the stored token is removed, the
                                // login flag is cleared, and the user is sent to MainActivity with
                                // this activity closed. Any other non-200 code leaves the details
                                // layout shown but unfilled.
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
        // Releases the ButterKnife bindings. After this, the getView() check in the response
        // handler blocks late updates.
        unbinder.unbind();
    }

    /**
     * Set only for status "1" once both dates parse; otherwise it stays null, which onDestroy
     * checks.
     */
    private MyCount myCount;

    /**
     * Counts down to the payment deadline, writing the remaining time into the pay button each
     * tick and "已关闭" when the time runs out.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted by TimeUtils.formatTime and wrapped in the
            // button's pay label.
            String s = TimeUtils.formatTime(millisUntilFinished);
            bookingOrderDetailsAgainFukuanBtn.setText("付款（" + s + ")");
        }

        @Override
        public void onFinish() {
            bookingOrderDetailsAgainFukuanBtn.setText("已关闭");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            // Stops the countdown so onTick and onFinish no longer run after the fragment is
            // destroyed.
            myCount.cancel();
        }
    }

    /**
     * Asks for confirmation before cancelling. One button closes the dialog; the other posts the
     * cancel request for the order_sn from the arguments.
     */
    public void bookingQuXiaoOrderData() {

        View only_view = View.inflate(getActivity(), R.layout.del_ordel, null);

        // builder holds the shown dialog, not a Builder; it is final so the click listeners and
        // the response Runnable can dismiss it.
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).setView(only_view).show();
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
                OkHttp3Utils.getInstance();
                Map<String, String> map = new HashMap<>();
                map.put("order_sn", order_sn);

                // Sends the same token that was used to load the order.
                OkHttp3Utils.doPost(token, DiDiInterFace.DENT_ORDER, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure only a toast appears and the dialog stays open.
                        ToastUtils.showToast(getActivity(), "网络请求失败");
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            final Activity activity = getActivity();
                            // Only code 200 with an attached activity closes the screen. Any other
                            // code, or a JSONException, leaves the dialog open with no message.
                            if (code == 200 && activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Finishing the host activity is how a successful cancel
                                        // leaves the order view; the dialog is dismissed right
                                        // after, on the same thread.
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
                // This toast appears as soon as the request is sent, before any reply arrives.
                Toast.makeText(v.getContext(), "确认", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Styles the first character, the "¥" sign, with style1 and the rest with style2. For example,
     * "¥150" gets style1 on index 0 to 1 and style2 on index 1 to 4. Callers always pass at least
     * one character, so the first span fits the text.
     */
    public SpannableString getBookingOrderPriceDetails(String sum_price) {
        SpannableString rate = new SpannableString(sum_price);
        rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.order_details_item_rate_text_style1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.order_details_item_rate_text_style2), 1, sum_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rate;
    }


}
