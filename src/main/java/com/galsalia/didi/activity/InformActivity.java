/*
 * Fetches a JSON list for the stored token and shows it in a list with a footer row, or shows an
 * empty-state layout instead. initView binds the views and shows the loading layout, and loadData
 * passes the token to the presenter, whose reply arrives in setSystemInforlData. That method swaps
 * the loading layout for the content layout. On code 200 it shows either the empty state or the
 * list backed by the result array. On 4002 it clears the stored login and opens MainActivity.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.SystemInfomAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.custom.XCRecyclerView;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.SystemInformModelImpl;
import com.galsalia.didi.mvp.presenter.SystemInformPreImpl;
import com.galsalia.didi.utils.SPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformActivity extends BaseMVPACtivity<SystemInformPreImpl, SystemInformModelImpl> implements DiDiContract.SystemInforView {

    @BindView(R.id.inform_back)
    ImageView informBack;
    @BindView(R.id.didi_infoform_recyc)
    XCRecyclerView didiInfoformRecyc;
    @BindView(R.id.null_inform_mess)
    LinearLayout nullInformMess;
    @BindView(R.id.relat)
    RelativeLayout relat;
    @BindView(R.id.rl_all_inform)
    RelativeLayout rlAllInform;
    @BindView(R.id.ll_do_request_inform)
    LinearLayout llDoRequestInform;
    private SystemInfomAdapter adapter;
    private LayoutInflater inflater;
    private RelativeLayout footView;
    private View mHeaderView;
    private View mFooterView;

    @Override
    protected void loadData() {
        // The token is read from preferences on every load, with an empty string when none is
        // stored.
        String token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        mPresenter.getSystemInforPre(token);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inform;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        informBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llDoRequestInform.setVisibility(View.VISIBLE);
        rlAllInform.setVisibility(View.GONE);
    }


    @Override
    public void setSystemInforlData(final String na) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // A null reply is ignored and the loading layout stays visible; any non-null
                    // reply hides it, even one whose code is neither 200 nor 4002.
                    if (na != null) {
                        llDoRequestInform.setVisibility(View.GONE);
                        rlAllInform.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(na);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // getJSONArray throws when result is absent or not an array, which
                            // ends in the catch and shows the empty-state layout.
                            JSONArray result = jsonObject.getJSONArray("result");
                            if (result.length() == 0) {
                                nullInformMess.setVisibility(View.VISIBLE);
                                didiInfoformRecyc.setVisibility(View.GONE);
                            } else {
                                nullInformMess.setVisibility(View.GONE);
                                didiInfoformRecyc.setVisibility(View.VISIBLE);
                                // A new layout manager, adapter and footer view are created for
                                // each reply that has entries; the adapter receives the JSONArray
                                // directly.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InformActivity.this);
                                didiInfoformRecyc.setLayoutManager(linearLayoutManager);
                                adapter = new SystemInfomAdapter(InformActivity.this, result);
                                mFooterView = LayoutInflater.from(InformActivity.this).inflate(R.layout.listview_footer, didiInfoformRecyc, false);
                                didiInfoformRecyc.addFooterView(mFooterView);
                                didiInfoformRecyc.setAdapter(adapter);
                            }
                        } else if (code==4002){
                            SPUtil.remove(InformActivity.this,"token");
                            SPUtil.put(InformActivity.this, "logging", false);
                            Intent intent = new Intent(InformActivity.this, MainActivity.class);
                            startActivity(intent);
                            InformActivity.this.finish();
                        }

                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed falls back to the empty-state layout rather
                    // than leaving a blank list on screen.
                    nullInformMess.setVisibility(View.VISIBLE);
                    didiInfoformRecyc.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
