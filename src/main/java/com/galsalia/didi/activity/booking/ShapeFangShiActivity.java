/*
 * Shows a share sheet for a detail page. On open it asks SHARE_HAN for the title, text, link and
 * image of the item named by the "type" and "id" extras, and enables the share button when a
 * code-200 reply fills them in. Share hands those four values to a OnekeyShare panel and closes
 * this screen, while cancel or a tap outside just closes it.
 */
package com.galsalia.didi.activity.booking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;

import cn.sharesdk.onekeyshare.OnekeyShare;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
分享方式：从底部弹出，取得分享内容后选择分享
 */
public class ShapeFangShiActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are filled only from a code-200 SHARE_HAN reply, and stay null until then, while the
     * share button is still disabled.
     */
    private String title;
    private String content;
    private String url;
    private String img;
    private TextView shapeShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_fang_shi);
        shapeShare = (TextView) findViewById(R.id.shape_share);
        TextView shapeCancel = (TextView) findViewById(R.id.shape_cancel);
        // A tap on this view closes the screen just as cancel does.
        View shapeOutside = findViewById(R.id.shape_outside);
        shapeShare.setOnClickListener(this);
        shapeCancel.setOnClickListener(this);
        shapeOutside.setOnClickListener(this);
        // Sharing is possible once the page's share text has arrived.
        shapeShare.setEnabled(false);
        // type is the detail page's source (1 experience, 2 course, 3 booking), id its item.
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        String token = (String) SPUtil.get(this, "token", "");
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", type);
        map.put("id", id);
        OkHttp3Utils.doGet(token, DiDiInterFace.SHARE_HAN, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Any other code leaves the share button disabled, so the user can
                            // only cancel.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                title = result.getString("title");
                                content = result.getString("content");
                                url = result.getString("url");
                                img = result.getString("img");
                                shapeShare.setEnabled(true);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shape_share:
                OnekeyShare oks = new OnekeyShare();
                // This makes platform logins go through web authorization instead of an installed
                // client app.
                oks.disableSSOWhenAuthorize();
                oks.setTitle(title);
                // The same link is given both as the title link and as the content link.
                oks.setTitleUrl(url);
                oks.setText(content);
                oks.setImageUrl(img);
                oks.setUrl(url);
                // finish follows show at once, in the same click, so nothing here waits for the
                // panel.
                oks.show(this);
                finish();
                break;
            case R.id.shape_cancel:
            case R.id.shape_outside:
                finish();
                break;
        }
    }
}
