/*
 * Looks up eleven views of GoSubscirubActivity by id from a root view, checks each one's type and
 * stores it in the activity's fields. These are the month label, the previous and next image
 * buttons, two text labels, the sure Button, the showTimeLiner and lolo layouts, two icons and the
 * NoScrollViewPager. unbind sets all eleven fields to null and drops the target so that it works
 * only once.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.calendar.NoScrollViewPager;

public class GoSubscirubActivity_ViewBinding implements Unbinder {
    private GoSubscirubActivity target;

    @UiThread
    public GoSubscirubActivity_ViewBinding(GoSubscirubActivity target) {
        // The root defaults to the activity's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoSubscirubActivity_ViewBinding(GoSubscirubActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so the layout must contain every one of these ids with the
        // matching view class.
        target.monthText = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'monthText'", TextView.class);
        target.preImgBtn = Utils.findRequiredViewAsType(source, R.id.btnPreMonth, "field 'preImgBtn'", ImageButton.class);
        target.nextImgBtn = Utils.findRequiredViewAsType(source, R.id.btnNextMonth, "field 'nextImgBtn'", ImageButton.class);
        target.chooseBookingTv = Utils.findRequiredViewAsType(source, R.id.choose_booking_tv, "field 'chooseBookingTv'", TextView.class);
        target.chooseTimeTv = Utils.findRequiredViewAsType(source, R.id.choose_time_tv, "field 'chooseTimeTv'", TextView.class);
        target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", Button.class);
        target.showTimeLiner = Utils.findRequiredViewAsType(source, R.id.show_time_liner, "field 'showTimeLiner'", LinearLayout.class);
        target.lolo = Utils.findRequiredViewAsType(source, R.id.lolo, "field 'lolo'", RelativeLayout.class);
        target.ivBackGo = Utils.findRequiredViewAsType(source, R.id.iv_back_go, "field 'ivBackGo'", ImageView.class);
        target.ivCustomerServiceGo = Utils.findRequiredViewAsType(source, R.id.iv_customer_service_go, "field 'ivCustomerServiceGo'", ImageView.class);
        target.vpCalendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vpCalendar'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoSubscirubActivity target = this.target;
        // Reading and clearing target before the fields makes a repeated call fail fast instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthText = null;
        target.preImgBtn = null;
        target.nextImgBtn = null;
        target.chooseBookingTv = null;
        target.chooseTimeTv = null;
        target.sure = null;
        target.showTimeLiner = null;
        target.lolo = null;
        target.ivBackGo = null;
        target.ivCustomerServiceGo = null;
        target.vpCalendar = null;
    }
}
