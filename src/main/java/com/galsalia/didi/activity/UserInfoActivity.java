/*
 * Shows the user's avatar, nickname and mobile number from USER_INFO_DETAILS, fetched again on
 * every resume, and opens the name or phone editor when a row is tapped. The activity stays
 * registered with the default EventBus from onCreate to onDestroy, so a MessageEvent can replace
 * the shown nickname without a reload. A reply with code 4002 removes the stored token, sets
 * "logging" to false and sends the user to MainActivity.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.myself.ChangPhoneActivity;
import com.galsalia.didi.activity.myself.ChangeNameActivity;
import com.galsalia.didi.entity.MessageEvent;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
个人资料：头像、昵称、手机号；昵称和手机号可修改
 */
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate, then written by getUserInfo's reply and by onNameChanged.
     */
    private ImageView userInfoIcon;
    private TextView userInfoName;
    private TextView userInfoPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        userInfoIcon = (ImageView) findViewById(R.id.user_info_icon);
        userInfoName = (TextView) findViewById(R.id.user_info_name);
        userInfoPhone = (TextView) findViewById(R.id.user_info_phone);
        ImageView back = (ImageView) findViewById(R.id.user_info_back);
        RelativeLayout nameRow = (RelativeLayout) findViewById(R.id.rl_user_info_name);
        RelativeLayout phoneRow = (RelativeLayout) findViewById(R.id.rl_user_info_phone);
        back.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        // ChangeNameActivity posts the new nickname.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a changed phone number shows at once.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps the bus from delivering to a destroyed activity or
        // holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN mode runs this on the UI thread whatever thread posted the event, so the view can be
     * set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameChanged(MessageEvent event) {
        userInfoName.setText(event.getMessage());
    }

    private void getUserInfo() {
        String token = (String) SPUtil.get(this, "token", "");
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.USER_INFO_DETAILS, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a toast appears, and the views keep what they last showed.
                ToastUtils.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The callback may run off the UI thread, so the body is read here and the views
                // are changed only inside runOnUiThread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Codes other than 200 and 4002 change nothing on screen.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                String headimgurl = result.getString("headimgurl");
                                userInfoName.setText(result.getString("nickname"));
                                userInfoPhone.setText(result.getString("mobile"));
                                // "0" means no uploaded avatar, as in the personal center.
                                if (headimgurl.equals("0")) {
                                    userInfoIcon.setImageResource(R.mipmap.ggroup);
                                } else {
                                    // A stored path such as "a/1.png" is appended to the server's
                                    // Public folder address before loading, and ggroup is passed
                                    // twice as the fallback image.
                                    GlideImgManager.loadCircleImage2(UserInfoActivity.this,
                                            "http://www.fitclub.example/Public/" + headimgurl, R.mipmap.ggroup, R.mipmap.ggroup, userInfoIcon);
                                }
                            } else if (code == 4002) {
                                // On 4002 the stored session is cleared before MainActivity opens,
                                // so later screens read no token.
                                SPUtil.remove(UserInfoActivity.this, "token");
                                SPUtil.put(UserInfoActivity.this, "logging", false);
                                startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks a field, only prints the
                            // trace, and the screen keeps its earlier values.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The editing screens are started without finishing this one, and onResume fetches the
        // data again when they return.
        switch (v.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            case R.id.rl_user_info_name:
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
            case R.id.rl_user_info_phone:
                startActivity(new Intent(this, ChangPhoneActivity.class));
                break;
        }
    }
}
