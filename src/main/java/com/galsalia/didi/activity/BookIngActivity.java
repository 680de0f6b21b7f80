/*
 * Shows a paged, pull-to-refresh list of bookable items near a location chosen by the stored "GPS"
 * preference. initView reads the token, that preference and the launch extras, and wires the
 * search, refresh and load-more listeners. loadData settles lon and lat, then asks the presenter
 * for one page using the shared fields page, paixu (sort key) and did (city id).
 * setBookingViewlData parses each reply and appends its items to newArrauBookingList, which the
 * adapter shows. Refresh, load-more, the sort headers and the city picker each change page, paixu,
 * did or the list before requesting again, and a reply with code 4002 logs the user out.
 */
package com.galsalia.didi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.booking.SearchActivity;
import com.galsalia.didi.activity.booking.SelectLocationActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.adapter.BookingAdapter;
import com.galsalia.didi.adapter.ItemRecycAdapter;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.base.BaseMVPACtivity;
import com.galsalia.didi.entity.BookingBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.BookingModelImpl;
import com.galsalia.didi.mvp.presenter.BookingPreImpl;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("MissingPermission")
public class BookIngActivity extends BaseMVPACtivity<BookingPreImpl, BookingModelImpl> implements DiDiContract.BookingView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code for the city picker; onActivityResult only acts on results carrying it.
     */
    private static final int REQUEST_CODE = 1;
    private ImageView back;
    private ImageView sousuo;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView book_recycle;
    private TextView top_title;
    private String tag;
    /**
     * Which entry started this screen; it is forwarded to the presenter, to SearchActivity and to
     * DetailsActivity.
     */
    private String booking;
    /**
     * One-based page number, sent as a string. Refresh, the sort headers and a city change reset
     * it to 1, and load-more increments it.
     */
    private int page = 1;
    private LinearLayout ll_do_request_booking;
    private LinearLayout rl_all_booking;
    private String token, gps;
    /**
     * lngAndLat1 holds the "longitude,latitude" text from getLngAndLat; lon and lat hold its two
     * halves and are reused by later requests and by search.
     */
    private String lngAndLat1, lon, lat;
    private BookingAdapter bookingAdapter;
    /**
     * Sort key for the presenter. It stays null until a header is tapped, which sets "2" for
     * distance or "1" for price.
     */
    private String paixu;
    private LinearLayoutManager linearLayoutManager;
    private String did = "1";//默认城市id
    private String city = "北京";
    /**
     * Backing list shared with BookingAdapter. Each successful reply appends to it, and refresh,
     * sorting and a city change clear it.
     */
    private List<BookingBean.ResultBean.ContentBeanX.ContentBean> newArrauBookingList = new ArrayList<BookingBean.ResultBean.ContentBeanX.ContentBean>();
    /**
     * Kept so the next reply can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnScrollListener titleScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_ing;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
         // "yes" and "normal" make loadData read the device location, and "no" makes it use fixed
         // coordinates. Any other value, including the "" default, makes loadData send no request.
         gps = (String) SPUtil.get(this, "GPS", "");
        token = (String) SPUtil.get(MyApp.getInstance(), "token", "");
        Intent intent = getIntent();
        booking = intent.getStringExtra("booking");//获取是哪个启动的预约
        tag = intent.getStringExtra("tag");
        back = findViewById(R.id.book_back);
        sousuo = findViewById(R.id.book_sousuo);
        top_title = findViewById(R.id.top_title_tv);
        book_recycle = findViewById(R.id.swipe_target);
        ll_do_request_booking = findViewById(R.id.ll_do_request_booking);
        rl_all_booking = findViewById(R.id.rl_all_booking);
        // The request placeholder stays visible and the list layout stays hidden until a reply
        // with code 200 swaps them.
        ll_do_request_booking.setVisibility(View.VISIBLE);
        rl_all_booking.setVisibility(View.GONE);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        sousuo.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens ShowContentActivity instead of finishing this screen.
                startActivity(new Intent(BookIngActivity.this, ShowContentActivity.class));
            }
        });
    }

    @Override
    protected void loadData() {
        // Every request first sets lon and lat, because the sort headers and search read those
        // fields later.
        if (gps != null) {
            if (gps.equals("yes")) {
                //去获取经纬度
                lngAndLat1 = getLngAndLat(this);
                // getLngAndLat puts longitude first, so "116.4,39.9" gives lon "116.4" and lat
                // "39.9". With no known fix the text is "0.0,0.0" and those zeros are sent.
                String[] split = lngAndLat1.split(",");
                lon = split[0];
                lat = split[1];
                mPresenter.getBookingPre(token, booking, lon, lat, String.valueOf(page), paixu, did);
            } else if (gps.equals("no")) {
                // These fixed coordinates are stored in lon and lat, which the sort headers and
                // search also use.
                lon = "116.38";
                lat = "39.90";
                mPresenter.getBookingPre(token, booking, lon, lat, String.valueOf(page), paixu, did);
            } else if (gps.equals("normal")) {
                // The "normal" value takes the same path as "yes".
                lngAndLat1 = getLngAndLat(this);
                String[] split = lngAndLat1.split(",");
                lon = split[0];
                lat = split[1];
                mPresenter.getBookingPre(token, booking, lon, lat, String.valueOf(page), paixu, did);
            }
        }
    }


    @Override
    public void setBookingViewlData(final String bookingViewlData) {
        // The body runs on the UI thread because it changes view visibility and the adapter.
        BookIngActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(bookingViewlData);
                    int code = jsonObject.getInt("code");
                    // Only codes 200 and 4002 are handled; any other code leaves the screen as it
                    // is.
                    if (code == 200) {
                        ll_do_request_booking.setVisibility(View.GONE);
                        rl_all_booking.setVisibility(View.VISIBLE);
                        // The "result" field is re-parsed to tell an object, which is a page of
                        // items, from an array, which means no more data, before Gson is used.
                        Object tokener = new JSONTokener(jsonObject.getString("result")).nextValue();
                        if (tokener instanceof JSONObject) {
                            Gson gson = new Gson();
                            BookingBean bookingBean = gson.fromJson(bookingViewlData, BookingBean.class);
                            BookingBean.ResultBean result = bookingBean.getResult();
                            int isVip = result.getIs_vip();
                            int isVipBuy = result.getIs_vip_buy();
                            int status = result.getStatus();
                            // The adapter is built once, so the city and the VIP flags it receives
                            // come from the first successful reply only.
                            if (bookingAdapter == null) {
                                linearLayoutManager = new LinearLayoutManager(BookIngActivity.this);
                                book_recycle.setLayoutManager(linearLayoutManager);
                                bookingAdapter = new BookingAdapter(newArrauBookingList, BookIngActivity.this, city, isVip, isVipBuy, status);
                                book_recycle.setAdapter(bookingAdapter);
                            }
                            List<BookingBean.ResultBean.ContentBeanX.ContentBean> content = result.getContent().getContent();
                            // Items are appended, so pages add up: a first page of 10 and a second
                            // of 10 leave 20 items.
                            newArrauBookingList.addAll(content);
                            bookingAdapter.notifyDataSetChanged();
                            // The item and header handlers are set again on every successful
                            // reply.
                            bookingAdapter.setOnItemClickLitener(new ItemRecycAdapter.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The position indexes newArrauBookingList directly, the same
                                    // list the adapter was given.
                                    String id = newArrauBookingList.get(position).getId();
                                    Intent intent = new Intent(BookIngActivity.this, DetailsActivity.class);
                                    intent.putExtra("source", booking);
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            });
                            bookingAdapter.setOHeaderCityClickLitener(new BookingAdapter.OnHeaderCityClickLitener() {
                                @Override
                                public void onItemClick(View view) {
                                    Intent intent = new Intent(BookIngActivity.this, SelectLocationActivity.class);
                                    // The chosen city comes back through onActivityResult with
                                    // REQUEST_CODE.
                                    startActivityForResult(intent, REQUEST_CODE);
                                }
                            });
                            bookingAdapter.setOnHeaderDistanceClickLitener(new BookingAdapter.OnHeaderDistanceClickLitener() {
                                @Override
                                public void onItemClick(View view) {
                                    // Distance sort: the key is set, paging restarts at 1 and the
                                    // current items are cleared, so the reply fills an empty list.
                                    paixu = "2";
                                    page = 1;
                                    mPresenter.getBookingPre(token, booking, lon, lat, String.valueOf(page), paixu, did);
                                    newArrauBookingList.clear();
                                    bookingAdapter.notifyDataSetChanged();
                                }
                            });
                            bookingAdapter.setOnHeaderPriceClickLitener(new BookingAdapter.OnHeaderPriceClickLitener() {
                                @Override
                                public void onItemClick(View view) {
                                    // Price sort works like the distance header but with key "1".
                                    paixu = "1";
                                    page = 1;
                                    mPresenter.getBookingPre(token, booking, lon, lat, String.valueOf(page), paixu, did);
                                    newArrauBookingList.clear();
                                    bookingAdapter.notifyDataSetChanged();
                                }
                            });
                            // Without this removal, each reply would add another listener that
                            // toggles the title.
                            if (titleScrollListener != null) {
                                book_recycle.removeOnScrollListener(titleScrollListener);
                            }
                            titleScrollListener = new RecyclerView.OnScrollListener() {
                                View view;
                                final Rect currentViewRect = new Rect();

                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    // Child 0 is the first attached row. The title is hidden only
                                    // while part of it is visible and it is adapter position 0,
                                    // meaning the list is scrolled to the top.
                                    view = linearLayoutManager.getChildAt(0);
                                    // 列表顶部的第一个条目仍可见时隐藏标题
                                    if (view.getLocalVisibleRect(currentViewRect) && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                                        top_title.setVisibility(View.GONE);
                                    } else {
                                        top_title.setVisibility(View.VISIBLE);
                                    }
                                    super.onScrolled(recyclerView, dx, dy);
                                }
                            };
                            book_recycle.addOnScrollListener(titleScrollListener);
                        } else if (tokener instanceof JSONArray) {
                            // An array result adds nothing and keeps the current items, so a
                            // load-more past the last page only shows this toast.
                            ToastUtils.showShort(BookIngActivity.this, "没有更多的数据了");
                        }

                    } else if (code == 4002) {
                        // Code 4002: the stored token is removed, "logging" is set to false,
                        // MainActivity is opened and this screen finishes.
                        SPUtil.remove(BookIngActivity.this, "token");
                        SPUtil.put(BookIngActivity.this, "logging", false);
                        Intent intent = new Intent(BookIngActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_sousuo:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("booking", booking);
                intent.putExtra("lon", lon);
                intent.putExtra("lat", lat);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and empties the list before reloading, so old items are not
        // kept.
        page = 1;
        newArrauBookingList.clear();
        if (bookingAdapter != null) {
            bookingAdapter.notifyDataSetChanged();
        }
        loadData();
        // The refresh spinner stops after a fixed 2000 ms, whether or not the reply has arrived.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; setBookingViewlData appends its items after the current ones.
        page++;
        loadData();
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must return result code 200 with the extras "city_name" and "city_id"; other
        // results are ignored.
        if (requestCode == REQUEST_CODE && resultCode == 200) {
            //获取选择的城市
            city = data.getStringExtra("city_name");
            did = data.getStringExtra("city_id");
            // Requests the first page of the new city.
            page = 1;
            loadData();
            // The new city name is passed to the adapter for its header, and the old items are
            // cleared.
            bookingAdapter.getCityText(city);
            bookingAdapter.notifyDataSetChanged();
            newArrauBookingList.clear();
        }
    }

    /**
     * Uses the last known GPS fix when GPS is enabled, and falls back to getLngAndLatWithNetwork
     * if there is none. Otherwise it registers for network updates and reads the last known
     * network fix. It returns "longitude,latitude", and any coordinate it cannot read stays 0.0.
     */
    private String getLngAndLat(Context context) {
        double latitude = 0.0;

        double longitude = 0.0;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  //从gps获取经纬度

            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                return getLngAndLatWithNetwork();
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {  //从网络获取经纬度

            // Updates are asked for every 1000 ms with no minimum distance. The listener's
            // callbacks do nothing, so the value comes only from getLastKnownLocation.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                    locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        // Doubles concatenate in their default form, for example "116.38,39.9"; loadData depends
        // on longitude coming first.
        return longitude + "," + latitude;
    }

    /**
     * All of its callbacks are empty. It is registered by both location methods and unregistered
     * in onDestroy.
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

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
        }
    };


    /**
     * Same as the network branch of getLngAndLat: returns the last known network fix as
     * "longitude,latitude", or "0.0,0.0".
     */
    public String getLngAndLatWithNetwork() {
        double latitude = 0.0;
        double longitude = 0.0;
        //从网络获取经纬度
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return longitude + "," + latitude;
    }

    @Override
    protected void onDestroy() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Unregisters the listener so the location manager stops sending updates once the screen
        // is gone.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }


}
