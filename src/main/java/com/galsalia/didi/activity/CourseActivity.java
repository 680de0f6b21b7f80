/*
 * Shows a list of courses for the "kengcheng" extra passed in the intent, using the data from
 * HomeCoursePreImpl. initView shows a request placeholder. loadData wires the back button, reads
 * the stored token and the extra, and requests page 1. setHomeCourseViewlData runs on the UI
 * thread: it builds the adapter and the item spacing once, then appends the parsed items to
 * newArrayList, shows a toast for an empty array result, and logs out on code 4002.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.course.HomeCourseAdapter;
import com.galsalia.didi.adapter.itemdecorate.RecyclerViewSpacesItemDecoration;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.CourseBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.HomeCourseModelImpl;
import com.galsalia.didi.mvp.presenter.HomeCoursePreImpl;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CourseActivity extends BaseMVPACtivity<HomeCoursePreImpl, HomeCourseModelImpl> implements DiDiContract.HomeCourseview {
    @BindView(R.id.book_back)
    ImageView bookBack;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    private HomeCourseAdapter homeCourseAdapter;
    private String token;
    private String kengcheng;
    private LinearLayout ll_all_course_home;
    private LinearLayout ll_do_request_course_home;
    /**
     * Sent as the page number. Nothing in this class changes it, so only page 1 is ever requested.
     */
    private int page = 1;
    /**
     * Backing list handed to HomeCourseAdapter. Replies append to it and nothing clears it.
     */
    private List<CourseBean.ResultBean.ContentBeanX.ContentBean> newArrayList = new ArrayList<CourseBean.ResultBean.ContentBeanX.ContentBean>();
    @Override
    protected void loadData() {
        bookBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes this screen.
                finish();
            }
        });
        token = (String) SPUtil.get(this, "token", "");
        Intent intent = getIntent();
        // The course category from the caller; it goes to both the presenter and the adapter.
        kengcheng = intent.getStringExtra("kengcheng");
        mPresenter.getBookingPre(token,kengcheng,String.valueOf(page));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ll_do_request_course_home = findViewById(R.id.ll_do_request_course_home);
        ll_all_course_home = findViewById(R.id.ll_all_course_home);
        ll_do_request_course_home.setVisibility(View.VISIBLE);
        ll_all_course_home.setVisibility(View.GONE);
    }

    @Override
    public void setHomeCourseViewlData(final String courseViewlData) {
        CourseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new layout manager is set on every reply, even when the adapter already
                // exists.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CourseActivity.this);
                swipeTarget.setLayoutManager(linearLayoutManager);
                // The spacing decoration is added in the same one-time branch as the adapter, so
                // repeated replies do not stack spacing.
                if (homeCourseAdapter == null) {
                    HashMap<String, Integer> recycleMap = new HashMap<>();
                    recycleMap.put("top_decoration",45);
                    swipeTarget.addItemDecoration(new RecyclerViewSpacesItemDecoration(recycleMap));
                     homeCourseAdapter = new HomeCourseAdapter(newArrayList, CourseActivity.this,kengcheng);
                    swipeTarget.setAdapter(homeCourseAdapter);
                }
                try {
                    JSONObject jsonObject = new JSONObject(courseViewlData);
                    int code = jsonObject.getInt("code");
                    // The placeholder is swapped for the list only on code 200; other codes, apart
                    // from 4002, change nothing.
                    if (code==200){
                        ll_do_request_course_home.setVisibility(View.GONE);
                        ll_all_course_home.setVisibility(View.VISIBLE);
                        Object tokener = new JSONTokener(jsonObject.getString("result")).nextValue();
                        // An array "result" means there are no items, so only a toast is shown.
                        if (tokener instanceof JSONArray){
                            ToastUtils.showShort(CourseActivity.this,"暂时没有数据了");
                        }else if (tokener instanceof JSONObject){
                            Gson gson = new Gson();
                            CourseBean courseBean = gson.fromJson(courseViewlData, CourseBean.class);
                            List<CourseBean.ResultBean.ContentBeanX.ContentBean> content = courseBean.getResult().getContent().getContent();
                            // Items are appended to the adapter's list, then the adapter redraws.
                            newArrayList.addAll(content);
                            homeCourseAdapter.notifyDataSetChanged();
                        }
                    }else if (code==4002){
                        // Same logout as in BookIngActivity: the token is dropped, "logging" is
                        // set to false, and MainActivity replaces this screen.
                        SPUtil.remove(CourseActivity.this, "token");
                        SPUtil.put(CourseActivity.this, "logging", false);
                        Intent intent = new Intent(CourseActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
