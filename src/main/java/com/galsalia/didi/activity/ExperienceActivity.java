/*
 * Shows a paged list of experience entries fetched through the presenter, filtered by a type
 * string from the launching intent and by a crowd value. initView reads the stored token and the
 * type, shows the loading layout and wires the back, swipe and scroll listeners. loadData asks the
 * presenter for the current page and crowd, and the raw JSON reply comes back in setViewlData. A
 * reply with code 200 appends parsed entries to newArrayList, which the adapter displays; code
 * 4002 clears the stored login and opens MainActivity. Refresh and the three crowd buttons reset
 * page to 1 and clear the list before requesting again, while load-more increments page so the
 * next reply is appended.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.RecyclerViewAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.ExperienceBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ExprienceModelImpl;
import com.galsalia.didi.mvp.presenter.ExpriencePreImpl;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExperienceActivity extends BaseMVPACtivity<ExpriencePreImpl, ExprienceModelImpl> implements DiDiContract.ExperienceView, OnRefreshListener, OnLoadMoreListener {


    /**
     * Backing list handed to the adapter itself; items are appended per page and cleared on
     * refresh or a crowd change, so the adapter must be notified after each change.
     */
    private List<ExperienceBean.ResultBean.ContentBeanX.ContentBean> newArrayList = new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page number sent as a string; only onRefresh and the crowd buttons set it back to
     * 1.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private String token;
    /**
     * Read from the intent extra "tiyan", sent with every request and passed on to DetailsActivity
     * as the "source" extra.
     */
    private String tiyan_type;
    private LinearLayout rl_all_experience;
    private LinearLayout ll_do_request_experience;
    /**
     * Values that the crowd buttons copy into crowd.
     */
    private String bigPeople = "1";
    private String smallPeople = "2";
    /**
     * Current crowd filter sent by loadData; it starts at "0", the same value the all button
     * restores.
     */
    private String crowd = "0";
    @BindView(R.id.course_back)
    ImageView courseBack;
    @BindView(R.id.course_top_title_tv)
    TextView tiyan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void initView() {
        // Binding must come before the lines below that use courseBack and tiyan, because those
        // fields stay null until then.
        ButterKnife.bind(this);
        // Read once from shared preferences, with an empty string when none is stored, and reused
        // by every later request.
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        tiyan_type = getIntent().getStringExtra("tiyan");
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        rl_all_experience = (LinearLayout) findViewById(R.id.rl_all_experience);
        ll_do_request_experience = (LinearLayout) findViewById(R.id.ll_do_request_experience);
        // The loading layout stays visible and the content layout hidden until the first reply
        // with code 200 swaps them.
        ll_do_request_experience.setVisibility(View.VISIBLE);
        rl_all_experience.setVisibility(View.GONE);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        courseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //滑动列表切换标题
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            View view;
            final Rect currentViewRect = new Rect();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //计算指定位置的View的可见大小，如果只有1像素可见，那么就返回true
                view = linearLayoutManager.getChildAt(0);
                // getLocalVisibleRect is true while any part of child 0 is on screen, so the title
                // is hidden only while position 0 is the first visible item and still partly
                // shown; once, say, position 3 is first, the else branch shows it again.
                if (view != null && view.getLocalVisibleRect(currentViewRect) && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    tiyan.setVisibility(View.GONE);
                } else {
                    tiyan.setVisibility(View.VISIBLE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void loadData() {
        // The reply does not come back here; the presenter delivers it later through setViewlData.
        mPresenter.getExpriencePre(token, tiyan_type, String.valueOf(page), crowd);
    }

    @Override
    public void setViewlData(final String data) {
        // runOnUiThread runs the body at once when already on the UI thread and posts it there
        // otherwise, so view and adapter updates happen on the main thread whichever thread
        // delivered the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout manager and adapter are created on the first reply only; because the
                // adapter wraps newArrayList, later addAll and clear calls appear after
                // notifyDataSetChanged.
                if (recyclerViewAdapter == null) {
                    linearLayoutManager = new LinearLayoutManager(ExperienceActivity.this);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerViewAdapter = new RecyclerViewAdapter(newArrayList, ExperienceActivity.this);
                    recyclerView.setAdapter(recyclerViewAdapter);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ll_do_request_experience.setVisibility(View.GONE);
                        rl_all_experience.setVisibility(View.VISIBLE);
                        String content = jsonObject.getString("result");
                        // nextValue tells whether result is an array or an object: an array is
                        // treated as no more data and only shows a short toast, leaving the list
                        // unchanged, while an object is parsed with Gson from the whole reply.
                        Object result1 = new JSONTokener(content).nextValue();
                        if (result1 instanceof JSONArray) {
                            ToastUtils.showShort(ExperienceActivity.this, "没有更多的数据了");
                        } else if (result1 instanceof JSONObject) {
                            Gson gson = new Gson();
                            ExperienceBean experienceBean = gson.fromJson(data, ExperienceBean.class);
                            List<ExperienceBean.ResultBean.ContentBeanX.ContentBean> content1 = experienceBean.getResult().getContent().getContent();
                            // Appends rather than replaces, so page 2 follows page 1; for example
                            // two pages of 10 entries give a list of 20.
                            newArrayList.addAll(content1);
                            LogUtils.i("ggg", newArrayList.size() + "");
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else if (code == 4002) {
                        // For 4002 the stored token is removed, logging is set to false,
                        // MainActivity is opened and this screen finishes; codes other than 200
                        // and 4002 leave the views as they are.
                        SPUtil.remove(ExperienceActivity.this, "token");
                        SPUtil.put(ExperienceActivity.this, "logging", false);
                        Intent intent = new Intent(ExperienceActivity.this, MainActivity.class);
                        startActivity(intent);
                        ExperienceActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These listeners are set again on every reply, each replacing the last; an item
                // click reads the id from newArrayList at the clicked position.
                recyclerViewAdapter.setOnItemClickLitener(new RecyclerViewAdapter.ExpericeOnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String id = newArrayList.get(position).getId();
                        Intent intent = new Intent(ExperienceActivity.this, DetailsActivity.class);
                        intent.putExtra("source", tiyan_type);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });
                recyclerViewAdapter.setOnDoultClickLitener(new RecyclerViewAdapter.OnDoultExperienceLinter() {
                    @Override
                    public void onItemClick(View view) {
                        // Each crowd button resets to page 1, stores its crowd value, sends the
                        // request, then clears the list so the reply for the new filter starts
                        // from empty.
                        page = 1;
                        crowd = bigPeople;
                        mPresenter.getExpriencePre(token, tiyan_type, String.valueOf(page), crowd);
                        newArrayList.clear();
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                });
                recyclerViewAdapter.setOnYounngerClickLitener(new RecyclerViewAdapter.OnYonggerExperienceLinter() {
                    @Override
                    public void onItemClick(View view) {
                        page = 1;
                        crowd = smallPeople;
                        mPresenter.getExpriencePre(token, tiyan_type, String.valueOf(page), crowd);
                        newArrayList.clear();
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                });
                recyclerViewAdapter.setOnQuanBuClickLitener(new RecyclerViewAdapter.OnQuanButExperienceLinter() {
                    @Override
                    public void onItemClick(View view) {
                        page = 1;
                        crowd = "0";
                        mPresenter.getExpriencePre(token, tiyan_type, String.valueOf(page), crowd);
                        newArrayList.clear();
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // 2秒后隐藏刷新指示
        page = 1;
        // Clearing and notifying before the reload makes old rows vanish at once; the null check
        // covers a refresh that happens before the first reply has created the adapter.
        newArrayList.clear();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
        loadData();
        // The indicator is hidden after a fixed 2000 ms whether or not the reply has arrived.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // 2秒后隐藏加载指示
        page++;
        // Page has just been incremented, so from page 1 this requests page 2 with the current
        // crowd, and its entries are appended to the list.
        loadData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 2000);
    }

}
