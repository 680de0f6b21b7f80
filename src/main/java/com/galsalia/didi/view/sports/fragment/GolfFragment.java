/*
 * Shows a paged list of venues in a pull-to-refresh list, loaded through PlayGolfPresenter for the
 * c_id argument and the device's coordinates. onViewCreated resolves the coordinates once through
 * location() and judgeProvider and saves them to shared preferences. It then asks for page p = 1.
 * Pulling down resets p to 1, and pulling up increments it before requesting again with the same
 * coordinates. The presenter answers through getVenueList, which merges pages into response,
 * reuses one adapter and steps p back when a later page is empty or the request fails. Tapping a
 * row opens the detail screen with that row's id.
 */
package com.galsalia.didi.view.sports.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.play.VenueDataBean;
import com.galsalia.didi.presenter.play.PlayGolfPresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;
import com.galsalia.didi.view.sports.adapter.PlayFacilityAdapter;

import java.util.ArrayList;
import java.util.List;

public class GolfFragment extends BaseFragment implements PlayGolfPresenter.GetVenueListListener{
    /**
     * Page number sent with each request. It starts at 1 and is changed by the refresh listener
     * and by getVenueList.
     */
    private int p = 1;
    private String c_id;
    private RecyclerView lv_facility;
    private PullToRefreshScrollView sv_refresh;
    /**
     * Rows accumulated across pages. The adapter is built over it, and the item click handler
     * reads ids from it.
     */
    private List<VenueDataBean.ResultBean> response = new ArrayList<>();
    private Context context;
    private PlayFacilityAdapter playFacilityAdapter;
    private PlayGolfPresenter playGolfPresenter;
    private Location location;
    private LocationManager locationManager;
    private String provider;
    private String latitude;//纬度
    private String longitude;
    @Override
    protected void initView(View view) {
        context = view.getContext();
        lv_facility = (RecyclerView) view.findViewById(R.id.lv_facility);
        sv_refresh = (PullToRefreshScrollView) view.findViewById(R.id.sv_refresh);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_facility.setLayoutManager(linearLayoutManager);
        // Nested scrolling is disabled on the list. The pull gestures that page the data are
        // handled by sv_refresh.
        lv_facility.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_golf;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry a "c_id" string before the view is created, because
        // getArguments() is dereferenced directly here.
        c_id = getArguments().getString("c_id");
        location();
        // location() sets both latitude and longitude on every path, so the stored values are
        // either a real fix or the fallback pair.
        SharedPreferencesUtil.getInstance(context).putString("lat",latitude);
        SharedPreferencesUtil.getInstance(context).putString("lon",longitude);
        playGolfPresenter = new PlayGolfPresenter(this);
        // The first request uses p = 1, so its reply replaces the list.
        playGolfPresenter.getData(c_id,longitude,latitude,p);
        sv_refresh.setMode(PullToRefreshBase.Mode.BOTH);//下拉和上拉都添加监听
        sv_refresh.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        sv_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                p = 1;
                // The list is emptied at once, and the page-1 reply then fills it again in
                // getVenueList.
                response.clear();
                playGolfPresenter.getData(c_id,longitude,latitude,p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, and getVenueList undoes the step on an
                // empty or null reply. Example: from p = 3 this asks for page 4. An empty reply
                // puts p back to 3, so the next pull asks for page 4 again.
                p++;
                playGolfPresenter.getData(c_id,longitude,latitude,p);
            }
        });
    }
    /**
     * Fills latitude and longitude as decimal strings. With no enabled provider, or no cached fix,
     * it uses the fixed fallback coordinates. If neither location permission is granted it returns
     * early with the fallback coordinates.
     */
    private void location() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        provider =  judgeProvider(locationManager);
        if (provider != null) {
            //获取当前的位置信息
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                latitude = "39.90785986";
                longitude ="116.39761448";
                return;
            }
            // Only the provider's cached last fix is read and no updates are requested, so the fix
            // can be absent, which the else branch handles.
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                //不为空,显示地理位置经纬度
                latitude = location.getLatitude()+"";
                longitude = location.getLongitude()+"";
                LLog.e("经度：" + longitude + " 纬度：" + latitude);
            }else{
                latitude = "39.90785986";
                longitude ="116.39761448";
                LLog.e("获取位置失败：经度：" + longitude + " 纬度：" + latitude);
            }
        }else{
            ToastUtils.showToast(mContext,"获取当前位置失败，请打开gps后重试");
            latitude = "39.90785986";
            longitude ="116.39761448";
        }

    }
    /**
     * Picks a provider among those currently enabled and prefers the network provider over GPS.
     * With neither, it also writes the fallback coordinates and returns null, which location()
     * treats as the no-provider case.
     */
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if(prodiverlist.contains(LocationManager.NETWORK_PROVIDER)){
            return LocationManager.NETWORK_PROVIDER;
        }else if(prodiverlist.contains(LocationManager.GPS_PROVIDER)){
            return LocationManager.GPS_PROVIDER;
        }else{
            latitude = "39.90785986";
            longitude ="116.39761448";
            return null;
        }
    }

    @Override
    public void getVenueList(final List<VenueDataBean.ResultBean> result) {
        // The refresh indicator is stopped first, so it ends on success, on an empty page and on
        // failure alike.
        sv_refresh.onRefreshComplete();

        if (result != null) {
            // Page 1 replaces the list. A later page is appended, and an empty later page
            // shows the "no more data" toast and steps p back.
            if(p == 1){
                response.clear();
                response.addAll(result);
            }else{
                if(result.size() != 0){
                    response.addAll(result);
                }else{
                    p--;
                    ToastUtils.showToast(getActivity(),"没有更多数据了！");
                }
            }

            // The adapter is built once over response. Later replies reuse it and only signal a
            // data change.
            if (playFacilityAdapter == null) {
                playFacilityAdapter = new PlayFacilityAdapter(context, response, 1);
            } else {
                playFacilityAdapter.notifyDataSetChanged();
            }
            lv_facility.setAdapter(playFacilityAdapter);
            //item点击事件
            playFacilityAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(),NewFacilityDetitalActivity.class);
                    intent.putExtra("venueId",response.get(position).getId());
                    getActivity().startActivity(intent);
                }
            });
        } else {
            // A null reply means the request failed, and only a page advance is undone. Example: p
            // = 2 becomes 1, while a failed page-1 load leaves p at 1.
            if (p > 1) p--;
            ToastUtils.showToast(context, "请求数据失败,请刷新尝试");
        }
    }
}
