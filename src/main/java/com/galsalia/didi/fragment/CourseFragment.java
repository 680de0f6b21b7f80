/*
 * Lists the signed-in user's courses with pull-to-refresh, fetching them through the presenter of
 * the base MVP fragment. initLayout inflates and caches the root view. onCreateView wires up
 * refresh, the book-a-course button and the offline retry text. onResume calls initData, which
 * shows the loading view and requests the page in page using the stored token. The presenter
 * answers through setCourseViewlData, which shows the list or the empty picture, or logs the user
 * out on code 4002, or through setFaildLayout, which shows the failure view.
 */
package com.galsalia.didi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.MyCourseAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMvpFragment;
import com.galsalia.didi.custom.XCRecyclerView;
import com.galsalia.didi.entity.MyCourseBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.CourseModelImpl;
import com.galsalia.didi.mvp.presenter.CoursePreImpl;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.NetWorkUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的课程页
 */
public class CourseFragment extends BaseMvpFragment<CoursePreImpl, CourseModelImpl> implements DiDiContract.CourseUserView, SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.ll_do_request_course)
    LinearLayout llDoRequestCourse;
    @BindView(R.id.my_course_recyc)
    XCRecyclerView myCourseRecyc;
    @BindView(R.id.ll_all_course)
    LinearLayout llAllCourse;
    @BindView(R.id.my_course_back)
    ImageView myCourseBack;
    @BindView(R.id.cur)
    RelativeLayout cur;
    @BindView(R.id.course_nonull)
    RelativeLayout courseNonull;
    @BindView(R.id.course_null_pic)
    RelativeLayout courseNullPic;
    @BindView(R.id.course_back_zuihou)
    TextView courseBackZuihou;
    @BindView(R.id.swipe_course)
    SwipeRefreshLayout swipeCourse;
    @BindView(R.id.go_to_yueke)
    Button goToYueke;
    Unbinder unbinder2;
    private LinearLayoutManager linearLayoutManager;
    private View mFooterView;
    /**
     * Never changes in this class, so both the first load and every refresh request page 1.
     */
    private int page = 1;
    private String token;
    private View no_network;
    private TextView shuaxin_data;
    private View rootView;
    private View load_data_fail;
    private boolean netWorkAvailable;
    /**
     * Makes sure only one footer is added to the list, however many loads run.
     */
    private boolean footerAdded;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list each time the fragment comes back to the
        // foreground.
        initData();
    }

    @Override
    public void initData() {
        // Checked on every call, so the offline retry text reruns this method.
        netWorkAvailable = NetWorkUtils.isNetWorkAvailable(getContext());
        if (netWorkAvailable) {
            load_data_fail.setVisibility(View.GONE);
            no_network.setVisibility(View.GONE);
            llDoRequestCourse.setVisibility(View.VISIBLE);
            llAllCourse.setVisibility(View.GONE);
            //获取SP中的Token
            token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
            LinkedHashMap<String, String> stringMap = new LinkedHashMap<>();
            // The page number is sent as a string, for example "1"; the LinkedHashMap keeps the
            // parameters in insertion order.
            stringMap.put("page", "" + page);
            mPresenter.getCourseUserInfoPre(token, stringMap);
            // A new layout manager and a new footer view are made on each load, but footerAdded
            // means only the first footer is ever attached.
            linearLayoutManager = new LinearLayoutManager(getActivity());
            myCourseRecyc.setLayoutManager(linearLayoutManager);
            //我的课程添加foot
            mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, myCourseRecyc, false);
        } else {
            load_data_fail.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);
            llDoRequestCourse.setVisibility(View.GONE);
            llAllCourse.setVisibility(View.GONE);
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
        // The root view is inflated once and reused. If it still sits in an earlier parent, it is
        // detached so the fragment can return it again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.coursefragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // no_network and load_data_fail are looked up here because initData and both callbacks
        // toggle their visibility.
        unbinder = ButterKnife.bind(this, rootView);
        no_network = (View) rootView.findViewById(R.id.no_network);
        load_data_fail = (View) rootView.findViewById(R.id.load_data_fail);
        return rootView;
    }

    //解绑ButterKnife
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //我的课程的接口回调
    @Override
    public void setCourseViewlData(MyCourseBean na) {
        int code = na.getCode();
        // Code 200 shows the list area, then either the list or the empty picture depending on the
        // result. Codes other than 200 and 4002 leave the loading view that initData showed.
        if (code == 200) {
            no_network.setVisibility(View.GONE);
            llDoRequestCourse.setVisibility(View.GONE);
            llAllCourse.setVisibility(View.VISIBLE);
            final List<MyCourseBean.ResultBean> result = na.getResult();
            if (result != null && result.isEmpty() == false) {
                courseNonull.setVisibility(View.VISIBLE);
                courseNullPic.setVisibility(View.GONE);
                //我的课程数据
                MyCourseAdapter myCourseAdapter = new MyCourseAdapter(getActivity(), result);
                if (!footerAdded) {
                    myCourseRecyc.addFooterView(mFooterView);
                    footerAdded = true;
                }
                myCourseRecyc.setAdapter(myCourseAdapter);
            } else {
                courseNonull.setVisibility(View.GONE);
                courseNullPic.setVisibility(View.VISIBLE);
            }
        } else if (code == 4002) {
            SPUtil.remove(getActivity(), "token");
            SPUtil.put(getActivity(), "logging", false);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    //失败回调
    @Override
    public void setFaildLayout(String message) {
        // A null message leaves the current layout unchanged.
        if (message != null) {
            load_data_fail.setVisibility(View.VISIBLE);
            llAllCourse.setVisibility(View.GONE);
            llDoRequestCourse.setVisibility(View.GONE);
            no_network.setVisibility(View.GONE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is bound a second time, into unbinder2.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, rootView);
        swipeCourse.setOnRefreshListener(this);
        swipeCourse.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        goToYueke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转体验页面
                Intent intent = new Intent(getActivity(), ExperienceActivity.class);
                intent.putExtra("tiyan", "1");
                startActivity(intent);
            }
        });
        // The offline retry text sits inside the no_network layout; initData sets its click
        // handler when the device is offline.
        shuaxin_data = (TextView) rootView.findViewById(R.id.no_network).findViewById(R.id.shuaxin_data);
        return rootView;
    }


    @Override
    public void onRefresh() {
        // After a fixed 3000 ms delay, the same page is requested again and the spinner is
        // stopped, whether or not the response has arrived. The null check skips this once the
        // view has been unbound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeCourse == null) {
                    return;
                }
                LinkedHashMap<String, String> stringMap = new LinkedHashMap<>();
                stringMap.put("page", "" + page);
                mPresenter.getCourseUserInfoPre(token, stringMap);
                swipeCourse.setRefreshing(false);
            }
        }, 3000);
    }
}
