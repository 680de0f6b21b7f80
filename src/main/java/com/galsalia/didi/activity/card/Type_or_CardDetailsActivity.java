/*
 * Chooses one of three order-detail fragments by the intent's "source" value ("1", "2" or "3"). It
 * copies five order extras into that fragment's arguments and adds it to the type_or_card frame.
 * When the activity is recreated it adds nothing, so the fragment the FragmentManager restores is
 * the one shown.
 */
package com.galsalia.didi.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.fragment.BookingOrderDetailsFragment;
import com.galsalia.didi.fragment.CourseOrderDetailsFragment;
import com.galsalia.didi.fragment.ExperienceOrderDetailsFragment;
import com.galsalia.didi.utils.HideStatisBaoUtils;

/*
根据订单来源加载对应的订单详情
 */
public class Type_or_CardDetailsActivity extends AppCompatActivity {
    @BindView(R.id.type_or_card)
    FrameLayout typeOrCard;
    private View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_or__card_details);
        this.decorView = getWindow().getDecorView();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String source = intent.getStringExtra("source");
        String order_sn = intent.getStringExtra("order_sn");
        String status = intent.getStringExtra("status");
        String s_id = intent.getStringExtra("sid");
        String sum_price = intent.getStringExtra("sum_price");
        // Returning here stops a second fragment from being stacked on top of the one restored
        // from saved state.
        if (savedInstanceState != null) {
            // 重建时由 FragmentManager 恢复已有的详情页
            return;
        }
        // source must be non-null because equals is called on it; a value other than "1", "2" or
        // "3" adds no fragment and leaves the frame empty.
        if (source.equals("1")) {
            //体验课
            ExperienceOrderDetailsFragment experienceDetailsFragment = new ExperienceOrderDetailsFragment();
            getBundelData(experienceDetailsFragment, source, order_sn, status, s_id, sum_price);
        } else if (source.equals("2")) {
            //课程
            CourseOrderDetailsFragment courseDetailsFragment = new CourseOrderDetailsFragment();
            getBundelData(courseDetailsFragment, source, order_sn, status, s_id, sum_price);
        } else if (source.equals("3")) {
            //预约
            BookingOrderDetailsFragment bookingDetailsFragment = new BookingOrderDetailsFragment();
            getBundelData(bookingDetailsFragment, source, order_sn, status, s_id, sum_price);
        }
    }

    /**
     * The intent extra "sid" is passed on under the key "s_id"; the other four keys keep their
     * intent names.
     */
    public void getBundelData(Fragment fragment, String source, String order_sn, String status, String s_id, String sum_price) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("order_sn", order_sn);
        bundle.putString("status", status);
        bundle.putString("s_id", s_id);
        bundle.putString("sum_price", sum_price);
        fragment.setArguments(bundle);
        getLoadDetails(fragment);
    }

    /**
     * 加载订单详情信息
     */
    public void getLoadDetails(Fragment fragment) {
        // Uses add rather than replace, so it relies on running once per fresh start.
        // commitAllowingStateLoss does not throw if state is already saved, but the transaction
        // can then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.type_or_card, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Like the card order screen, this hands the decor view saved in onCreate to
        // HideStatisBaoUtils on every focus change.
        HideStatisBaoUtils.init(Type_or_CardDetailsActivity.this, decorView);
    }
}
