/*
 * Connects the six view fields of CourseDetailsActivity to the views with matching ids, and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks each id up in the given root. unbind can run only once, because it nulls
 * target before clearing the fields.
 */
package com.galsalia.didi.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galsalia.didi.R;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  private CourseDetailsActivity target;

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the class given.
    // The quoted field name appears in that error message.
    target.classDetailsBack = Utils.findRequiredViewAsType(source, R.id.class_details_back, "field 'classDetailsBack'", ImageView.class);
    target.classDetailsTopTitleTv = Utils.findRequiredViewAsType(source, R.id.class_details_top_title_tv, "field 'classDetailsTopTitleTv'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.rlAllLookCourse = Utils.findRequiredViewAsType(source, R.id.rl_all_look_course, "field 'rlAllLookCourse'", LinearLayout.class);
    target.llDoRequestLookCourse = Utils.findRequiredViewAsType(source, R.id.ll_do_request_look_course, "field 'llDoRequestLookCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classDetailsBack = null;
    target.classDetailsTopTitleTv = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.rlAllLookCourse = null;
    target.llDoRequestLookCourse = null;
  }
}
