/*
 * Shows an order confirmation screen for one of four kinds of loaded order. It lets the user apply
 * account balance or open a coupon picker, then posts the order and opens PayActivity. onCreate
 * reads the order parameters from the launching intent and hands them to BuyDaWeiPresenter. The
 * result comes back through getSubmitLsOrderData, whose flag picks one of four result bean types.
 * That callback fills the views, stores price1 and balance, and only then attaches the click
 * listeners, so onClick always runs against loaded data. The pay button label holds the amount
 * due, and the submit step reads that amount back out of the label's text.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.pay.ExerciseBean;
import com.galsalia.didi.presenter.bean.SubmitChanOrderBean;
import com.galsalia.didi.presenter.bean.SubmitLsOrderBean;
import com.galsalia.didi.presenter.bean.SubmitTaoOrderBean;
import com.galsalia.didi.presenter.pay.BuyDaWeiPresenter;
import com.galsalia.didi.util.ArithUtil;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.login.BindPhoneActivity;
import com.galsalia.didi.view.pay.coupon.SelectCoupon;
import com.galsalia.didi.view.sports.activity.MoreCommentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives loaded order data as the presenter's SubmitLsOrderListener, and handles taps through
 * the onClick it overrides from BaseActivity.
 */
public class BuyDaWeiActivity extends BaseActivity  implements BuyDaWeiPresenter.SubmitLsOrderListener{
    @BindView(R.id.tv_order_tittle)
    TextView tvOrderTittle;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_up_price)
    TextView tvUpPrice;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_jieshao)
    RelativeLayout rlJieshao;
    @BindView(R.id.rl_precautions)
    RelativeLayout rlPrecautions;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.rl_balance_show)
    RelativeLayout rlBalanceShow;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.v_lines)
    View vLines;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_balance_price)
    TextView tvBalancePrice;
    @BindView(R.id.tv_balance_show)
    TextView tvBalanceShow;
    @BindView(R.id.tv_venues)
    TextView tvVenues;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.iv_balance_right)
    ImageView ivBalanceRight;
    /**
     * Raw extras from the launching intent, passed to the presenter and reused in the order
     * request; getStringExtra gives null for any extra the caller did not supply.
     */
    private String sid;
    private String cid;
    private String yid;
    private String time;
    private String myTime;
    private String vid;
    private String scId;
    private String style;
    private String source;
    /**
     * Starts as the "price" extra and is replaced by the price of the loaded bean; it is the base
     * amount for the balance arithmetic and for every pay button label.
     */
    private String price1;
    private Context context;
    /**
     * Each of these four is set by its own flag in getSubmitLsOrderData: resultResponseChan by 0,
     * resultResponse by 1, resultResponseTao by 2 and resultResponseExercise by 3. Submitting is
     * refused while all of them are null.
     */
    private SubmitChanOrderBean.ResultBean resultResponse ;
    private SubmitLsOrderBean.ResultBean resultResponseChan ;
    private SubmitTaoOrderBean.ResultBean resultResponseTao ;
    private ExerciseBean.ResultBean resultResponseExercise;
    /**
     * Filled from the "number" field of a successful create response and handed to PayActivity.
     */
    private String orderid;
    private BuyDaWeiPresenter presenter;
    private String coachName;
    private String number;//课时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_dawei);
        ButterKnife.bind(this);
        context = this;
        setImageButton(ivMyBack);
        tv_title_name.setText("订单确认");
        Intent intent = getIntent();
        vid = intent.getStringExtra("vid");
        sid = intent.getStringExtra("sid");
        cid = intent.getStringExtra("cid");
        scId = intent.getStringExtra("scId");
        style = intent.getStringExtra("style");
        yid = intent.getStringExtra("yid");
        price1 = intent.getStringExtra("price");
        source = intent.getStringExtra("source");
        LLog.e(source);
        time = intent.getStringExtra("time");
        myTime = intent.getStringExtra("time_1");
        number = intent.getStringExtra("number");
        coachName = intent.getStringExtra("coach_name");
        mToken = (String) SPUtils.get(this,"token","");
        // Defaults to "0" when nothing is stored; getSubmitLsOrderData and the source "3" request
        // use it to choose which price field of the bean counts.
        isNumber = (String) SPUtils.get(this,"isNumber","0");

        // Builds the zero-amount label kept in the spannableString field; it is shown only later,
        // when the balance covers the whole price. The first span shrinks the "¥" at index 0, and
        // the second shrinks from the first "." up to the last space, which is ".00" here. Every
        // rebuilt label repeats both spans, so the text must contain a "." before its last space.
        String s = "¥ 0.00 确认支付";
        spannableString=new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), s.indexOf("."), s.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //根据sid来判断余额显示
        if ("5".equals(sid))
            rlBalanceShow.setVisibility(View.GONE);
        // Source "6" hides the precautions row and the venue and address rows;
        // getSubmitLsOrderData also leaves the precautions row without a listener in that case.
        if ("6".equals(source)){
            rlPrecautions.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            vLines.setVisibility(View.GONE);
            tvVenues.setVisibility(View.GONE);
            tvAddressName.setVisibility(View.GONE);
        }

        // The presenter receives every id together with the token; initData then shows the loading
        // dialog, which getSubmitLsOrderData dismisses.
        presenter = new BuyDaWeiPresenter(this,vid,cid,sid,scId,mToken,yid,time,style,price1,source);
        initData();
    }

    private void initData() {
        setProcessDialog("加载中...");
        presenter.getData();
    }

    /**
     * Kept as the text sent by the server. The balance toggle is refused only while it equals
     * exactly "0.00", because the check compares strings, not numbers.
     */
    private String balance = "0.00";
    //是否选择用余额标记
    private boolean isSelect = false;
    /**
     * Holds only the zero-amount label from onCreate; labels built elsewhere are locals that
     * shadow this field, so it stays unchanged.
     */
    private SpannableString spannableString;
    /**
     * Mirrors isSelect as "1" or "0" and is sent as use_balance when the order is submitted.
     */
    private String isUserBalance = "0";
    private String isNumber;

    /**
     * A null result dismisses the dialog and leaves every button without a listener, so neither
     * submitting nor the balance toggle does anything. Listeners are attached here rather than in
     * onCreate so that a bean is always set before a click arrives.
     */
    @Override
    public void getSubmitLsOrderData(Object result,int flag) {
        dismissPorcess();
        if(result != null){
            tvOk.setOnClickListener(this);
            // The listeners match the rows hidden in onCreate: precautions gets none for source
            // "6", and the balance row gets none for sid "5".
            if(!"6".equals(source))
                rlPrecautions.setOnClickListener(this);
            if(!"5".equals(sid))
                rlBalanceShow.setOnClickListener(this);
            rlCoupon.setOnClickListener(this);
            switch (flag){
                case 0://连锁
                    resultResponseChan = (SubmitLsOrderBean.ResultBean) result;
                    balance = resultResponseChan.getBalance();
                    tvOrderTittle.setText(resultResponseChan.getTitle());
                    tvVenueName.setText(resultResponseChan.getName());
                    tvComment.setText(resultResponseChan.getTime());
                    tvUp.setText(resultResponseChan.getTitle());
                    tvAddress.setText(resultResponseChan.getAddress());
                    // Flag 0 takes getPrice when isNumber is "0" and getY_price otherwise. Flag 1
                    // takes getM_price only when isNumber is "1" and falls back to getPrice for
                    // any other value.
                    if("0".equals(isNumber)){
                        price1 = resultResponseChan.getPrice();
                        tvUpPrice.setText("¥ " + resultResponseChan.getPrice());
                    }else {
                        price1 = resultResponseChan.getY_price();
                        tvUpPrice.setText("¥ " + resultResponseChan.getY_price());
                    }
                    break;
                case 1://综合
                    resultResponse = (SubmitChanOrderBean.ResultBean) result;
                    tvAddress.setText(resultResponse.getAddress());
                    balance = resultResponse.getBalance();
                    tvOrderTittle.setText(resultResponse.getS_name());
                    tvVenueName.setText(resultResponse.getV_name());
                    tvUp.setText(resultResponse.getS_name());
                    if("1".equals(isNumber)) {
                        price1 = resultResponse.getM_price();
                        tvUpPrice.setText("¥ " + resultResponse.getM_price());
                    }else {
                        price1 = resultResponse.getPrice();
                        tvUpPrice.setText("¥ " + resultResponse.getPrice());
                    }
                    // Splits myTime into its first 10 characters and everything from index 11 on,
                    // dropping the character at index 10. Text shaped "yyyy-MM-dd HH:mm" shows as
                    // "yyyy-MM-dd  (HH:mm)"; the text needs at least 11 characters.
                    if(!TextUtils.isEmpty(myTime)){
                        String mine = myTime.substring(11, myTime.length());
                        String day = myTime.substring(0, 10);
                        tvComment.setText(day +"  ("+ mine+")");
                    }
                    break;
                case 2://套餐
                    resultResponseTao = (SubmitTaoOrderBean.ResultBean) result;
                    tvAddress.setText(resultResponseTao.getVenue_address());
                    balance = resultResponseTao.getBalance();
                    tvOrderTittle.setText(resultResponseTao.getServices_name());
                    tvVenueName.setText(resultResponseTao.getVenue_name());
                    tvUp.setText(resultResponseTao.getServices_name());
                    price1 = resultResponseTao.getServices_m_price();
                    tvUpPrice.setText("¥ " + price1);
                    tvCoach.setText("教练：");
                    // Both values come from intent extras; if either extra is missing, Java string
                    // concatenation shows "null".
                    tvComment.setText(coachName +" ("+ number + "课时)");
                    break;
                case 3://课程
                    resultResponseExercise = (ExerciseBean.ResultBean) result;
                    tvAddress.setText(resultResponseExercise.getIntro());
                    balance = resultResponseExercise.getBalance();
                    tvOrderTittle.setText(resultResponseExercise.getName());
                    tvVenueName.setText(resultResponseExercise.getV_name());
                    tvUp.setText(resultResponseExercise.getName());
                    price1 = resultResponseExercise.getM_price();
                    tvUpPrice.setText("¥ " + price1);
                    break;
            }
            // Resets the balance and pay label to the state with no deduction. For example, a
            // price1 of "12.50" gives "¥ 12.50 确认支付", with a smaller "¥" and ".50". Declaring a
            // local spannableString leaves the field's zero label intact for the balance branch.
            tvBalanceShow.setText("¥ " + balance);
            String s = "¥ "+price1+" 确认支付";
            SpannableString spannableString=new SpannableString(s);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), s.indexOf("."), s.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOk.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent1;
        switch (v.getId()){
            case R.id.rl_precautions://跳转到更多评论页面
                intent1 = new Intent(this, MoreCommentActivity.class);
                // Chooses the text to show by checking resultResponse first, then
                // resultResponseTao, and otherwise reads resultResponseChan.
                if(resultResponse != null) {
                    intent1.putExtra("comment", resultResponse.getIntro());
                    intent1.putExtra("title", resultResponse.getS_name());
                }else if(resultResponseTao != null){
                    intent1.putExtra("comment", resultResponseTao.getServices_intro());
                    intent1.putExtra("title", resultResponseTao.getServices_name());
                }else {
                    intent1.putExtra("comment", resultResponseChan.getRule());
                    intent1.putExtra("title", resultResponseChan.getTitle());
                }
                startActivity(intent1);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.rl_balance_show://选择是否使用余额
                // Each tap flips isSelect. Both views and the label are recomputed from price1 and
                // balance on every tap, so repeated taps never deduct twice.
                if(!"0.00".equals(balance)){
                    isSelect = !isSelect;
                    if(isSelect){
                        isUserBalance = "1";
                        rlBalance.setVisibility(View.VISIBLE);
                        ivBalanceRight.setImageResource(R.drawable.order_read);
                        // When compareTo returns true, the whole balance is deducted: the
                        // remaining balance shows as 0.00 and the label is built from
                        // ArithUtil.sub(price1, balance). Otherwise only price1 is deducted, the
                        // leftover balance is shown, and the button gets the zero-amount label.
                        if(ArithUtil.compareTo(price1,balance)){
                            tvBalanceShow.setText("¥ 0.00");
                            tvBalancePrice.setText("- ¥ "+balance);
                            String s = "¥ "+ ArithUtil.sub(price1,balance) +" 确认支付";
                            SpannableString spannableString=new SpannableString(s);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), s.indexOf("."), s.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvOk.setText(spannableString);
                        }else {
                            tvBalanceShow.setText("¥ "+ ArithUtil.sub(balance,price1));
                            tvBalancePrice.setText("- ¥ "+price1);
                            tvOk.setText(spannableString);
                        }
                    }else {
                        // Turning the balance off restores the full balance display and a
                        // full-price label, and sends use_balance "0".
                        isUserBalance = "0";
                        rlBalance.setVisibility(View.GONE);
                        ivBalanceRight.setImageResource(R.drawable.order_unread);
                        tvBalancePrice.setText("¥ 0.00");
                        tvBalanceShow.setText("¥ "+balance);
                        String s = "¥ "+price1+" 确认支付";
                        SpannableString spannableString = new SpannableString(s);
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.6f)), s.indexOf("."), s.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvOk.setText(spannableString);
                    }
                }else {
                    showToast("暂无可用余额");
                }
                break;

            case R.id.rl_coupon://选择优惠券
                // Opens the coupon picker with request code 1000; onActivityResult checks the
                // result code, not this request code.
                startActivityForResult(new Intent(this, SelectCoupon.class), 1000);
                break;
            case R.id.tv_ok:
                //先判断是否绑定手机号
                String phone = SharedPreferencesUtil.getInstance(this).getString("phone", "");
                if(!TextUtils.isEmpty(phone)){
                    // Guards against submitting before any order data has loaded.
                    if(resultResponse != null || resultResponseChan != null || resultResponseTao != null || resultResponseExercise != null){
                        showProgress();
                        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
                        lists.add(new MyOkHttpUtils.Param("token",mToken));
                        String tvOkText = tvOk.getText().toString();
                        // Takes the amount between the first and the last space of the label, so
                        // "¥ 17.50 确认支付" yields "17.50". z_price is therefore whatever the label
                        // shows, including any balance deduction, and any change to the label's
                        // spacing changes what is sent.
                        String z_price = tvOkText.substring(tvOkText.indexOf(" ")+1,tvOkText.lastIndexOf(" "));
                        //是否使用余额
                        lists.add(new MyOkHttpUtils.Param("use_balance",isUserBalance));
                        lists.add(new MyOkHttpUtils.Param("z_price",z_price));
                        lists.add(new MyOkHttpUtils.Param("veId",vid));

                        // Adds the parameters for each source. A source other than these four
                        // sends only token, use_balance, z_price and veId.
                        switch (source){
                            case "6":
                                lists.add(new MyOkHttpUtils.Param("source","6"));
                                //传输sid服务id
                                lists.add(new MyOkHttpUtils.Param("seId",sid));
                                break;
                            case "4":
                                lists.add(new MyOkHttpUtils.Param("source","4"));
                                //传输服务id、教练id
                                lists.add(new MyOkHttpUtils.Param("coId",cid));
                                lists.add(new MyOkHttpUtils.Param("seId",sid));
                                break;
                            case "3":
                                lists.add(new MyOkHttpUtils.Param("source","3"));
                                //连锁课程
                                lists.add(new MyOkHttpUtils.Param("lsId",resultResponseChan.getLsId()));
                                if("0".equals(isNumber))
                                    lists.add(new MyOkHttpUtils.Param("price",resultResponseChan.getPrice()));
                                else
                                    lists.add(new MyOkHttpUtils.Param("price",resultResponseChan.getY_price()));
                                break;
                            case "2":
                                lists.add(new MyOkHttpUtils.Param("source","2"));
                                lists.add(new MyOkHttpUtils.Param("seId",sid));
                                lists.add(new MyOkHttpUtils.Param("scId",scId));
                                lists.add(new MyOkHttpUtils.Param("time",myTime));
                                break;
                        }
                        // Sends the collected form parameters with action 0. Both callbacks
                        // dismiss the dialog opened by showProgress.
                        MyOkHttpUtils.post("https://www.shop-service.example/api/Order/createOrderiteration", new MyOkHttpUtils.ResultCallback() {
                            @Override
                            public void onSuccess(Object response,int action) {
                                dismissPorcess();
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject((String) response);
                                    String code = jsonObject.getString("code");
                                    LLog.e(code);
                                    // Only codes "200" and "500" are acted on; any other code just
                                    // closes the dialog without a message.
                                    switch (code){
                                        case "200":
                                            // Parses the response a second time to reach "result",
                                            // whose "number" becomes orderid.
                                            JSONObject result = new JSONObject((String) response).getJSONObject("result");
                                            //支付界面
                                            orderid = result.getString("number");
                                            ToastUtils.showToast(context, "订单提交成功");
                                            Intent intent = new Intent(context,PayActivity.class);
                                            intent.putExtra("orderid",orderid);
                                            intent.putExtra("dicard","0");
                                            // seId is taken from the flag 1 bean when one is
                                            // loaded, and is "0" for every other order kind.
                                            if(resultResponse != null){
                                            intent.putExtra("seId",resultResponse.getSeId());
                                            }else {
                                                intent.putExtra("seId","0");
                                            }
                                            startActivity(intent);

                                            break;
                                        case "500":
                                            // Decodes the whole response with Gson into
                                            // FailResultBean and shows its description.
                                            FailResultBean failResultBean = new Gson().fromJson(response.toString(), FailResultBean.class);
                                            ToastUtils.showToast(BuyDaWeiActivity.this, failResultBean.getDescription());
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                dismissPorcess();
                                // Network failure leaves the screen as it was, so the user can tap
                                // the button again.
                                showToast("网络错误...");
                            }
                        }, lists, 0);
                    }else {
                        showToast("生成订单失败，请重试");
                    }
                }else {
                    ToastUtils.showToast(this,"您还没有绑定手机号，请先绑定！");
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("token",mToken);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {//选中的优惠券
            tvCouponPrice.setText(data.getStringExtra("price"));
        }
    }
}
