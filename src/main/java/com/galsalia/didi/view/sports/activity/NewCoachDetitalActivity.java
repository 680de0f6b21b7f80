/*
 * Shows a coach's profile with two swipeable tabs inside a pull-to-refresh scroll view: one tab
 * lists the coach's services and the other lists user reviews. Creation reads two ids from the
 * launching intent and asks the presenter for service data. The presenter answers through
 * getCoachService, which fills the header and only then builds the tabs in initViewPager.
 * Selecting the review tab requests reviews, and getCoachAssess replaces or appends them according
 * to the shared page counter p. The pager's height is set by hand from item counts rather than
 * left to wrap its content.
 */
package com.galsalia.didi.view.sports.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mob.MobSDK;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.play.NewCoachAssessBean;
import com.galsalia.didi.model.play.NewCoachServiceBean;
import com.galsalia.didi.presenter.play.CoachServicePresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.GlideUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.tab.SlidingTabLayout;
import com.galsalia.didi.view.sports.adapter.CoachServiceAdapter;
import com.galsalia.didi.view.sports.adapter.CoachServicesAdapter;
import com.galsalia.didi.view.sports.adapter.UserCoachAssessAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewCoachDetitalActivity extends BaseActivity implements CoachServicePresenter.GetCoachServiceListener, CoachServicePresenter.GetCoachAssessListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout pstStateViewpager;
    @BindView(R.id.vp_state_layout)
    ViewPager vpStateLayout;
    @BindView(R.id.state_detital_share)
    ImageView stateDetitalShare;
    @BindView(R.id.vp_home_viewpager_)
    ImageView vpHomeViewpager;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_service_number)
    LinearLayout llServiceNumber;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    /**
     * Read once from the intent extras and passed unchanged into every presenter request and into
     * the tab adapter.
     */
    private String id;
    private String coach_id;
    private ViewGroup.LayoutParams layoutParams;
    private RecyclerView lv_service;
    private CoachServicesAdapter facilityServiceAdapter;
    private RecyclerView lv_assess;
    /**
     * Review page number: a reply while it is 1 replaces the shown reviews, and a reply for a
     * higher page appends to them.
     */
    private int p = 1;
    private CoachServicePresenter presenter;
    private ArrayList<View> viewList;
    private UserCoachAssessAdapter userAssessAdapter;
    @BindView(R.id.tv_assess_count)
    TextView tv_assess_count;
    /**
     * The same list object is handed to UserCoachAssessAdapter, so the adapter sees every clear
     * and addAll made here.
     */
    private List<NewCoachAssessBean.ResultBean.ReviewBean> review;
    /**
     * Service page number, which the shown code only ever sets to 1.
     */
    private int pager = 1;
    private Context content;
    /**
     * Starts as an empty bean and is replaced by each non-null service reply; initViewPager and
     * the share action both read from it.
     */
    private NewCoachServiceBean.ResultBean resultBean = new NewCoachServiceBean.ResultBean();
    private NewCoachAssessBean.ResultBean assessResult = new NewCoachAssessBean.ResultBean();
    @BindView(R.id.tv_assess_count_line)
    View tvCountLine;
    /**
     * Assigned in getCoachService before initViewPager passes it to the tab adapter.
     */
    private String coachName;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, this);
        setContentView(R.layout.activity_new_coach);
        // Binding must come before initData, which touches svRefresh.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        coach_id = getIntent().getStringExtra("coach_id");
        setImageButton(ivMyBack);
        // Dismissed in getCoachService when any service reply arrives.
        setProcessDialog("加载中...");
        // Kept as the Context for the dp-to-pixel conversions in the height calculations.
        this.content = this;
        initData();
    }

    private void initData() {
        review = new ArrayList<>();
        // The activity implements both listener interfaces, so replies come back to
        // getCoachService and getCoachAssess.
        presenter = new CoachServicePresenter(this, this);
        presenter.getServiceData(id, coach_id, pager);
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pager = 1;
                presenter.getServiceData(id, coach_id, pager);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // Pulling stays off until the review tab is selected.
        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    /**
     * Runs again on every non-null service reply, rebuilding both pages and a fresh services
     * adapter over the current resultBean list.
     */
    private void initViewPager() {
        // The share click is attached only here, so it does nothing until service data has loaded.
        stateDetitalShare.setOnClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        viewList = new ArrayList<>();
        // Both pages inflate the same layout and share the RecyclerView id: the first holds
        // services, and the second is filled later by getCoachAssess.
        View hotTopic = inflater.inflate(R.layout.fragment_facility_service, null);
        View newTopic = inflater.inflate(R.layout.fragment_facility_service, null);
        lv_service = (RecyclerView) hotTopic.findViewById(R.id.lv_service);
        lv_assess = (RecyclerView) newTopic.findViewById(R.id.lv_service);

        // Either branch ends with a new adapter over the latest service list.
        if (facilityServiceAdapter == null) {
            facilityServiceAdapter = new CoachServicesAdapter(this, this, resultBean.getList());
        } else {
            facilityServiceAdapter = null;
            facilityServiceAdapter = new CoachServicesAdapter(this, this, resultBean.getList());
            facilityServiceAdapter.notifyDataSetChanged();
        }


        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(MobSDK.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);    // 设置 recyclerview 布局方式为竖直布局
        manager.setAutoMeasureEnabled(true);
        lv_service.setLayoutManager(manager);
        // With nested scrolling off, the list does not scroll on its own and moves only with the
        // outer scroll view.
        lv_service.setNestedScrollingEnabled(false);
        lv_service.setAdapter(facilityServiceAdapter);  //加载适配器

        viewList.add(hotTopic);
        viewList.add(newTopic);
        vpStateLayout.setAdapter(new CoachServiceAdapter(this, viewList, resultBean.getList(), id, coach_id, coachName));

        // A limit of 2 keeps both pages alive, so lv_assess stays attached while the services tab
        // is shown.
        vpStateLayout.setOffscreenPageLimit(2);
        layoutParams = vpStateLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is rows times 125dp; for example, 4 services give 500dp, converted to pixels for
        // the current density.
        layoutParams.height = facilityServiceAdapter.getItemCount() * DensityUtil.dip2px(content, 125f);
        vpStateLayout.setLayoutParams(layoutParams);

        vpStateLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup.LayoutParams layoutParams = vpStateLayout.getLayoutParams();
                // Returning to the services tab turns pulling off, hides the review header and
                // restores the services height.
                if (position == 0) {
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    tv_assess_count.setVisibility(View.GONE);
                    tvCountLine.setVisibility(View.GONE);

                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = facilityServiceAdapter.getItemCount() * DensityUtil.dip2px(content, 125f);
                    vpStateLayout.setLayoutParams(layoutParams);
                } else if (position == 1) {
                    // Selecting the review tab always restarts at page 1 and installs a new
                    // listener in place of the one from initData: pulling down reloads page 1, and
                    // pulling up fetches the next page.
                    p = 1;
                    presenter.getAssessData(p, id, coach_id);
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            p = 1;
                            presenter.getAssessData(p, id, coach_id);
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            // The page number advances before the request. A null reply steps it
                            // back, while an empty review list leaves it advanced.
                            p++;
                            presenter.getAssessData(p, id, coach_id);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links the tab strip to the pager after the pager has its adapter.
        pstStateViewpager.setViewPager(vpStateLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.state_detital_share:
                // The link is built from coach_id, while the image, title and text come from the
                // loaded coach.
                share("https://www.coach-share.example/index.php/Home/Venue/coachDetailV2/id/" + coach_id, resultBean.getCoach().getFaceurl(),
                        resultBean.getCoach().getName(), resultBean.getCoach().getDetaildes());
                break;
        }
    }


    @Override
    public void getCoachService(NewCoachServiceBean.ResultBean result) {
        // Ends the pull animation and the loading dialog even when the result is null.
        svRefresh.onRefreshComplete();
        dismissPorcess();
        // A null reply leaves the previous header in place and builds no tabs.
        if (result != null) {
            resultBean = result;
            coachName = result.getCoach().getName();
            tvName.setText(resultBean.getCoach().getName());
            tvContent.setText(resultBean.getCoach().getDetaildes());
            tvGood.setText(resultBean.getCoach().getScale());
            tvPeople.setText(resultBean.getCoach().getPeoples());
            tvYear.setText(resultBean.getCoach().getYear());
            // With no face URL, the head falls back to the default icon and the large image is
            // left unchanged.
            if (!TextUtils.isEmpty(result.getCoach().getFaceurl())) {
                GlideUtils.loadRoundBitmap(this, resultBean.getCoach().getFaceurl(), ivHead);
                GlideUtils.loadImageView(this, resultBean.getCoach().getFaceurl(), vpHomeViewpager);
            } else {
                ivHead.setImageResource(R.drawable.my_icon);
            }
            initViewPager();
        }
    }

    @Override
    public void getCoachAssess(NewCoachAssessBean.ResultBean result) {
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.getReview() != null && result.getReview().size() != 0) {
                // Page 1 comes from selecting the tab or pulling down, so the old reviews are
                // cleared and replaced; later pages are appended.
                if (p == 1) {
                    review.clear();
                }
                review.addAll(result.getReview());
                tv_assess_count.setVisibility(View.VISIBLE);
                tvCountLine.setVisibility(View.GONE);
                tv_assess_count.setText(result.getCount() + " 全部评价");
                // The adapter is created once over the shared list; later replies only notify it.
                if (userAssessAdapter == null) {
                    userAssessAdapter = new UserCoachAssessAdapter(content, review);
                } else {
                    userAssessAdapter.notifyDataSetChanged();
                }
                // The layout manager and adapter are set again on each reply because lv_assess may
                // be a new page from the latest initViewPager.
                LinearLayoutManager manager = new LinearLayoutManager(MobSDK.getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);    // 设置 recyclerview 布局方式为竖直布局
                manager.setAutoMeasureEnabled(true);
                lv_assess.setLayoutManager(manager);
                lv_assess.setNestedScrollingEnabled(false);
                lv_assess.setAdapter(userAssessAdapter);  //加载适配器
                layoutParams = vpStateLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                int itemCount = userAssessAdapter.getItemCount();
                // For example, 3 reviews give 3 × 130dp + 10dp = 400dp.
                layoutParams.height = itemCount * DensityUtil.dip2px(content, 130f) + DensityUtil.dip2px(content, 10f);
                vpStateLayout.setLayoutParams(layoutParams);
            } else {
                ToastUtils.showToast(this, "没有更多评价");
            }
        } else {
            // A null reply steps the page back so the next pull up asks for the same page again,
            // and p never drops below 1.
            if (p > 1) {
                p--;
            }
            ToastUtils.showToast(this, "没有更多评价");
        }
    }

    /**
     * The content parameter shadows the Context field of the same name inside this method.
     */
    public void share(String shareurl, String Imageurl, String name, String content) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle(name);
// titleUrl是标题的网络链接
        oks.setTitleUrl(shareurl);
// text是分享文本
        oks.setText(content);
// imageUrl是图片的网络路径
        oks.setImageUrl(Imageurl);
        // The same link serves as both the title link and the shared URL.
        oks.setUrl(shareurl);
// site是分享此内容的网站名称
        oks.setSite("Example Site");
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share-site.example");

// 启动分享GUI
        oks.show(this);
    }
}
