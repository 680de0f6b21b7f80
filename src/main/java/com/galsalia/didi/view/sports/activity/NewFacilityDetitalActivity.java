/*
 * Shows one venue's detail screen. onCreate reads the venueId extra and asks
 * NewFacilityDetitalPresenter for the venue. getFacilityData then fills in the name, phone,
 * address, intro and banner images, and builds a two-page ViewPager of services and reviews. The
 * reviews page loads through getFacilityAssess, paged by p, and pull-to-refresh is turned on only
 * while that page is selected. The pager sits inside a pull-to-refresh ScrollView and its lists
 * don't scroll on their own, so its height is set by hand from the item count of the list being
 * shown. resultBean holds the latest venue, and the click handlers read it for navigation, dialing
 * and sharing.
 */
package com.galsalia.didi.view.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.lidroid.xutils.BitmapUtils;
import com.mob.MobSDK;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.play.NewFacilityAssessBean;
import com.galsalia.didi.model.play.NewFacilityDetitalBean;
import com.galsalia.didi.presenter.play.NewFacilityDetitalPresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.util.MapUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.cycleImage.ImageStringCycleViewNoDian;
import com.galsalia.didi.util.tab.SlidingTabLayout;
import com.galsalia.didi.view.sports.adapter.FacilityServiceAdapter;
import com.galsalia.didi.view.sports.adapter.ServiceOrAssessAdapter;
import com.galsalia.didi.view.sports.adapter.UserAssessAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 场馆详情
 * </p>
 */
public class NewFacilityDetitalActivity extends BaseActivity implements NewFacilityDetitalPresenter.GetFacilityDetitalListener, NewFacilityDetitalPresenter.GetFacilityAssessListener {
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.pst_state_viewpager)
    SlidingTabLayout pstStateViewpager;
    @BindView(R.id.vp_state_layout)
    ViewPager vpStateLayout;
    @BindView(R.id.state_detital_share)
    ImageView stateDetitalShare;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.vp_home_viewpager_)
    ImageStringCycleViewNoDian vpHomeViewpager;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;
    @BindView(R.id.tv_assess_count)
    TextView tvAssessCount;
    @BindView(R.id.sv_refresh)
    PullToRefreshScrollView svRefresh;
    @BindView(R.id.tv_assess_count_line)
    View tvCountLine;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    /**
     * Set to this activity in initView. It is handed to the adapters and to DensityUtil, and is
     * null until initView has run.
     */
    private Context content;
    /**
     * Banner image URLs, rebuilt from getUrltt on each venue load. The share button reads its
     * first entry.
     */
    private List<String> urls;
    //viewpager
    private ArrayList<View> viewList;
    //服务对象
    private FacilityServiceAdapter facilityServiceAdapter;
    //评介对象
    private UserAssessAdapter userAssessAdapter;
    //P层对象
    private NewFacilityDetitalPresenter presenter;
    //场馆id
    private String venueId;
    //page
    private int p = 1;
    //pager
    private int pager = 1;
    //列表
    private RecyclerView lv_service, lv_assess;
    //为空的 Bean
    private NewFacilityDetitalBean.ResultBean resultBean = new NewFacilityDetitalBean.ResultBean();
    private NewFacilityAssessBean.ResultBean assessResult = new NewFacilityAssessBean.ResultBean();
    //箭头
    private Drawable up, down;

    /**
     * True while the intro shows all its lines. Only the tv_open click flips it.
     */
    private boolean isOpen = false;
    //评价列表
    private List<NewFacilityAssessBean.ResultBean.ReviewBean> review;
    private int serviceHight;
    private int assessHeight;

    /**
     * Handles the four views registered in initView. super.onClick runs first so BaseActivity's
     * handler still sees every click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_address:
                //高德导航
                MapUtils.gaoDe(this, resultBean.getLat() + "", resultBean.getLon() + "", resultBean.getAddress());
                break;
            case R.id.ll_call:
                String phone_number = tvPhone.getText().toString();
                // The dialer opens only when the shown number is non-empty. ACTION_DIAL only
                // pre-fills the dialer and does not place the call.
                if (!TextUtils.isEmpty(phone_number)) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + resultBean.getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.state_detital_share:
                // The share link ends with venueId. If the extra was missing, string concatenation
                // makes the link end in "null".
                String url = "https://www.sports-venue.example/index.php/Home/Venue/venueDetail/vid/" + venueId;
                // urls is created in getFacilityData. The first banner image, when there is one,
                // becomes the share thumbnail.
                String Imageurl = (urls == null || urls.isEmpty()) ? null : urls.get(0);
                String title = resultBean.getName();
                String content = resultBean.getIntro();
                share(url, Imageurl, title, content);
                break;
            case R.id.tv_open:
                //展开或者收起
                isOpen = !isOpen;
                if (isOpen) {
                    //展开
                    tvSuggest.setMaxLines(Integer.MAX_VALUE);
                    tvOpen.setCompoundDrawables(null, null, up, null);
                    tvOpen.setText("收起");
                    // A fresh LayoutParams replaces llOpen's params on each toggle. Its negative
                    // top margin is in raw pixels: -25 when expanded and -95 when collapsed.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = -25;
                    llOpen.setLayoutParams(params);
                } else {
                    //收起
                    tvSuggest.setMaxLines(5);
                    tvOpen.setCompoundDrawables(null, null, down, null);
                    tvOpen.setText("展开");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = -95;
                    llOpen.setLayoutParams(params);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the content lay out under the status bar, with stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, this);
        setContentView(R.layout.activity_facility_detital_new);
        ButterKnife.bind(this);
        // May be null. initData then sends no venue request.
        venueId = getIntent().getStringExtra("venueId");
        setImageButton(ivMyBack);
        // The loading dialog is closed by dismissPorcess in getFacilityData.
        setProcessDialog("加载中...");
        // initData runs before initView, so the venue request goes out before the click listeners,
        // arrow drawables and content are set up.
        initData();
        initView();
    }

    //获取数据
    private void initData() {
        // The activity is passed for both arguments. It implements both presenter listener
        // interfaces.
        presenter = new NewFacilityDetitalPresenter(this, this);
        if (!TextUtils.isEmpty(venueId)) {
            presenter.getData(venueId, pager);
        }
        // Reloads the venue on pull-down. It does nothing while the mode is DISABLED, and
        // onPageSelected replaces it the first time the reviews page is shown.
        svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.getData(venueId, pager);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    private void initView() {
        content = this;
        down = getResources().getDrawable(R.drawable.open_icon_down);
        up = getResources().getDrawable(R.drawable.open_icon_up);
        // setCompoundDrawables draws nothing without bounds, so each arrow is given its minimum
        // size here.
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        tvOpen.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llCall.setOnClickListener(this);
        stateDetitalShare.setOnClickListener(this);
        // Pull-to-refresh starts off. Only onPageSelected for the reviews page turns it on.
        svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    //viewpager
    private void initViewPager() {
        LayoutInflater mInflater = getLayoutInflater();
        viewList = new ArrayList<>();
        View v_service = mInflater.inflate(R.layout.fragment_facility_service, null);
        View v_assess = mInflater.inflate(R.layout.fragment_facility_service, null);
        lv_service = (RecyclerView) v_service.findViewById(R.id.lv_service);
        lv_assess = (RecyclerView) v_assess.findViewById(R.id.lv_service);
        // Both branches end with a new adapter over the current resultBean list.
        if (facilityServiceAdapter == null) {
            facilityServiceAdapter = new FacilityServiceAdapter(this, content, resultBean.getList());
        } else {
            facilityServiceAdapter = null;
            facilityServiceAdapter = new FacilityServiceAdapter(this, content, resultBean.getList());
            facilityServiceAdapter.notifyDataSetChanged();
        }
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(MobSDK.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure plus disabled nested scrolling makes the list take its full height inside
        // the outer ScrollView instead of scrolling itself.
        manager.setAutoMeasureEnabled(true);
        lv_service.setLayoutManager(manager);
        lv_service.setNestedScrollingEnabled(false);
        lv_service.setAdapter(facilityServiceAdapter);
        viewList.add(v_service);
        viewList.add(v_assess);
        vpStateLayout.setAdapter(new ServiceOrAssessAdapter(content, viewList, resultBean.getList(), venueId));
        // With two pages, a limit of 2 keeps both page views created, so lv_assess stays attached
        // while services are shown.
        vpStateLayout.setOffscreenPageLimit(2);
        int totalCount = facilityServiceAdapter.getItemCount();
        ViewGroup.LayoutParams params = vpStateLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽
        // The height is 125 dp per service row. For example, 4 services give 4 × dip2px(content,
        // 125).
        params.height = totalCount * DensityUtil.dip2px(content, 125);  //高
        vpStateLayout.setLayoutParams(params);

        vpStateLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup.LayoutParams params = vpStateLayout.getLayoutParams();
                // Services page: refresh off, review count hidden, and height recomputed from the
                // services list as in initViewPager.
                if (position == 0) {
                    svRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    tvAssessCount.setVisibility(View.GONE);
                    tvCountLine.setVisibility(View.GONE);
                    int totalCount = facilityServiceAdapter.getItemCount();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽
                    params.height = totalCount * DensityUtil.dip2px(content, 125);  //高
                    vpStateLayout.setLayoutParams(params);
                } else {
                    // Reviews page: each selection reloads page 1 and turns on both pull
                    // directions. This listener replaces the venue-reload one from initData, so
                    // later pulls only reload reviews.
                    p = 1;
                    presenter.getAssess(p, venueId);
                    svRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    svRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            p = 1;
                            presenter.getAssess(p, venueId);
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            // p is raised before the request. getFacilityAssess steps it back if
                            // the result is null.
                            p++;
                            presenter.getAssess(p, venueId);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pstStateViewpager.setViewPager(vpStateLayout);
    }

    @Override
    public void getFacilityData(NewFacilityDetitalBean.ResultBean result) {
        // The dialog and refresh spinner are closed even when result is null. A null result leaves
        // the screen and resultBean unchanged.
        dismissPorcess();
        svRefresh.onRefreshComplete();
        if (result != null) {
            resultBean = result;
            //初始化赋值
            tvVenueName.setText(resultBean.getName());  //名称
            tvPhone.setText(resultBean.getTel());
            tvAddress.setText(resultBean.getAddress());
            tvSuggest.setText(resultBean.getIntro());
            //是否全部展开（行数在布局完成后才有）
            tvSuggest.post(new Runnable() {
                @Override
                public void run() {
                    if (tvSuggest.getLineCount() > 5) {//大于5行
                        tvSuggest.setMaxLines(5);
                        tvOpen.setVisibility(View.VISIBLE);
                    } else {
                        llOpen.setVisibility(View.GONE);
                    }
                }
            });
            //图片轮播
            urls = new ArrayList<>();
            urls.addAll(resultBean.getUrltt());
            vpHomeViewpager.setImageResources(urls, mAdCycleViewListener);
            //初始化viewpager
            initViewPager();
        }
    }

    @Override
    public void getFacilityAssess(NewFacilityAssessBean.ResultBean result) {
        // Closes the spinner for both pull directions before the result is checked.
        svRefresh.onRefreshComplete();
        if (result != null) {
            if (result.getReview() == null || result.getReview().size() == 0) {
                ToastUtils.showToast(this, "没有更多评价");
            } else {
                // Later pages append and page 1 replaces. For example, page 1 with 10 reviews
                // followed by page 2 with 10 leaves 20 in review.
                if (p != 1) {
                    // When no earlier page filled review, appending starts from an empty list.
                    if (review == null) {
                        review = new ArrayList<>();
                    }
                    review.addAll(result.getReview());
                } else if (p == 1 && result.getReview().size() != 0) {
                    review = result.getReview();
                }
                tvAssessCount.setVisibility(View.VISIBLE);
                tvCountLine.setVisibility(View.GONE);
                // The count text comes from result.getCount(), not from the size of review.
                tvAssessCount.setText(result.getCount()+" 全部评价");
                // Either branch leaves a new adapter over the whole review list, which is then set
                // on lv_assess.
                if (userAssessAdapter == null) {
                    userAssessAdapter = new UserAssessAdapter(content, review);
                } else {
                    userAssessAdapter = null;
                    userAssessAdapter = new UserAssessAdapter(content, review);
                    userAssessAdapter.notifyDataSetChanged();
                }
                LinearLayoutManager manager = new LinearLayoutManager(MobSDK.getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                manager.setAutoMeasureEnabled(true);
                lv_assess.setNestedScrollingEnabled(false);
                lv_assess.setLayoutManager(manager);
                lv_assess.setAdapter(userAssessAdapter);
                ViewGroup.LayoutParams params = vpStateLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽
                int totalCount = userAssessAdapter.getItemCount();
                // The height is 130 dp per review plus 10 dp. For example, 20 reviews give 20 ×
                // dip2px(content, 130) + dip2px(content, 10).
                params.height = totalCount * DensityUtil.dip2px(content, 130) + DensityUtil.dip2px(content, 10);  //高
                vpStateLayout.setLayoutParams(params);
            }
        } else if (p > 1) {
            p--;
        }
    }

    /**
     * Each banner image is loaded into its ImageView by a BitmapUtils made for that call.
     */
    private ImageStringCycleViewNoDian.ImageCycleViewListener mAdCycleViewListener = new ImageStringCycleViewNoDian.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            BitmapUtils bitmapUtils = new BitmapUtils(NewFacilityDetitalActivity.this);
            bitmapUtils.display(imageView, imageURL);
        }
    };

    /**
     * Fills one OnekeyShare and shows its share UI. shareurl is used as both the title link and
     * the content link. Imageurl is null when the venue has no banners.
     */
    public void share(String shareurl, String Imageurl, String name, String content) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(name);
        oks.setTitleUrl(shareurl);
        oks.setText(content);

        oks.setImageUrl(Imageurl);

        oks.setUrl(shareurl);
        oks.setSite("滴滴打球管家");
        oks.setSiteUrl("http://www.sports-venue-site.example");
        // 启动分享GUI
        oks.show(this);
    }

}
