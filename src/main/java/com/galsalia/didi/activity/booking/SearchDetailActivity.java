/*
 * Shows a sortable list of bookings for one category and title, fetched through the presenter with
 * the device's coordinates. initView reads the intent extras, the token and the GPS preference.
 * loadData turns that preference into lon and lat and asks the presenter for a page. The reply
 * arrives in setBookingSearchhViewlData, which appends items to newArrauBookingList, builds the
 * adapter on the first reply and wires its header clicks. A city chosen in SelectLocationActivity
 * comes back through onActivityResult, and the sort headers set paxu; both reset page to 1,
 * request again and clear the shared list.
 */
package com.galsalia.didi.activity.booking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.BookIngActivity;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.adapter.BookingAdapter;
import com.galsalia.didi.adapter.ItemRecycAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.BookingBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.BookingSearchModelImpl;
import com.galsalia.didi.mvp.presenter.BookingSearchPreImpl;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchDetailActivity extends BaseMVPACtivity<BookingSearchPreImpl, BookingSearchModelImpl> implements DiDiContract.BookingSearchView {

    /**
     * Page number sent with every request; each re-query (city change, distance or price sort)
     * resets it to 1 before sending.
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * City name handed to the adapter's header; replaced by the name the city picker returns.
     */
    private String city="北京";
    /**
     * is_vip, is_vip_buy and status are copied from each object-shaped reply, but the adapter only
     * receives the values current when it is first built.
     */
    private int is_vip;
    private int is_vip_buy;
    private int status;
    private BookingAdapter adapter;
    /**
     * Backing list shared with the adapter: replies append to it, re-queries clear it, and item
     * clicks index into it, so it must stay the same instance.
     */
    private List<BookingBean.ResultBean.ContentBeanX.ContentBean> newArrauBookingList = new ArrayList<>();
    private BookingBean bookingBean;

    /**
     * GPS preference read in initView; loadData sends a request only for "yes", "no" or "normal",
     * and any other value sends nothing.
     */
    private String gps;
    private String lat;
    private String lon;
    /**
     * Last string from getLngAndLat, in "longitude,latitude" order.
     */
    private String lngAndLat1;
    /**
     * City id sent with each request; "1" until the picker returns a city_id.
     */
    private String did="1";
    private static final int REQUEST_CODE = 1;//定义请求码常量
    private View view;
    /**
     * Sort order sent with each request: null until a header is tapped, then "1" for price or "2"
     * for distance.
     */
    private String paxu;
    private View decorView;
    /**
     * Title from the intent; shown as the cancel text and also sent as the last request argument.
     */
    private String title;
    /**
     * Raw JSON from the "result" extra, parsed into bookingBean in loadData.
     */
    private String result;
    /**
     * Category from the "booking" extra; sent with every request and forwarded as "source" to
     * DetailsActivity.
     */
    private String bookings;
    private String token;
    @BindView(R.id.suosuo_details_back)
    ImageView suosuoDetailsBack;
    private RecyclerView mLv;
    private SwipeToLoadLayout swipeToLoadLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // view goes to HideStatisBaoUtils on focus changes, while decorView below is used by init
        // for the immersive flags.
        view = getWindow().getDecorView();
        result = getIntent().getStringExtra("result");
        bookings = getIntent().getStringExtra("booking");
        title = getIntent().getStringExtra("title");
        TextView tv_cancel_search = findViewById(R.id.tv_cancel_search);
        //点击返回区域时关闭页面
        RelativeLayout rl_back_sousou = findViewById(R.id.rl_back_sousou);
        rl_back_sousou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_cancel_search.setText(title);
        tv_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Unlike the two views above, this one does not finish the activity; it opens
        // BookIngActivity with "booking" set to "3".
        suosuoDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchDetailActivity.this, BookIngActivity.class);
                intent.putExtra("booking", "3");
                startActivity(intent);
            }
        });
        mLv = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        decorView = getWindow().getDecorView();
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        gps = (String) SPUtil.get(this, "GPS", "");


    }

    @Override
    protected void onStart() {
        // init runs before super.onStart each time the activity starts, so the immersive flags are
        // reapplied after returning from the picker or details screen; it relies on decorView set
        // in initView.
        init();
        super.onStart();
    }

    @Override
    protected void loadData() {
        // Each location mode ends in the same presenter call; only the source of lon and lat
        // differs.
        if (gps != null) {
            if (gps.equals("yes")) {
                lngAndLat1 = getLngAndLat(this);
                // getLngAndLat returns "longitude,latitude", so index 0 is lon: "116.4,39.9" gives
                // lon "116.4" and lat "39.9". With no fix both are "0.0".
                String[] split = lngAndLat1.split(",");
                lon = split[0];
                lat = split[1];
                mPresenter.getBookingSearchPre(token, bookings, lon, lat, String.valueOf(page), paxu, did, title);
            } else if (gps.equals("no")) {
                // "no" (location permission refused) sends fixed coordinates instead of reading
                // the device location, and keeps them in lon and lat for later sorting.
                lon = "116.38";
                lat = "39.90";
                mPresenter.getBookingSearchPre(token, bookings, lon, lat, String.valueOf(page), paxu, did, title);
            } else if (gps.equals("normal")) {
                lngAndLat1 = getLngAndLat(this);
                String[] split = lngAndLat1.split(",");
                lon = split[0];
                lat = split[1];
                mPresenter.getBookingSearchPre(token, bookings, lon, lat, String.valueOf(page), paxu, did, title);
            }
        }

        // Parses the "result" extra separately from the request above; the list itself is filled
        // only from the presenter's reply.
        Gson gson = new Gson();
        bookingBean = gson.fromJson(result, BookingBean.class);


    }

    private void init() {
        //隐藏虚拟导航栏，进入沉浸式全屏
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Flags are applied only on API 19 and above and only when a navigation bar is detected;
        // otherwise the system UI is left as it is.
        if (Build.VERSION.SDK_INT >= 19) {
            if (checkDeviceHasNavigationBar()) {
                decorView.setSystemUiVisibility(flag);
            }
        }

    }

    /**
     * 该方法是android反射获得是否有底部虚拟导航栏
     */
    @Override
    public boolean checkDeviceHasNavigationBar() {
        // Starts from the framework's config_showNavigationBar resource; if that resource is
        // absent (id 0), the value stays false.
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // The qemu.hw.mainkeys system property, read by reflection, overrides the resource: "1"
        // forces false, "0" forces true, and anything else keeps it. Any reflection failure is
        // swallowed, leaving the resource value.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断条件
        if (requestCode == REQUEST_CODE && resultCode == 200) {
            city = data.getStringExtra("city_name");
            did = data.getStringExtra("city_id");
            page = 1;
            loadData();
            adapter.getCityText(city);
            adapter.notifyDataSetChanged();
            // Clearing the shared list drops the old city's items from what the adapter shows.
            newArrauBookingList.clear();

        }
    }

    /**
     * The callbacks are all empty; the lookups below read getLastKnownLocation, so only the
     * registration of this listener matters, and onDestroy removes it.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {

        }

    };

    /**
     * 定位经纬度
     */
    @SuppressLint("MissingPermission")
    private String getLngAndLat(Context context) {
        // Both coordinates stay 0.0 when no provider has a last-known fix, so callers receive
        // "0.0,0.0" rather than null.
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) context.getSystemService(getApplicationContext().LOCATION_SERVICE);
        // GPS is tried first when its provider is enabled; a null last-known GPS fix falls back to
        // getLngAndLatWithNetwork, which repeats the steps of the else branch.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  //从gps获取经纬度
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                //当GPS信号弱没获取到位置的时候又从网络获取
                return getLngAndLatWithNetwork();
            } else {
                latitude = location.getLatitude(); // 纬度
                longitude = location.getLongitude(); // 经度


            }
        } else {//从网络获取经纬度
            // Registers network updates every 1000 ms with no minimum distance, then reads the
            // cached network fix at once; a fix that arrives later is not used by this call.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude(); // 纬度
                longitude = location.getLongitude(); // 经度
            }
        }

        // Longitude comes first; loadData relies on this order when it splits the string.
        return longitude + "," + latitude;
    }

    /**
     * 从网络获取经纬度
     */
    @SuppressLint("MissingPermission")
    public String getLngAndLatWithNetwork() {
        // Same network lookup as the else branch of getLngAndLat, also returning
        // "longitude,latitude" with 0.0 for a missing fix.
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) getSystemService(getApplicationContext().LOCATION_SERVICE);
        //从网络获取经纬度
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude(); // 经度
        }

        return longitude + "," + latitude;
    }

    @Override
    protected void onDestroy() {
        // Removes locationListener, which either lookup path may have registered.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the status-bar setting whenever focus changes, using the decor view captured
        // in initView.
        HideStatisBaoUtils.init(this, view); //显示或隐藏状态栏
    }


    @Override
    public void setBookingSearchhViewlData(final String booking) {

        // Views and the shared list are touched only inside this UI-thread runnable, whichever
        // thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(booking);

                    // The "result" field is tokenized to check its shape: an object carries a page
                    // of bookings, an array means no more data, and any other value is ignored.
                    Object result = new JSONTokener(jsonObject.getString("result")).nextValue();
                    if (result instanceof JSONObject) {
                        Gson gson = new Gson();

                        // The whole response, not only "result", is mapped onto BookingBean.
                        BookingBean bookingBean = gson.fromJson(booking, BookingBean.class);
                        BookingBean.ResultBean resultBean = bookingBean.getResult();
                        is_vip = resultBean.getIs_vip();
                        is_vip_buy = resultBean.getIs_vip_buy();
                        status = resultBean.getStatus();

                        // The layout manager and adapter are built on the first object reply only,
                        // with the city and flags current at that moment; later replies reuse the
                        // adapter over the same list.
                        if (adapter == null) {
                            linearLayoutManager = new LinearLayoutManager(SearchDetailActivity.this);
                            mLv.setLayoutManager(linearLayoutManager);
                            adapter = new BookingAdapter(newArrauBookingList, SearchDetailActivity.this, city, is_vip, is_vip_buy, status);
                            mLv.setAdapter(adapter);
                        }
                        List<BookingBean.ResultBean.ContentBeanX.ContentBean> content = resultBean.getContent().getContent();
                        // Items are appended, so pages pile up until a re-query clears the list.
                        newArrauBookingList.addAll(content);
                        adapter.notifyDataSetChanged();
                        // The listeners read page, paxu, lon, lat and token from the fields when
                        // clicked, not when registered.
                        adapter.setOnItemClickLitener(new ItemRecycAdapter.OnItemClickLitener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes newArrauBookingList, the same list the adapter
                                // shows. The category ("booking" extra) goes along as "source".
                                String id = newArrauBookingList.get(position).getId();
                                Intent intent = new Intent(SearchDetailActivity.this, DetailsActivity.class);
                                intent.putExtra("source", bookings);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }

                        });
                        //跳转到城市选择
                        adapter.setOHeaderCityClickLitener(new BookingAdapter.OnHeaderCityClickLitener() {
                            @Override
                            public void onItemClick(View view) {
                                Intent intent = new Intent(SearchDetailActivity.this, SelectLocationActivity.class);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        });
                        //距离排序
                        adapter.setOnHeaderDistanceClickLitener(new BookingAdapter.OnHeaderDistanceClickLitener() {
                            @Override
                            public void onItemClick(View view) {
                                // Distance sort sets paxu to "2" and goes back to page 1; the list
                                // is emptied so the sorted reply starts fresh.
                                page = 1;
                                paxu = "2";
                                mPresenter.getBookingSearchPre(token, bookings, lon, lat, String.valueOf(page), paxu, did, title);
                                newArrauBookingList.clear();
                                adapter.notifyDataSetChanged();

                            }
                        });
                        //价格排序
                        adapter.setOnHeaderPriceClickLitener(new BookingAdapter.OnHeaderPriceClickLitener() {
                            @Override
                            public void onItemClick(View view) {
                                // Price sort sets paxu to "1" and otherwise takes the same steps
                                // as the distance header.
                                page = 1;
                                paxu = "1";
                                mPresenter.getBookingSearchPre(token, bookings, lon, lat, String.valueOf(page), paxu, did, title);
                                newArrauBookingList.clear();
                                adapter.notifyDataSetChanged();

                            }
                        });
                    } else if (result instanceof JSONArray) {
                        ToastUtils.showShort(SearchDetailActivity.this, "没有更多的数据了");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
