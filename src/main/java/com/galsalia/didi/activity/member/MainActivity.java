/*
 * Takes a phone number, inserts spaces as it is typed, and on the next button validates it and
 * passes it to the presenter for verification. getLayoutId, initView and loadData override hooks
 * of BaseMVPACtivity, from which mPresenter is inherited. setData receives the VerifyBean for the
 * number and picks the next screen by its code, forwarding the number stored by the click handler.
 * The back control clears the saved token and login flag before returning to the welcome guide.
 */
package com.galsalia.didi.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.LianXiActivity;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.VerifyBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.PhoneModelImpl;
import com.galsalia.didi.mvp.presenter.PhonePresenterImpl;
import com.galsalia.didi.utils.PhoneCheckUtil;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;

public class MainActivity extends BaseMVPACtivity<PhonePresenterImpl, PhoneModelImpl>
        implements View.OnClickListener, DiDiContract.PhoneView {


    /**
     * Set in beforeTextChanged when exactly one character is about to be inserted;
     * afterTextChanged adds a space only while it is true, so deleting or pasting several
     * characters never inserts spaces.
     */
    private boolean isAdd;
    private Button next_login;
    private EditText fixedEditText;
    private TextView mProtocol;
    /**
     * Space-free number from the last next-button click; setData forwards it, so it is set before
     * any verification result is handled.
     */
    private String phone;


    /**
     * Left empty: nothing is requested until the user submits a number.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_main;
    }


    @Override
    protected void initView() {
        mProtocol = (TextView) findViewById(R.id.fuwu_text);
        // Called right after mProtocol is found, so it underlines the layout's original text.
        toProtocol();
        //下一步
        next_login = (Button) findViewById(R.id.next_btn);
        fixedEditText = (EditText) findViewById(R.id.phone);
        //设置监听
        next_login.setOnClickListener(this);
        fixedEditText.setOnClickListener(this);
        mProtocol.setOnClickListener(this);


        fixedEditText.addTextChangedListener(new TextWatcher() {
            //添加空格
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after is the number of new characters replacing count old ones, so 1 means a
                // single typed character.
                if (after == 1) {
                    isAdd = true;
                } else
                    isAdd = false;
            }

            //设置登录按钮是否可以点击
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the next button whenever the field has any text; whether it is a valid
                // number is checked only on click.
                if (fixedEditText.getText().length() > 0 && !TextUtils.isEmpty(fixedEditText.getText().toString())) {
                    next_login.setEnabled(true);
                    next_login.setBackgroundResource(R.drawable.shape_ok);
                } else if (TextUtils.isEmpty(fixedEditText.getText().toString())) {
                    next_login.setEnabled(false);
                    next_login.setBackgroundResource(R.drawable.shape_dis);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isAdd) {
                    if (fixedEditText != null) {
                        String str = s.toString();
                        if (!str.endsWith(" ")) {
                            int length = s.length();
                            // Trace: typing 1, 3, 8 gives length 3, so "138 " is set; four more
                            // digits make "138 1234" of length 8 and "138 1234 " is set, giving
                            // 3-4-4 grouping. The setText call re-enters the watcher with after
                            // equal to the whole new length, so isAdd turns false and no second
                            // space is added, and setSelection keeps the cursor at the end.
                            if (length == 3 || length == 8) {
                                str = str + " ";
                                fixedEditText.setText(str);
                                fixedEditText.setSelection(str.length());
                            }
                        }
                    }

                }
            }
        });

        //添加登录返回按钮，将token删除，重置logging状态
        findViewById(R.id.main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out here removes the stored token and sets "logging" to false, then
                // finishes so back does not return to this screen.
                SPUtil.remove(MainActivity.this,"token");
                SPUtil.put(MainActivity.this, "logging",false);
                Intent intent = new Intent(MainActivity.this, WelcomeGuideActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
            }
        });
    }

    private void toProtocol() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mProtocol.getText().toString());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines characters 13 to 16 of the layout text, the end index 17 being exclusive; the
        // text must be at least 17 characters long or setSpan throws.
        stringBuilder.setSpan(underlineSpan, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocol.setText(stringBuilder);
    }


    //按钮点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.main_back:
                startActivity(new Intent(this,WelcomeGuideActivity.class));
                break;
            case R.id.next_btn:
                // Spaces added by the watcher are stripped before PhoneCheckUtil.isMobile checks
                // the number; only a valid number reaches the presenter, otherwise a short toast
                // reports the bad format.
                phone = fixedEditText.getText().toString().replaceAll(" ", "");
                //判断手机号是否合法
                phone = fixedEditText.getText().toString().replaceAll(" ", "");
                if (PhoneCheckUtil.isMobile(phone)) {
                    mPresenter.loadData(phone);
                } else
                    ToastUtils.showShort(MyApp.getInstance(), "手机号码格式不正确");
                break;

            case R.id.fuwu_text:
                Intent intent = new Intent(MainActivity.this, LianXiActivity.class);
                startActivity(intent);
                break;

        }
    }


    //实现接口方法  获取的数据
    @Override
    public void setData(VerifyBean verifyBean) {

        String code = verifyBean.getCode();

        // Codes 10011, 10013 and 10014 open registration with the number under "phone" and keep
        // this screen; 10012 opens the password login under "login_phone", the key
        // LoginUserActivity reads, and finishes this one; 50010 only shows a toast; other codes do
        // nothing.
        if (code.equals("10011")) {
            //进入注册页面
            Intent intent = new Intent(this, RegisterUserActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);

        } else if (code.equals("10012")) {
            //进入密码登录页面
            Intent intent = new Intent(this, LoginUserActivity.class);
            intent.putExtra("login_phone", phone);
            startActivity(intent);
            finish();
        } else if (code.equals("50010")) {
            ToastUtils.showShort(MyApp.getInstance(), "今日发送验证码次数已达上限");
        } else if (code.equals("10014")) {
            //跳转到注册页面
            Intent intent = new Intent(this, RegisterUserActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);

        } else if (code.equals("10013")) {
            //跳转到注册页面
            Intent intent = new Intent(this, RegisterUserActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
