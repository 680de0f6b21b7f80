/*
 * Lets the user change their nickname. Pressing xiugai checks the text, posts it with the stored
 * token to CHANG_USER_INFO, and on code "200" publishes the new name through EventBus as a
 * MessageEvent, then closes. Empty or wrongly sized names, network failures and a "4001" reply are
 * shown as long toasts centred on screen; for "4001" the toast shows the server's "descriptions"
 * text. The OkHttp callbacks run on a worker thread, so toasts are posted through runOnUiThread.
 */
package com.galsalia.didi.activity.myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsalia.didi.R;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.custom.EditTextWithDel;
import com.galsalia.didi.entity.MessageEvent;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameActivity extends AppCompatActivity {
    @BindView(R.id.name_back)
    ImageView nameBack;
    @BindView(R.id.name)
    EditTextWithDel name;
    @BindView(R.id.xiugai)
    TextView xiugai;
    private View view;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        view = getWindow().getDecorView();
        // Token read through the application instance; "" if none was saved.
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        ButterKnife.bind(this);
    }


    /**
     * R.id.name is listed but has no case, so a tap on the text field reaches the switch and does
     * nothing.
     */
    @OnClick({R.id.name_back, R.id.name, R.id.xiugai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_back:
                finish();
                break;
            case R.id.xiugai:

                // Final so the network callback can publish the same string on success.
                final String string = name.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    final Toast toast = Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Accepts 2 to 30 characters inclusive, counted in UTF-16 chars. Example: "a"
                    // has length 1 and is rejected, "ab" is sent, and a 31-character name is
                    // rejected.
                    int length = string.length();
                    if (length<2||length>30) {
                        final Toast toast = Toast.makeText(getApplicationContext(), "昵称太短了 请输入2-30个字符", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else {
                        //确认当前输入的符合标准
                        OkHttp3Utils.getInstance();
                        Map<String, String> map = new HashMap<>();
                        map.put("nickName", string);
                        // Only the "nickName" key is sent; the token is passed through this doPost
                        // overload.
                        OkHttp3Utils.doPost(token, DiDiInterFace.CHANG_USER_INFO, map, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Toast toast = Toast.makeText(getApplicationContext(), "网络错误，请稍后重试", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Read once on the worker thread; every later step works on this
                                // string.
                                String s = response.body().string();
                                try {
                                    JSONObject jsonObject1 = new JSONObject(s);
                                    String code = jsonObject1.getString("code");
                                    if (code.equals("200")) {
                                        // Subscribers receive the new nickname from this event;
                                        // the screen then closes with no toast.
                                        EventBus.getDefault().post(new MessageEvent(string));

                                        finish();
                                    } else if (code.equals("4001")) {
                                        // The server message is read before switching threads, so
                                        // the runnable only displays it.
                                        final String descriptions = jsonObject1.getString("descriptions");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final Toast toast = Toast.makeText(getApplicationContext(), descriptions, Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    // Other codes and bad JSON give the user no feedback; the
                                    // screen stays open.
                                    e.printStackTrace();
                                }
                            }
                        });

                    }



                }
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus change with the decor view cached in onCreate.
        HideStatisBaoUtils.init(this, view);
    }
}
