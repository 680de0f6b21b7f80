/*
 * Refund request screen for one order. onCreate reads the order number and list position, then
 * posts the token and number to scheList. A code "200" reply fills the number, title and content
 * views and stores result and payway, which gate the later submit. Submit requires loaded details,
 * rejects vs_id "5", ignores repeat taps within one second, and requires a reason. It then posts
 * to one of three refund endpoints chosen by payway. A successful refund returns result code 100
 * with the position and finishes.
 */
package com.galsalia.didi.view.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.presenter.bean.RefundingMoneyBean;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundingMoneyActivity extends BaseActivity {
    private ImageButton iv_my_back;
    private TextView ttilename;
    private TextView tvClearoverNumber;
    private TextView tvClearoverStyle;
    private TextView tvClearoverDetital;
    private TextView tvChange;
    private TextView tvPressWrong;
    private EditText etInput;
    private String number;
    private String inPut;
    /**
     * Stays null until scheList answers with code "200". Submit checks it first.
     */
    private RefundingMoneyBean.ResultBean result;
    private String resultNumber;
    private Context context;
    /**
     * Time in milliseconds of the last submit that passed the throttle. It starts at 0, so the
     * first tap always passes.
     */
    private long timeRange;
    /**
     * Selects the refund endpoint: "1", "2" and "4" each have their own, and other values are
     * refused.
     */
    private String payway;
    /**
     * Defaults to -1 and is echoed back in the result intent.
     */
    private int position;
    /**
     * The result code set on a successful refund.
     */
    private final int REFUNDS_RESULT_CODE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunding_money);
        // Kept so toasts inside the anonymous callbacks have a Context, since this there refers to
        // the callback.
        context = this;
        number = getIntent().getStringExtra("number");
        position = getIntent().getIntExtra("position", -1);
        tvClearoverNumber = (TextView) findViewById(R.id.tv_clearover_number);
        tvClearoverStyle = (TextView) findViewById(R.id.tv_clearover_style);
        tvClearoverDetital = (TextView) findViewById(R.id.tv_clearover_detital);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvPressWrong = (TextView) findViewById(R.id.tv_press_wrong);
        ttilename = (TextView) findViewById(R.id.tv_title_name);
        iv_my_back = (ImageButton) findViewById(R.id.iv_my_back);
        setImageButton(iv_my_back);
        ttilename.setText("退款");
        etInput = (EditText) findViewById(R.id.et_input);
        tvChange.setOnClickListener(this);
        tvPressWrong.setOnClickListener(this);
        findViewById(R.id.bt_refunding_commit).setOnClickListener(this);
        final List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", mToken));
        list.add(new MyOkHttpUtils.Param("number", number));
        // Both callbacks dismiss this dialog.
        setProcessDialog("加载中...");
        MyOkHttpUtils.post("https://www.service-host.example/api/Order/scheList", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                dismissPorcess();
                try {
                    // The code is read with JSONObject before mapping to the bean. A non-200 reply
                    // leaves result null with no toast. A malformed reply throws JSONException,
                    // which is caught and printed, also leaving result null, so submit later
                    // reports the order as not loaded.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        RefundingMoneyBean moneyBean = gson.fromJson(response.toString(), RefundingMoneyBean.class);
                        result = moneyBean.getResult();
                        resultNumber = result.getNumber();
                        // Each view is written only when its value is non-empty, so the layout's
                        // own text remains otherwise.
                        if (!TextUtils.isEmpty(resultNumber)) {
                            tvClearoverNumber.setText("订单号：" + resultNumber);
                        }
                        if (!TextUtils.isEmpty(result.getTitle())) {
                            tvClearoverStyle.setText(result.getTitle());
                        }
                        if (!TextUtils.isEmpty(result.getContent())) {
                            tvClearoverDetital.setText(result.getContent());
                        }
                       payway=result.getPayway();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e) {
                dismissPorcess();
                ToastUtils.showToast(context, "加载失败, 请检查网络");
            }
        }, list, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Preset reasons replace whatever is already in the field.
            case R.id.tv_change:
                etInput.setText("行程有变");
                break;
            case R.id.tv_press_wrong:
                etInput.setText("买错了");
                break;
            case R.id.bt_refunding_commit:
                // Covers a load that failed, was rejected, or has not returned yet.
                if (result == null) {
                    showToast("订单信息未加载");
                    break;
                }
                // Checked before the dialog is shown, so this exit has nothing to dismiss.
                if("5".equals(result.getVs_id())){
                    //免费单课不能退款
                    showToast("免费单课不能退款");
                    break;
                }
                // The dialog is shown before the throttle check, so the throttle exit must dismiss
                // it again.
                setProcessDialog("加载中...");
                // Example: a tap at 10,000 ms stores 10,000. A tap at 10,600 ms is 600 ms later
                // and is dropped. A tap at 11,200 ms passes and stores 11,200. The stamp is
                // updated before the reason is checked, so a tap with an empty reason also starts
                // a new window.
                if (System.currentTimeMillis() - timeRange < 1000) {
                    dismissPorcess();
                    return;
                } else {
                    timeRange = System.currentTimeMillis();
                }
                inPut = etInput.getText().toString().trim();
                // All three refund endpoints receive the same token, number and reason.
                final List<MyOkHttpUtils.Param> params = new ArrayList<>();
                params.add(new MyOkHttpUtils.Param("token", mToken));
                params.add(new MyOkHttpUtils.Param("number", number));
                params.add(new MyOkHttpUtils.Param("reason", inPut));
                if (!(TextUtils.isEmpty(inPut))) {
                    // Maps payway "1" to person_tuikuan, "2" to ordertuikuan and "4" to
                    // returnbalance. Each has an identical reply handler.
                    switch (payway){
                        case "1":
                            MyOkHttpUtils.post("https://www.service-host.example/api/Person/person_tuikuan",new MyOkHttpUtils.ResultCallback() {
                                @Override
                                public void onSuccess(Object response, int action) {
                                    dismissPorcess();
                                    // Both outcomes are read through FailResultBean. Code "200"
                                    // reports success and closes the screen. Otherwise the
                                    // server's description is shown and the screen stays open for
                                    // another try.
                                    FailResultBean failResultBean = new Gson().fromJson(response.toString(), FailResultBean.class);
                                    if ("200".equals(failResultBean.getCode())){
                                        ToastUtils.showToast(context, "提交成功");
                                        // putExtra modifies the launching intent and returns it,
                                        // so the caller receives its own extras plus the position.
                                        setResult(REFUNDS_RESULT_CODE,getIntent().putExtra("position",position));
                                        finish();
                                    }else {
                                        ToastUtils.showToast(context, failResultBean.getDescription());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    // On a network failure the screen stays open with the typed
                                    // reason intact.
                                    dismissPorcess();
                                    ToastUtils.showToast(context, "提交失败, 请检查网络");

                                }
                            },params,0);
                            break;
                        case "2":
                            MyOkHttpUtils.post("https://www.service-host.example/api/Order/ordertuikuan",new MyOkHttpUtils.ResultCallback() {
                                @Override
                                public void onSuccess(Object response, int action) {
                                    dismissPorcess();
                                    FailResultBean failResultBean = new Gson().fromJson(response.toString(), FailResultBean.class);
                                    if ("200".equals(failResultBean.getCode())){
                                        ToastUtils.showToast(context, "提交成功");
                                        setResult(REFUNDS_RESULT_CODE,getIntent().putExtra("position",position));
                                        finish();
                                    }else {
                                        ToastUtils.showToast(context, failResultBean.getDescription());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    dismissPorcess();
                                    ToastUtils.showToast(context, "提交失败, 请检查网络");
                                }
                            },params,0);
                            break;
                        case "4":
                            MyOkHttpUtils.post("https://www.service-host.example/api/Order/returnbalance",new MyOkHttpUtils.ResultCallback() {
                                @Override
                                public void onSuccess(Object response, int action) {
                                    dismissPorcess();
                                    FailResultBean failResultBean = new Gson().fromJson(response.toString(), FailResultBean.class);
                                    if ("200".equals(failResultBean.getCode())){
                                        ToastUtils.showToast(context, "提交成功");
                                        setResult(REFUNDS_RESULT_CODE,getIntent().putExtra("position",position));
                                        finish();
                                    }else {
                                        ToastUtils.showToast(context, failResultBean.getDescription());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    dismissPorcess();
                                    ToastUtils.showToast(context, "提交失败, 请检查网络");
                                }
                            },params,0);
                            break;
                         // Any other payway, including an unexpected code, dismisses the dialog
                         // and refuses the refund.
                         default:
                             dismissPorcess();
                             showToast("该订单支付方式有误，无法退款");

                            break;
                    }

                } else {
                    // A blank or whitespace-only reason stops here after the dialog was shown, so
                    // it is dismissed.
                    dismissPorcess();
                    ToastUtils.showToast(context, "请填写退款原因");
                }
                break;
            default:
                break;
        }
    }
}
