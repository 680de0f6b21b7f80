/*
 * Shows a message screen made of a header holding one notice and a list of activity entries, both
 * fetched through the presenter with the stored token. initData chooses among four panels (no
 * network, load failure, loading, content) by network state and leaves the loading panel up while
 * the request runs. The reply arrives in setMineViewlData, which moves to the UI thread and swaps
 * to the content panel, or in setMineViewFaid, which shows the failure panel. Pull-to-refresh
 * waits a fixed delay on a main-thread Handler and then reruns initData, and onResume reruns it
 * too.
 */
package com.galsalia.didi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.InformActivity;
import com.galsalia.didi.activity.MessageDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.MessageAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMvpFragment;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.MessageUserModelImpl;
import com.galsalia.didi.mvp.presenter.MessageUserPreImpl;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.NetWorkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two type arguments are the presenter and model classes given to the base fragment;
 * mPresenter, used in initData, is inherited from it.
 */
public class MessageFragment extends BaseMvpFragment<MessageUserPreImpl, MessageUserModelImpl> implements DiDiContract.MessageUserView {

    @BindView(R.id.mess_title)
    TextView messTitle;
    @BindView(R.id.mess_time)
    TextView messTime;
    @BindView(R.id.mess_details)
    TextView messDetails;
    @BindView(R.id.mess_inform)
    LinearLayout messInform;
    @BindView(R.id.mess_recyc)
    RecyclerView messRecyc;
    @BindView(R.id.rl_all_message)
    RelativeLayout rlAllMessage;
    @BindView(R.id.ll_do_request_message)
    LinearLayout llDoRequestMessage;
    /**
     * Header view attached to messRecyc so it scrolls with the list; it and the three TextViews
     * below are looked up by hand in initLayout, next to the bound fields with the same ids.
     */
    private RecyclerViewHeader heard_message;
    private TextView mess_title, mess_time, mess_details;
    /**
     * Result of the last network check, taken again on every initData call.
     */
    private boolean netWorkAvailable;
    private View no_network;
    private TextView shuaxin_data;
    private View load_data_fail;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bound to the main looper so the delayed refresh runs on the UI thread; onDestroyView empties
     * its queue so no reload fires after the views are gone.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen checks the network again and, when
        // online, requests the data again.
        initData();
    }

    private View rootView;
    Unbinder unbinder;

    @Override
    public void initData() {
        // The offline branch below never calls the presenter.
        netWorkAvailable = NetWorkUtils.isNetWorkAvailable(MyApp.getInstance());
        if (netWorkAvailable) {
            no_network.setVisibility(View.GONE);
            load_data_fail.setVisibility(View.GONE);
            // Only the loading panel stays visible until setMineViewlData or setMineViewFaid swaps
            // panels.
            llDoRequestMessage.setVisibility(View.VISIBLE);
            rlAllMessage.setVisibility(View.GONE);
            // An absent token is read as the empty string and is still sent to the presenter.
            String token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
            mPresenter.getMineUserInfoPre(token);
            //通知详情
            messInform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), InformActivity.class);
                    startActivity(intent);
                }
            });
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                    R.color.colorPrimaryDark);
            //进行刷新操作
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshContent();
                }
            });
            //当有网络 load、无网络界面
        } else {
            load_data_fail.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);
            llDoRequestMessage.setVisibility(View.GONE);
            rlAllMessage.setVisibility(View.GONE);
            // The retry control sits inside the no-network panel; tapping it runs initData again,
            // which checks the network again before choosing a panel.
            shuaxin_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    @Override
    public View initLayout() {
        // rootView survives view recreation, so the layout is inflated only the first time.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.messagefragment, null);
        }
        // A cached root may still be attached to the previous container; it is detached because a
        // view cannot be added to a second parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding repeats on every initLayout call and is undone in onDestroyView, which sets the
        // bound fields to null.
        unbinder = ButterKnife.bind(this, rootView);
        heard_message = (RecyclerViewHeader) rootView.findViewById(R.id.heard_message);
        mess_title = heard_message.findViewById(R.id.mess_title);
        swipeRefreshLayout = rootView.findViewById(R.id.mess_refresh);
        mess_time = heard_message.findViewById(R.id.mess_time);
        mess_details = heard_message.findViewById(R.id.mess_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        messRecyc.setLayoutManager(linearLayoutManager);
        heard_message.attachTo(messRecyc);
        no_network = rootView.findViewById(R.id.no_network);
        View findViewById = rootView.findViewById(R.id.no_network);
        // Looked up inside the no-network view, so this is that panel's own retry control.
        shuaxin_data = findViewById.findViewById(R.id.shuaxin_data);
        load_data_fail = rootView.findViewById(R.id.load_data_fail);
        return rootView;
    }

    @Override
    public void setMineViewlData(final String result) {
        final Activity activity = getActivity();
        // Nothing happens for a null reply or once the fragment has no activity.
        if (result != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // unbind sets this field to null, so a reply that arrives after onDestroyView
                    // returns here without touching any view.
                    if (llDoRequestMessage == null) {
                        return;
                    }
                    // The content panel is shown before parsing, so a reply that fails to parse
                    // still leaves it visible with its earlier text and list.
                    llDoRequestMessage.setVisibility(View.GONE);
                    rlAllMessage.setVisibility(View.VISIBLE);
                    try {
                        LogUtils.e("TAG", result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Code 200 fills the header and list and 4002 logs out; any other code
                        // only leaves the content panel showing.
                        if (code == 200) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // The notice is optional: without a message object the header keeps
                            // whatever text it had.
                            if (result.has("message")) {
                                JSONObject message = result.getJSONObject("message");
                                String content = message.getString("content");
                                String time = message.getString("time");
                                String title = message.getString("title");
                                messTitle.setText(title);
                                messDetails.setText(content);
                                messTime.setText(time);
                            }
                            // The activity array is required; if it is missing, the JSONException
                            // skips the adapter and its click handler.
                            JSONArray activityJsonArry = jsonObject.getJSONObject("result").getJSONArray("activity");
                            // A new adapter is built on every successful reply and replaces the
                            // list's previous contents.
                            MessageAdapter messageAdapter = new MessageAdapter(getActivity(), activityJsonArry);
                            messRecyc.setAdapter(messageAdapter);
                            messageAdapter.setOnItemClickLitener(new MessageAdapter.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position, String url, String title) {
                                    Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                }
                            });
                        } else if (code == 4002) {
                            // Removes the stored token, sets the logging flag false, opens
                            // MainActivity and finishes the host activity.
                            SPUtil.remove(getActivity(), "token");
                            SPUtil.put(getActivity(), "logging", false);
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void setMineViewFaid(String error) {
        // A non-null error hides the other three panels and shows only the failure panel; a null
        // error changes nothing.
        if (error != null) {
            no_network.setVisibility(View.GONE);
            llDoRequestMessage.setVisibility(View.GONE);
            rlAllMessage.setVisibility(View.GONE);
            load_data_fail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending delayed refresh so it cannot run initData against views being
        // destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        swipeRefreshLayout.setRefreshing(false);
        // Sets the bound fields to null, which the null check in setMineViewlData relies on.
        unbinder.unbind();
    }

    // 刷新事件
    private void refreshContent() {
        // The Handler runs on the main thread. The spinner runs a fixed 3000 ms, then
        // data reloads and the spinner stops, whenever the reply comes.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initData only starts the request, so the spinner is stopped on the next line
                // before the reply is shown.
                initData();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);
    }

}
