/*
 * Decides the launch path, then runs onboarding. If SPUtil holds logging=true and a non-empty
 * token, the screen forwards to ShowContentActivity and closes without inflating a layout.
 * Otherwise a ViewPager shows the guide images, and its adapter creates and removes one ImageView
 * per page. The start button shows only on the last page; showStart keeps it in step at startup
 * and on each page change, and the button opens MainActivity.
 */
package com.galsalia.didi.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.utils.SPUtil;

/*
引导页：已登录直接进入主页，否则展示引导图，最后一页进入手机号验证
 */
public class WelcomeGuideActivity extends AppCompatActivity {
    /**
     * Page order; the last index (length - 1, which is 3 here) is the page that shows the start
     * button.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.welcome_1, R.drawable.welcome_2,
            R.drawable.welcome_3, R.drawable.welcome_4};
    private Button guideStartBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "logging" is set by ShowContentActivity and cleared by every log-out; with a stored token
        // the user is still logged in and goes straight to the home page.
        boolean logging = (boolean) SPUtil.get(this, "logging", false);
        String token = (String) SPUtil.get(this, "token", "");
        if (logging && !TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, ShowContentActivity.class));
            finish();
            // The return stops the rest of onCreate from building a layout for an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_welcome_guide);
        ViewPager guidePager = (ViewPager) findViewById(R.id.guide_pager);
        guideStartBtn = (Button) findViewById(R.id.guide_start_btn);
        guidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(WelcomeGuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStart(position);
            }
        });
        // "welcome" is set by a successful login and removed by the log-out in the personal
        // center, so a user who has logged in before starts on the last page.
        boolean welcome = (boolean) SPUtil.get(this, "welcome", false);
        // With welcome=true and four images, first is 3, so the pager opens on the last page and
        // the button shows at once.
        int first = welcome ? GUIDE_IMAGES.length - 1 : 0;
        guidePager.setCurrentItem(first);
        // Setting page 0 on a fresh pager is not a change, so onPageSelected does not fire for it;
        // the initial visibility is set here instead.
        showStart(first);
        guideStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
                // finish keeps the guide off the back stack.
                finish();
            }
        });
    }

    private void showStart(int position) {
        guideStartBtn.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
    }
}
