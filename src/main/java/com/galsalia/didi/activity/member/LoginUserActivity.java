/*
 * Collects the password for the phone number passed in the "login_phone" extra, posts both to the
 * login endpoint and routes the user by the response code. onCreate reads the extra and wires
 * views and listeners in UserLoginPassWord, then stores the window's decor view, which onStart
 * later uses to hide the system bars when a navigation bar is detected. The login button is
 * enabled only while the password field has text, and the check box toggles whether that text is
 * masked. Changes to the hint text from the network reply are posted back with runOnUiThread.
 */
package com.galsalia.didi.activity.member;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//登录
public class LoginUserActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText login_text;
    private ImageView img_back;
    private Button login_btn;
    private TextView findPass;
    private CheckBox checkBox;
    /**
     * Phone number supplied by the calling screen under "login_phone"; it is sent unchanged as the
     * "mobile" parameter and forwarded to registration on code 10014.
     */
    private String login_phone;
    /**
     * Single status line reused for the input rule, network errors and login failures.
     */
    private TextView hint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        //获取手机号数据
        login_phone = getIntent().getStringExtra("login_phone");
        // Must run after setContentView, since it looks up every view by id.
        UserLoginPassWord();
        //获取当前屏幕
        decorView = getWindow().getDecorView();

    }


    public void UserLoginPassWord() {
        hint = (TextView) findViewById(R.id.hint);
        img_back = (ImageView) findViewById(R.id.login_back);
        login_text = (EditText) findViewById(R.id.login_password);
        login_btn = (Button) findViewById(R.id.login_btn);
        findPass = (TextView) findViewById(R.id.wangji_pass);
        checkBox = (CheckBox) findViewById(R.id.cbDisplayPassword);
        // Runs on each edit: a non-empty password enables the button with the shape_ok background,
        // while an empty one disables it, switches to shape_dis and restores the input rule in the
        // hint, so earlier error text stays until the field is cleared.
        login_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (login_text.getText().length() > 0 && !TextUtils.isEmpty(login_text.getText().toString())) {
                    login_btn.setEnabled(true);
                    login_btn.setBackgroundResource(R.drawable.shape_ok);
                } else if (TextUtils.isEmpty(login_text.getText().toString())) {
                    login_btn.setEnabled(false);
                    login_btn.setBackgroundResource(R.drawable.shape_dis);
                    hint.setText("6-16位字母或者数字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加监听
        img_back.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        findPass.setOnClickListener(this);
        // isHidden is simply the checked state, so a checked box shows the password as plain text
        // and an unchecked box masks it again.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isHidden) {

                if (isHidden) {
                    // 如果选中，显示密码
                    login_text.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    // 否则隐藏密码
                    login_text.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Forces a redraw with the new transformation; the cursor is then moved to the end
                // of the existing text so typing continues after the last character.
                login_text.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = login_text.getText();
                // Selection can only be set on a Spannable; for any other text the cursor is left
                // where it is.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back opens MainActivity without finishing this screen, so this one stays on the back
            // stack beneath it.
            case R.id.login_back:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                break;
            case R.id.login_btn:
                //获取输入的密码
                String pwd = login_text.getText().toString();
                //获取OKHttp对象
                OkHttp3Utils.getInstance();
                //设置请求参数
                Map<String, String> map = new HashMap<>();
                // The request carries only the phone from the intent and the raw password, with no
                // local length or character check.
                map.put("mobile", login_phone);
                map.put("pwd", pwd);
                // The reply is handled in this callback; hint updates are wrapped in runOnUiThread
                // so the view is changed on the main thread.
                OkHttp3Utils.doPost(DiDiInterFace.LOGIN, map, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hint.setText("网络异常，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //获取请求到的json数据
                        String string = response.body().string();
                        try {
                            //获取json对象
                            JSONObject jsonObject = new JSONObject(string);
                            //获取code
                            String code = jsonObject.getString("code");
                            // Codes are compared as strings: 10016 shows the failure hint, 200
                            // completes the login, 10014 redirects to registration, and any other
                            // code is ignored.
                            if (code.equals("10016")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hint.setText("登录失败，请检查手机号或者密码");
                                    }
                                });
                            } else if (code.equals("200")) {
                                //获取到token
                                String token = jsonObject.getJSONObject("result").getString("token");
                                //将token保存sp
                                SPUtil.put(MyApp.getInstance(), "token", token);
                                //页面跳转  跳转到主页面
                                Intent intent = new Intent(LoginUserActivity.this, ShowContentActivity.class);
                                // On code 200 the token from result.token is saved under "token"
                                // before the main content screen opens, "welcome" is set to true,
                                // and finish removes this screen from the back stack.
                                startActivity(intent);
                                SPUtil.put(LoginUserActivity.this, "welcome", true);
                                finish();
                            }else if(code.equals("10014")){
                                // Registration receives the same number under the "phone" key, and
                                // this screen finishes so back does not return to the password
                                // step.
                                Intent intent = new Intent(LoginUserActivity.this, RegisterUserActivity.class);
                                intent.putExtra("phone", login_phone);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


                break;
            // The forgotten-password screen opens without being given the phone number.
            case R.id.wangji_pass:
                Intent intent = new Intent(this, FindPassWordActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Flags applied by init: the LAYOUT_* flags let content lay out as if the bars were hidden,
     * HIDE_NAVIGATION and FULLSCREEN hide both bars, and IMMERSIVE_STICKY lets a swipe show them
     * briefly without clearing the flags.
     */
    private static final int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Assigned in onCreate after the views are set up; onStart, which follows onCreate, relies on
     * it being non-null.
     */
    private View decorView;

    /**
     * 判断是否有虚拟导航键， 如果有就隐藏
     */
    @Override
    protected void onStart() {
        // Applied on every start rather than once in onCreate, so returning to this screen from
        // another activity reapplies the flags.
        init();      //隐藏底部虚拟按键
        super.onStart();
    }


    /**
     * Acts only on API 19 and above, where IMMERSIVE_STICKY exists, and only when a navigation bar
     * is detected; otherwise the bars are left as they are.
     */
    private void init() {
        // 4.4以上全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //判断是否有虚拟导航键
            if (checkDeviceHasNavigationBar()) {
                //隐藏底部虚拟按键
                decorView.setSystemUiVisibility(flag);
            }
        }
    }

    //判断是否有虚拟nav的反射方法
    public boolean checkDeviceHasNavigationBar() {
        // Starts from the framework resource config_showNavigationBar, and stays false if that
        // resource id is not found.
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // The SystemProperties class is reached by reflection; a qemu.hw.mainkeys value of "1"
            // forces false and "0" forces true, while any other value, or any exception during the
            // lookup, keeps the resource result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }


}
