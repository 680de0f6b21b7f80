/*
 * Shows a paged list of course entries for the course and cid passed in the Intent, and reloads or
 * extends it with swipe gestures. initView reads the saved token and the Intent extras, then
 * loadData asks the presenter for the current page. The reply comes back through setClassData,
 * which parses the JSON on the UI thread, appends entries to valueList and builds the adapter
 * once. onRefresh and onLoadMore change the shared page counter before calling loadData again. All
 * paths share valueList, the list handed to the adapter when it is built.
 */
package com.galsalia.didi.activity.course;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.ClassDetailsAdapter;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.ClassDetailsBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.ClassDetailsModelImpl;
import com.galsalia.didi.mvp.presenter.ClassDetailsPreImpl;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 课堂详情
 */
public class CourseDetailsActivity extends BaseMVPACtivity<ClassDetailsPreImpl, ClassDetailsModelImpl> implements
        DiDiContract.ClassDetailsView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.class_details_back)
    ImageView classDetailsBack;
    @BindView(R.id.class_details_top_title_tv)
    TextView classDetailsTopTitleTv;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.rl_all_look_course)
    LinearLayout rlAllLookCourse;
    @BindView(R.id.ll_do_request_look_course)
    LinearLayout llDoRequestLookCourse;

    private String token;
    private String cid;
    private String source;
    /**
     * Page number sent as a string with each request. It starts at 1, onRefresh resets it to 1,
     * and onLoadMore raises it by one before the request goes out.
     */
    int page = 1;
    private ClassDetailsBean classDetailsBean;
    private LinearLayoutManager linearLayoutManager;
    private ClassDetailsAdapter classDetailsAdapter;
    /**
     * Set once the scroll listener is attached, so later responses do not add more listeners to
     * swipeTarget that would each repeat the title toggling.
     */
    private boolean scrollListenerAdded;
    /**
     * Holds entries across pages. Each code 200 reply whose result is an object appends to it, and
     * only onRefresh clears it.
     */
    private List<ClassDetailsBean.ResultBean.ContentBeanX.ContentBean.ValueBean> valueList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The loading layout stays up and the content layout stays hidden until a code 200 reply
        // swaps them.
        llDoRequestLookCourse.setVisibility(View.VISIBLE);
        rlAllLookCourse.setVisibility(View.GONE);
        classDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        Intent intent = getIntent();
        // Falls back to an empty string when no token has been saved.
        token = (String) SPUtil.get(this, "token", "");
        source = intent.getStringExtra("course");
        cid = intent.getStringExtra("cid");
        LogUtils.e("TAG---", token + "---" + source + "---" + cid);
    }

    @Override
    protected void loadData() {
        // Asks for the page held in page for this source and cid; the answer arrives in
        // setClassData.
        mPresenter.getClassPre(token, source, cid, String.valueOf(page));
    }

    /**
     * 课堂数据请求返回
     */
    @Override
    public void setClassData(final String resultString) {
        // All handling runs on the UI thread, since every branch changes views or starts
        // activities.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        llDoRequestLookCourse.setVisibility(View.GONE);
                        rlAllLookCourse.setVisibility(View.VISIBLE);
                        // result is re-tokenized so that its JSON type picks the branch. An array
                        // only shows the no-more-data toast and leaves valueList as it was; an
                        // object carries the entries.
                        Object result = new JSONTokener(jsonObject.getString("result")).nextValue();
                        if (result instanceof JSONArray) {
                            ToastUtils.showShort(CourseDetailsActivity.this, "没有更多的数据了");
                        } else if (result instanceof JSONObject) {
                            Gson gson = new Gson();
                            // The whole response, not just result, is mapped onto
                            // ClassDetailsBean. Both the title and the entries come from the first
                            // element of the inner content list.
                            classDetailsBean = gson.fromJson(resultString, ClassDetailsBean.class);
                            classDetailsTopTitleTv.setText(classDetailsBean.getResult().getContent().getContent().get(0).getName());//设置标题
                            List<ClassDetailsBean.ResultBean.ContentBeanX.ContentBean.ValueBean> value = classDetailsBean.getResult().getContent().getContent().get(0).getValue();
                            // Entries are appended, not replaced, so pages add up: after pages 1
                            // and 2 with 10 entries each, valueList holds 20.
                            valueList.addAll(value);
                            LogUtils.i("ggg", "" + valueList.size());
                            if (classDetailsAdapter != null) {
                                classDetailsAdapter.notifyDataSetChanged();  //刷新适配器
                            }
                        }

                        // The layout manager and adapter are built only on the first code 200
                        // reply; later replies only notify the existing adapter.
                        if (classDetailsAdapter == null) {
                            linearLayoutManager = new LinearLayoutManager(CourseDetailsActivity.this);
                            swipeTarget.setLayoutManager(linearLayoutManager);
                            classDetailsAdapter = new ClassDetailsAdapter(CourseDetailsActivity.this, classDetailsBean, valueList);
                            swipeTarget.setAdapter(classDetailsAdapter);
                        }
                    } else if (code == 4002) {
                        // On code 4002 the saved token is removed, logging is set to false,
                        // MainActivity is opened and this screen closes.
                        SPUtil.remove(CourseDetailsActivity.this, "token");
                        SPUtil.put(CourseDetailsActivity.this, "logging", false);
                        Intent intent = new Intent(CourseDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // No adapter exists yet if the code was not 200 or parsing threw before it was
                // built, so no listeners are attached.
                if (classDetailsAdapter == null) {
                    return;
                }
                // The click listener is set again on every reply. A click reads the id at the
                // clicked position of valueList and opens DetailsActivity with source "2" and that
                // id.
                classDetailsAdapter.setOnItemClickLitener(new ClassDetailsAdapter.OnClassItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String valueId = valueList.get(position).getId();
                        Intent intent = new Intent(CourseDetailsActivity.this, DetailsActivity.class);
                        intent.putExtra("source", "2");
                        intent.putExtra("id", valueId);
                        startActivity(intent);

                    }
                });
                if (scrollListenerAdded) {
                    return;
                }
                scrollListenerAdded = true;
                swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() { //recyclerView滑动监听
                    View view;
                    final Rect currentViewRect = new Rect();

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The top title is hidden while item 0 is the first visible item and its
                        // first attached child still has a visible area, and it is shown again
                        // once the list scrolls past it.
                        view = (linearLayoutManager.getChildAt(0));
                        if (view != null && view.getLocalVisibleRect(currentViewRect)
                                && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            classDetailsTopTitleTv.setVisibility(View.GONE);
                        } else {
                            classDetailsTopTitleTv.setVisibility(View.VISIBLE);
                        }
                        super.onScrolled(recyclerView, dx, dy);
                    }

                });
            }
        });
    }


    @Override
    public void onRefresh() {
        //刷新
        page = 1;
        // The list is cleared before the request, so a refresh shows an empty list until page 1
        // comes back.
        valueList.clear();
        if (classDetailsAdapter != null) {
            classDetailsAdapter.notifyDataSetChanged();
        }
        loadData();
        // The refresh spinner stops after a fixed 2000 ms, whether or not the reply has arrived.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 2 * 1000);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        page++;
        // page was raised first, so the first load-more from page 1 requests "2".
        loadData();
        // As with refresh, the load-more indicator stops after a fixed 2000 ms, not when the reply
        // arrives.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 2 * 1000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields once the base class's onCreate has run.
        ButterKnife.bind(this);

    }
}
