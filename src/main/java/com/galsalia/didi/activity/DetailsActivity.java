/*
 * Picks one detail page fragment from the intent's "source" and hands it "source" and "id" as
 * arguments. On a fresh start the fragment is added to the details container. After recreation the
 * fragment manager's restored page is looked up instead, so permission results are forwarded to
 * the page on screen. Each window focus change also runs HideStatisBaoUtils.init on the decor
 * view.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galsalia.didi.R;
import com.galsalia.didi.fragment.BookingDetailsFragment;
import com.galsalia.didi.fragment.CourseDetailsFragment;
import com.galsalia.didi.fragment.ExperienceDetailsFragment;
import com.galsalia.didi.utils.HideStatisBaoUtils;

/*
根据来源加载对应的详情页
 */
public class DetailsActivity extends AppCompatActivity {
    private View decorView;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        this.decorView = getWindow().getDecorView();
        Intent intent = getIntent();
        String source = intent.getStringExtra("source");
        String id = intent.getStringExtra("id");
        // Source picks the detail page: "1" is an experience class, "2" a course and "3" a
        // booking. Any other source leaves the container empty.
        if ("1".equals(source)) {
            //体验课
            fragment = new ExperienceDetailsFragment();
        } else if ("2".equals(source)) {
            //课程
            fragment = new CourseDetailsFragment();
        } else if ("3".equals(source)) {
            //预约
            fragment = new BookingDetailsFragment();
        }
        // After recreation the manager has already restored the earlier fragment, so the freshly
        // built one is dropped and the field takes the restored instance. Without this, permission
        // results would reach a fragment that was never attached.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.details_content);
        }
        // Adding only on a fresh start keeps a second copy from being stacked over the restored
        // page. commitAllowingStateLoss lets the add go through even after state has been saved.
        if (fragment != null && savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("source", source);
            bundle.putString("id", id);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.details_content, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The detail pages ask for the call permission through this activity, so its answer is handed
     * on to the page shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs both when focus is gained and when it is lost, since hasFocus is not checked.
        HideStatisBaoUtils.init(DetailsActivity.this, decorView);
    }
}
