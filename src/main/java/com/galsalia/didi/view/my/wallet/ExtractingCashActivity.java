/*
 * Collects an account and a real name, posts them with the price and the two extras from the
 * launching Intent to the withdrawal endpoint, and reports the server's reply. onCreate reads the
 * extras first, then initView binds the views, then initDate attaches the submit handler. A "200"
 * code shows the server's description and closes the screen. A "500" code shows it and stays open.
 * Any other code or an unparsable body only dismisses the progress dialog.
 */
package com.galsalia.didi.view.my.wallet;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractingCashActivity extends BaseActivity {

    private EditText et_number;
    private EditText et_name;
    private TextView bt_extracting_crash;
    private Context context;
    /**
     * Price and the two extras below come straight from Intent extras and are null when the
     * launcher omits them.
     */
    private String mPrice;
    private String wolf;
    private String wonder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extracting_cash);
        context = this;
        mPrice = getIntent().getStringExtra("price");
        wonder = getIntent().getStringExtra("wonder");
        wolf = getIntent().getStringExtra("wolf");
        mPrice = getIntent().getStringExtra("price");

        initView();

        initDate();

    }

    /**
     * Binds the inputs and submit view; the back arrow ends the screen with its exit transition.
     */
    private void initView() {
        et_number = (EditText) findViewById(R.id.et_number);
        et_name = (EditText) findViewById(R.id.et_name);
        bt_extracting_crash = (TextView) findViewById(R.id.bt_extracting_crash);
        findViewById(R.id.iv_my_back).setOnClickListener(new View.OnClickListener() {
            // finishAfterTransition exists from API 21, which this annotation records.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
            finishAfterTransition();
            }
        });
    }

    /**
     * Registers the submit handler, which reads the inputs at click time, so edits made before
     * tapping are sent.
     */
    private void initDate() {
        bt_extracting_crash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = et_number.getText().toString();
                String name = et_name.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so a field holding just
                // spaces passes and is sent.
                if (!TextUtils.isEmpty(number)&&!TextUtils.isEmpty(name)){
                    setProcessDialog("加载中,请稍后...");
                    List<MyOkHttpUtils.Param> params = new ArrayList<>();
                    // mToken is not declared in this class and comes from the inherited
                    // BaseActivity state.
                    params.add(new MyOkHttpUtils.Param("token", mToken));
                    params.add(new MyOkHttpUtils.Param("phone", number));
                    params.add(new MyOkHttpUtils.Param("name", name));
                    params.add(new MyOkHttpUtils.Param("price", mPrice));
                    // Concatenating with "" turns a null extra into the text "null", so a missing
                    // wolf is sent as "null"; price is passed as it is.
                    params.add(new MyOkHttpUtils.Param("wolf", wolf+""));
                    params.add(new MyOkHttpUtils.Param("wonder", wonder+""));
                    MyOkHttpUtils.post("https://www.app-server.example/api/person/tixian", new MyOkHttpUtils.ResultCallback() {
                        private String description;

                        @Override
                        public void onSuccess(Object response, int msg) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // The code is read and compared as a string, so a numeric 200 in
                                // the JSON still matches "200".
                                String code = jsonObject.getString("code");
                                if (code.equals("200")){
                                    description = jsonObject.getString("description");
                                    ToastUtils.showToast(context,description);
                                    finish();
                                }else if (code.equals("500")){
                                    description = jsonObject.getString("description");
                                    ToastUtils.showToast(ExtractingCashActivity.this,description);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try/catch so the dialog closes on every success
                            // path, including a JSONException or an unhandled code.
                            dismissPorcess();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // A network failure only closes the dialog; no message is shown to the
                            // user.
                            dismissPorcess();
                        }
                    }, params,0);
                }else {
                    // Either field empty: no request is made, only a prompt to fill in both.
                    ToastUtils.showToast(ExtractingCashActivity.this,"请填写支付宝账号和真实姓名");
                }
            }
        });
    }
}
