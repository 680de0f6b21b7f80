/*
 * Shows the home tab: a carousel of images, a vertical list of articles and a horizontal pager of
 * competitions. VpHomeListener, built with this fragment as its callback, fetches one page of home
 * data per request and hands it back through getHomeData, which fills all three views. Pull-down
 * reloads from page 1 and pull-up asks for the next page. The page counter p is shared by the
 * refresh handlers and getHomeData: the handlers set it before each request, and getHomeData reads
 * it to choose between replacing the data and appending articles.
 */
package com.galsalia.didi.view.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.presenter.adapter.LayoutAdapter;
import com.galsalia.didi.presenter.bean.HomeDetailBean;
import com.galsalia.didi.presenter.listener.VpHomeListener;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.cycleImage.ImageCycleView;
import com.galsalia.didi.view.H5LoadActivity;
import com.galsalia.didi.view.home.activity.ArticleDetitalActivity;
import com.galsalia.didi.view.home.activity.FinishRefresh;
import com.galsalia.didi.view.home.adapter.HomeDetailAdapter;
import com.galsalia.didi.view.my.competition.CompetionDetailActivity;

import java.util.List;

public class HomeFragment extends BaseFragment implements VpHomeListener.vpHomeListener {

    /**
     * Request code for opening an article; it is passed to the hosting activity's
     * startActivityForResult, so the hosting activity receives that result.
     */
    private static final int ARTICLE_LOVE = 1010;
    private ImageCycleView vp_home;
    private RecyclerView lvHomeDiditime;
    private RecyclerViewPager mRecyclerView;
    private VpHomeListener vpHomeListene;
    private List<HomeDetailBean.ResultBean.ArticleBean> articleBeanList;
    private List<HomeDetailBean.ResultBean.LisaiBean> lisaiBeanList;
    private HomeDetailAdapter homeDetailAdapter;
    private Context context;
    private List<HomeDetailBean.ResultBean.LunboBean> imgList;
    private PullToRefreshScrollView sv_refresh;       //下拉刷新控件
    /**
     * Page of the article feed: 1 at start and after pull-down, raised by pull-up, and lowered
     * again in getHomeData when a later page has no articles.
     */
    private int p = 1;

    /**
     * Holds the data shown on screen. A page-1 response replaces it whole; later pages only add
     * their articles to it.
     */
    private HomeDetailBean.ResultBean resultBean = new HomeDetailBean.ResultBean();
    private LayoutAdapter layoutAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Finds the views, then creates the data listener and asks at once for page p, which is still
     * 1 here; the answer is handled by getHomeData.
     */
    @Override
    protected void initView(View view) {
        context = view.getContext();
        lvHomeDiditime = (RecyclerView) view.findViewById(R.id.lv_home_diditime);
        vp_home = (ImageCycleView) view.findViewById(R.id.vp_home_viewpager);
        mRecyclerView = (RecyclerViewPager) view.findViewById(R.id.viewpager);
        sv_refresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);
        vpHomeListene = new VpHomeListener(context, this);
        vpHomeListene.getDatas(getActivity(), p);

        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // BOTH turns on pull-down and pull-up, which run the two handlers below.
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        sv_refresh.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // p is reset before the request so that getHomeData treats the answer as a
                        // first page and replaces resultBean instead of appending to it.
                        p = 1;
                        vpHomeListene.getDatas(getActivity(), p);
                        // Only runs once an adapter exists. It rebuilds the competition adapter
                        // from lisaiBeanList as it is held at this moment; getHomeData builds a
                        // new one again from the returned data.
                        if (layoutAdapter != null) {
                            layoutAdapter = null;
                            layoutAdapter = new LayoutAdapter(context, mRecyclerView, lisaiBeanList);
                            layoutAdapter.notifyDataSetChanged();
                        }
                        //结束刷新状态
                        new FinishRefresh(sv_refresh).execute();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Example: p goes from 1 to 2 and page 2 is requested; if page 2 has no
                        // articles, getHomeData sets p back to 1, so the next pull-up asks for
                        // page 2 again.
                        p++;
                        vpHomeListene.getDatas(getActivity(), p);
                        if (layoutAdapter != null) {
                            layoutAdapter = null;
                            layoutAdapter = new LayoutAdapter(context, mRecyclerView, lisaiBeanList);
                            layoutAdapter.notifyDataSetChanged();
                        }
                        new FinishRefresh(sv_refresh).execute();

                    }

                });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.main_tab1;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);


    }

    /**
     * 返回数据
     */
    @Override
    public void getHomeData(HomeDetailBean.ResultBean databeans) {


        // A null result changes no view and leaves p at the value the last handler set.
        if (databeans != null) {
            // Only a page-1 response sets the carousel and competition data; for later pages those
            // still come from the stored page-1 result, and only articles are taken from them.
            if (p == 1) {
                resultBean = null;
                resultBean = databeans;
            } else {
                // A missing or empty article list on a later page steps p back and shows a
                // no-more-data toast; resultBean is left as it was.
                if (databeans.getArticle() == null || databeans.getArticle().size() == 0) {
                    p--;
                    ToastUtils.showToast(getActivity(), "没有更多数据了！");
                } else {
                    resultBean.getArticle().addAll(databeans.getArticle());
                }

            }


            //轮播数据
            imgList = resultBean.getLunbo();
            //填充轮播的数据
            if (imgList.size() > 0) {
                // The carousel is only given images when the list is non-empty, so an empty list
                // keeps whatever it showed before.
                vp_home.setImageResources(imgList, mAdCycleViewListener);
            }

            //热点时讯数据
            lisaiBeanList = resultBean.getLisai();
            articleBeanList = resultBean.getArticle();
            //添加到线性布局中
            CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(context);
            customLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // A new layout manager is set on every response. Nested scrolling is off so the list
            // moves with the outer pull-to-refresh ScrollView and does not scroll on its own.
            lvHomeDiditime.setLayoutManager(customLinearLayoutManager);
            lvHomeDiditime.setNestedScrollingEnabled(false);
            //创建适配器
            if (homeDetailAdapter == null || p == 1) {
                // A new adapter is made for a first page, or when none exists yet; for later pages
                // the existing adapter is notified of the appended articles. In both cases it is
                // then set on the list again.
                homeDetailAdapter = new HomeDetailAdapter(context, articleBeanList);
            } else {
                homeDetailAdapter.notifyDataSetChanged();
            }
            lvHomeDiditime.setAdapter(homeDetailAdapter);

            // The listener reads articleBeanList when the click happens, so it uses the list that
            // is current then.
            homeDetailAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //跳转到详情页面
                    Intent intent = new Intent(getActivity(), ArticleDetitalActivity.class);
                    intent.putExtra("id", articleBeanList.get(position).getId());
                    intent.putExtra("love", "0");
                    intent.putExtra("isLove", "" + articleBeanList.get(position).getM_love());
                    intent.putExtra("title", articleBeanList.get(position).getTitle());
                    intent.putExtra("shareImg", articleBeanList.get(position).getPicture());
                    // Because this is started from the activity, the result tagged with
                    // ARTICLE_LOVE goes to the activity's onActivityResult and not to this
                    // fragment's.
                    getActivity().startActivityForResult(intent, ARTICLE_LOVE);
                }
            });


            //创建布局管理器
            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layout);

            // Both branches end with a fresh adapter built from the current lisaiBeanList, so the
            // competition pager is rebuilt on every response.
            if (layoutAdapter == null) {
                layoutAdapter = new LayoutAdapter(context, mRecyclerView, lisaiBeanList);
            } else {
                layoutAdapter = null;
                layoutAdapter = new LayoutAdapter(context, mRecyclerView, lisaiBeanList);
                layoutAdapter.notifyDataSetChanged();
            }
            mRecyclerView.setAdapter(layoutAdapter);
            //设置固定大小
            mRecyclerView.setHasFixedSize(true);
            //允许长按
            mRecyclerView.setLongClickable(true);

            // The click listener is attached again to the newly built adapter each time.
            layoutAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the competition detail screen with the clicked item's id, title, rule
                    // and logo; no result is expected back.
                    Intent intent = new Intent(getActivity(), CompetionDetailActivity.class);
                    intent.putExtra("id", lisaiBeanList.get(position).getId());
                    intent.putExtra("title", lisaiBeanList.get(position).getTitle());
                    intent.putExtra("rule", lisaiBeanList.get(position).getRule());
                    intent.putExtra("logo", lisaiBeanList.get(position).getLogo());
                    startActivity(intent);
                }
            });

        }

    }
    /***
     * 轮播图片监听
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {


        @Override
        public void onImageClick(HomeDetailBean.ResultBean.LunboBean dataBean, int position, View imageView) {
            // Carousel items with a null or empty URL do nothing when tapped. The URL is read from
            // imgList at the tapped position, and the id from dataBean.
            if (imgList.get(position).getUrl() != null && !imgList.get(position).getUrl().equals("")) {

                // Tapping the item whose id is "1" also triggers the listener's statistics call
                // before the page opens.
                if ("1".equals(dataBean.getId())) {
                    vpHomeListene.statistics();
                }
                Intent intent = new Intent(context, H5LoadActivity.class);
                //创建 Bundle对象
                Bundle bundle = new Bundle();
                //往bundle中添加数据
                bundle.putString("url", imgList.get(position).getUrl());
                //把bundle塞给intent
                intent.putExtras(bundle);
                // H5LoadActivity receives the address in the bundle under the key "url".
                startActivity(intent);
            }

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            //使用BitmapUtils  Xutils方式加载图片
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            // A new BitmapUtils is created for every image the carousel shows.
            bitmapUtils.display(imageView, imageURL);
        }
    };

    /**
     * Returns true if every permission result is granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first result that is not granted; an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
