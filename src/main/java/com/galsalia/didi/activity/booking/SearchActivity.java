/*
 * Searches venues by keyword, using the "booking", "lon" and "lat" extras as the request's
 * category and position. A search starts from the search icon or the keyboard's search action. It
 * sends source, page 1, lon, lat and the keyword to HOME_DETAIL. The reply decides whether
 * SearchDetailActivity opens or a "no venues" toast shows, and the cancel text closes the screen.
 */
package com.galsalia.didi.activity.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
场馆搜索：输入关键字，有结果时进入搜索结果页
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etSearch;
    /**
     * The venue category from the caller, sent as "source" and passed on to the results screen.
     */
    private String booking;
    private String lon;
    private String lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        booking = intent.getStringExtra("booking");
        lon = intent.getStringExtra("lon");
        lat = intent.getStringExtra("lat");
        etSearch = (EditText) findViewById(R.id.et_search);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
        TextView tvCancel = (TextView) findViewById(R.id.tv_search_cancel);
        ivSearch.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action lets the
                // editor treat it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                search();
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    /**
     * Sends the keyword with the first page of the venue list. Only a reply with venues opens
     * SearchDetailActivity, which gets the reply, the category and the keyword.
     */
    private void search() {
        final String title = etSearch.getText().toString().trim();
        // Because the text is trimmed first, input of only spaces becomes "" and counts as empty,
        // so no request is sent.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(this, "请输入搜索内容");
            return;
        }
        String token = (String) SPUtil.get(this, "token", "");
        OkHttp3Utils.getInstance();
        // A LinkedHashMap keeps the parameters in the order they are put below.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", booking);
        map.put("page", "1");
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("search", title);
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in the callback, while parsing and starting the next screen
                // happen on the UI thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // "result" is read as text and parsed again so its type can be tested:
                            // text starting with "{" yields a JSONObject and "[]" yields a
                            // JSONArray.
                            Object result = new JSONTokener(jsonObject.getString("result")).nextValue();
                            // An object holds venues; an array means nothing matched.
                            if (result instanceof JSONObject) {
                                Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                                intent.putExtra("result", string);
                                intent.putExtra("booking", booking);
                                intent.putExtra("title", title);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort(SearchActivity.this, "没有搜索到相关场馆");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or has no "result", opens nothing and
                            // shows no message.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
