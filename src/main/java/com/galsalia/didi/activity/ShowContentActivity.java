/*
 * Hosts the app's four main sections behind a bottom bar of four tabs, each made of an icon and a
 * label. initView wires up the tab layouts and takes their icon and text children; initData
 * creates the four fragments, shows the home fragment and fetches a telephone number into the
 * static telephone field. Tab clicks, the back key and an incoming intent all run the same switch:
 * setTabs recolours the bar, then the current fragment is hidden and the chosen one is added on
 * first use and shown, with currentIndex tracking what is on screen. Pressing back twice within
 * two seconds ends the process.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galsalia.didi.R;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.entity.PhoneBean;
import com.galsalia.didi.fragment.CourseFragment;
import com.galsalia.didi.fragment.HomePageFragment;
import com.galsalia.didi.fragment.MessageFragment;
import com.galsalia.didi.fragment.MineFragment;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.HideStatisBaoUtils;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ShowContentActivity extends FragmentActivity implements View.OnClickListener {

    //四个导航Fragment
    private RelativeLayout mHomeFragmment, mYueKeFragment, mMessageFragment,
            mMyselfFragmnet;

    /**
     * Indexed 0 to 3 in tab order; index and currentIndex are positions in this array.
     */
    private Fragment[] fragments;//装载Fragment的数组
    /**
     * The tab the latest action asked for; it is compared with currentIndex to decide whether a
     * fragment transaction is needed.
     */
    private int index;//当前底部导航标识
    /**
     * The tab whose fragment is showing; it starts at 0, matching the home fragment that initData
     * adds.
     */
    private int currentIndex;//是否在当前底部导航,默认0
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always takes the toast branch of exit.
     */
    private long mExitTime;// 连续两次点击退出时间
    private ImageView homeImg, yuekeImg, messageImg, myselfImg;//底部导航图标
    private TextView homeText, yuekeText, messageText, myselfText;//底部导航文字

    private HomePageFragment homePageFragment;//首页默认Fragment
    private CourseFragment courseFragment;//约课Fragment
    private MessageFragment messageFragment;//消息Fragment
    private MineFragment mineFragment;//个人Fragment

    /**
     * Filled from the CALL_HEFU response on the UI thread. It stays null until that request
     * succeeds, and a failed request leaves it unchanged.
     */
    public static String telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the fragment manager from restoring
        // fragments of an earlier instance, so the four created in initData are the only ones
        // added to main_fragment.
        super.onCreate(null);
        setContentView(R.layout.activity_show_content);
        decorView = getWindow().getDecorView();

        // Saves true under the key "logging" through SPUtil each time this screen is created.
        SPUtil.put(MyApp.getInstance(),"logging", true);
        // initView must run first, because initData writes to homeImg and homeText, which initView
        // assigns.
        initView();
        initData();

    }

    public  void initData() {
        //初始化各模块Fragment
        homePageFragment = new HomePageFragment();
        courseFragment = new CourseFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        //将四个Fragment添加到集合中
        fragments = new Fragment[4];
        fragments[0] = homePageFragment;
        fragments[1] = courseFragment;
        fragments[2] = messageFragment;
        fragments[3] = mineFragment;
        //添加首页
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragments[0]).commit();
        //设置首页默认颜色状态
        homeImg.setImageResource(R.mipmap.home2);
        homeText.setTextColor(Color.parseColor("#ff00c879"));

        OkHttp3Utils.getInstance();
        // The callback runs off the UI thread. The body is read there, and the parsing and the
        // field write are posted to the UI thread.
        OkHttp3Utils.doGet(DiDiInterFace.CALL_HEFU, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is copied into a String
                // before the hop to the UI thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        PhoneBean phoneBean = gson.fromJson(string, PhoneBean.class);
                        telephone= phoneBean.getResult().getTelephone();
                    }
                });
            }
        });

    }

    /**
     * Each of the four tab layouts must have its ImageView as child 0 and its TextView as child 1;
     * any other order makes these casts throw ClassCastException.
     */
    private void initView() {
        //获取RelativeLayout
        mHomeFragmment = (RelativeLayout) findViewById(R.id.ll_home);
        mHomeFragmment.setOnClickListener(this);
        mYueKeFragment = (RelativeLayout) findViewById(R.id.ll_yueke);
        mYueKeFragment.setOnClickListener(this);
        mMessageFragment = (RelativeLayout) findViewById(R.id.ll_message);
        mMessageFragment.setOnClickListener(this);
        mMyselfFragmnet = (RelativeLayout) findViewById(R.id.ll_myself);
        mMyselfFragmnet.setOnClickListener(this);

        //获取ImageView
        homeImg = (ImageView) mHomeFragmment.getChildAt(0);
        yuekeImg = (ImageView) mYueKeFragment.getChildAt(0);
        messageImg = (ImageView) mMessageFragment.getChildAt(0);
        myselfImg = (ImageView) mMyselfFragmnet.getChildAt(0);

        //获取TextView
        homeText = (TextView) mHomeFragmment.getChildAt(1);
        yuekeText = (TextView) mYueKeFragment.getChildAt(1);
        messageText = (TextView) mMessageFragment.getChildAt(1);
        myselfText = (TextView) mMyselfFragmnet.getChildAt(1);
    }




    /**
     * 此方法实现双击返回退出功能
     *
     * @param keyCode   监听两次返回键，实现退出功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event of a press is handled, so holding the key down does
        // not repeat exit(), and returning true consumes the event; other keys get the default
        // handling.
        boolean handler = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            exit();
            handler = true;
        } else {
            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }

    /**
     * On the first press, or on a press more than 2000 ms after the last toast, it switches back
     * to the home tab, shows the toast and records the time. A press within 2000 ms finishes the
     * activity and ends the process. Example: a toast at 10000 ms and a press at 11500 ms differ
     * by 1500, so the app exits; a press at 12500 ms differs by 2500 and shows the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            index = 0;
            setTabs(index);
            // Same hide, add-if-needed and show sequence as onClick; it is skipped when home is
            // already showing.
            if (currentIndex != index) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(fragments[currentIndex]);

                if (!fragments[index].isAdded()) {
                    ft.add(R.id.main_fragment, fragments[index]);
                }
                ft.show(fragments[index]).commit();
            }
            currentIndex = index;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // finish and the transition run first; System.exit(0) then ends the whole process, not
            // just this activity.
            finish();
            overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
            // 退出程序
            System.exit(0);
        }
    }

    /**
     * Sets all four tabs to their off image and grey label first, so only pos ends up highlighted;
     * a pos outside 0 to 3 leaves every tab off.
     */
    public void setTabs(int pos) {
        resetColor();

        switch (pos) {
            case 0:
                homeImg.setImageResource(R.mipmap.home_on);
                homeText.setTextColor(Color.parseColor("#ff00c879"));
                break;
            case 1:
                yuekeImg.setImageResource(R.mipmap.ke_on);
                yuekeText.setTextColor(Color.parseColor("#ff00c879"));
                break;
            case 2:
                messageImg.setImageResource(R.mipmap.msg_on);
                messageText.setTextColor(Color.parseColor("#ff00c879"));
                break;
            case 3:
                myselfImg.setImageResource(R.mipmap.self_on);
                myselfText.setTextColor(Color.parseColor("#ff00c879"));
                break;
        }

    }

    public void resetColor() {
        homeImg.setImageResource(R.mipmap.home_off);
        yuekeImg.setImageResource(R.mipmap.ke_off);
        messageImg.setImageResource(R.mipmap.msg_off);
        myselfImg.setImageResource(R.mipmap.self_off);

        homeText.setTextColor(Color.parseColor("#ff808080"));
        yuekeText.setTextColor(Color.parseColor("#ff808080"));
        messageText.setTextColor(Color.parseColor("#ff808080"));
        myselfText.setTextColor(Color.parseColor("#ff808080"));
    }

    /**
     * Maps the clicked layout's id to a tab position. A click from any other view leaves index
     * unchanged, and since currentIndex always equals index after each call, nothing is switched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                index = 0;
                setTabs(index);
                break;
            case R.id.ll_yueke:
                index = 1;
                setTabs(index);
                break;
            case R.id.ll_message:
                index = 2;
                setTabs(index);
                break;
            case R.id.ll_myself:
                index = 3;
                setTabs(index);
                break;
        }
        if (currentIndex != index) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Hiding the old fragment before showing the new one keeps only one of the four
            // visible in main_fragment at a time.
            ft.hide(fragments[currentIndex]);

            if (!fragments[index].isAdded()) {
                ft.add(R.id.main_fragment, fragments[index]);
            }
            ft.show(fragments[index]).commit();

        }
        // Updated even when nothing changed, so currentIndex equals index after every call.
        currentIndex = index;
    }

    private Intent homeIntent;
    private View decorView;
    @Override
    protected void onNewIntent(Intent intent) {
        // Read once by the next onResume and then cleared.
        homeIntent = intent;
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HideStatisBaoUtils.init(this, decorView);
        if (homeIntent != null) {
            // Only an "id" extra of 1 switches to the course tab at position 1; a missing extra
            // defaults to 0 and, like any other value, leaves the current tab in place.
            int id = homeIntent.getIntExtra("id",0);
            homeIntent = null;
            if (id == 1) {
                index = 1;
                setTabs(index);
                if (currentIndex != index) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.hide(fragments[currentIndex]);

                    if (!fragments[index].isAdded()) {
                        ft.add(R.id.main_fragment, fragments[index]);
                    }
                    ft.show(fragments[index]).commit();

                }
                currentIndex = index;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HideStatisBaoUtils.init(this, decorView);
    }


}
