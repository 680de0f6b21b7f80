/*
 * Connects the layout views of a CourseFragment to its fields and disconnects them again. The
 * constructor finds ten views in the given root view by resource id and stores each one,
 * type-checked, in a field of the target. unbind sets each of those fields back to null and can
 * succeed only once per binding.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.XCRecyclerView;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or if the view is not of the requested
    // class. The quoted string names the field in that error message.
    target.myCourseBack = Utils.findRequiredViewAsType(source, R.id.my_course_back, "field 'myCourseBack'", ImageView.class);
    target.cur = Utils.findRequiredViewAsType(source, R.id.cur, "field 'cur'", RelativeLayout.class);
    target.goToYueke = Utils.findRequiredViewAsType(source, R.id.go_to_yueke, "field 'goToYueke'", Button.class);
    target.courseNullPic = Utils.findRequiredViewAsType(source, R.id.course_null_pic, "field 'courseNullPic'", RelativeLayout.class);
    target.myCourseRecyc = Utils.findRequiredViewAsType(source, R.id.my_course_recyc, "field 'myCourseRecyc'", XCRecyclerView.class);
    target.courseNonull = Utils.findRequiredViewAsType(source, R.id.course_nonull, "field 'courseNonull'", RelativeLayout.class);
    target.courseBackZuihou = Utils.findRequiredViewAsType(source, R.id.course_back_zuihou, "field 'courseBackZuihou'", TextView.class);
    target.swipeCourse = Utils.findRequiredViewAsType(source, R.id.swipe_course, "field 'swipeCourse'", SwipeRefreshLayout.class);
    target.llAllCourse = Utils.findRequiredViewAsType(source, R.id.ll_all_course, "field 'llAllCourse'", LinearLayout.class);
    target.llDoRequestCourse = Utils.findRequiredViewAsType(source, R.id.ll_do_request_course, "field 'llDoRequestCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCourseBack = null;
    target.cur = null;
    target.goToYueke = null;
    target.courseNullPic = null;
    target.myCourseRecyc = null;
    target.courseNonull = null;
    target.courseBackZuihou = null;
    target.swipeCourse = null;
    target.llAllCourse = null;
    target.llDoRequestCourse = null;
  }
}
