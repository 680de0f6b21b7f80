/*
 * Shows a full-screen pager of four welcome images under a caption block whose texts change with
 * the selected page. onCreate builds one ImageView per drawable into imageViews, and the inner
 * adapter hands those same views to the pager by position. The page listener keeps current in step
 * with the pager so the next button can advance from it, and on the last page that button's label
 * becomes Go. Both the skip path and the Go path store isFirst as false and then finish. Skip
 * opens SplashActivity and Go opens MainActivity.
 */
package com.galsalia.didi.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.view.main.MainActivity;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

    /**
     * Array order is page order and its length is the page count. onPageSelected only has captions
     * for positions 0 to 3, so an added image would show whatever captions the previous page left
     * behind.
     */
    private int[] images = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3, R.drawable.welcome_4};
    private ViewPager welcome;
    private ArrayList<ImageView> imageViews;
    //跳过按钮
    private TextView tv_jump;
    //style
    private TextView tv_style;
    //style1
    private TextView tv_style_content;
    //style2
    private TextView tv_style_content1;
    //下一页
    private TextView tv_next;
    //当前页码
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before initView, because every findViewById there resolves against this layout.
        setContentView(R.layout.activity_welcome);
        imageViews = new ArrayList<>();
        imageViews.clear();
        initView();
    }

    private void initView() {
        welcome = (ViewPager) findViewById(R.id.vp_welcome);
        tv_jump = (TextView) findViewById(R.id.tv_jump);
        tv_style = (TextView) findViewById(R.id.tv_style);
        tv_style_content = (TextView) findViewById(R.id.tv_style_content);
        tv_style_content1 = (TextView) findViewById(R.id.tv_style_content1);
        tv_next = (TextView) findViewById(R.id.tv_next);
        // Builds one view per entry, in order, so adapter position i shows images[i].
        for (int i = 0; i < images.length; i++) {
            createImageView(i);
        }
        // Set only after the list is filled, because getCount reads its size.
        welcome.setAdapter(new Myadapter());
        // The activity itself listens; clicks arrive in the onClick override below.
        tv_jump.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        welcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page whether the user swiped or onClick moved the pager.
                current = position;
                if (position == 0) {
                    tv_style.setText("精英运动平台");
                    tv_style_content.setText("高尔夫、卡丁车、搏击...");
                    tv_style_content1.setText("尽在其中");
                    tv_next.setText("下一页");
                } else if (position == 1) {
                    tv_style.setText("Di-Card");
                    tv_style_content.setText("Di-Card会员玩转");
                    tv_style_content1.setText("精英运动");
                    tv_next.setText("下一页");
                } else if (position == 2) {
                    tv_style.setText("奖金月例赛");
                    tv_style_content.setText("竞技切磋、现金大奖");
                    tv_style_content1.setText("更多惊喜与动力");
                    tv_next.setText("下一页");
                } else if (position == 3) {
                    tv_style.setText("极致体验");
                    tv_style_content.setText("一站式管家服务");
                    tv_style_content1.setText("");
                    tv_next.setText("Go");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * @param v tv_jump : 跳过
     *          tv_next : 下一页
     */
    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click first, then the view id picks the branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jump:
                // The flag is written before leaving, so it is stored even though this activity
                // finishes at once.
                SharedPreferencesUtil.getInstance(this).putBoolean("isFirst", false);
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                break;
            case R.id.tv_next:
                // The label, not the page index, decides the Go route; only position 3 sets it.
                if (tv_next.getText().toString().trim().equals("Go")) {
                    SharedPreferencesUtil.getInstance(this).putBoolean("isFirst", false);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return;
                }
                // On page 3 the Go branch has already returned, so current is 0 to 2 here. For
                // example, 1 becomes 2, and onPageSelected then sets current to that same value.
                if (current < 4) {
                    welcome.setCurrentItem(++current);
                }
                break;
        }
    }

    private void createImageView(int i) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(images[i]);
        imageViews.add(imageView);
    }

    /**
     * Serves the prebuilt views rather than creating new ones: instantiateItem attaches the stored
     * view and destroyItem detaches it, so each view is reused when the user swipes back.
     */
    private class Myadapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
