/*
 * Connects CourseDetailsFragment to its layout. The constructor looks up six views by id, stores
 * them in the fragment's fields and sends clicks on the three top-bar icons to onViewClicked;
 * unbind undoes all of this. The fragment creates one instance through ButterKnife.bind and calls
 * unbind in onDestroyView, and a second unbind throws because target is already null.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.X5WebView;

public class CourseDetailsFragment_ViewBinding implements Unbinder {
  private CourseDetailsFragment target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View view2131690091;

  private View view2131690092;

  private View view2131690093;

  @UiThread
  public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time.
    target.linger = Utils.findRequiredViewAsType(source, R.id.linger, "field 'linger'", LinearLayout.class);
    target.coursedetailsWebview = Utils.findRequiredViewAsType(source, R.id.coursedetails_webview, "field 'coursedetailsWebview'", X5WebView.class);
    target.lop = Utils.findRequiredViewAsType(source, R.id.lop, "field 'lop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.course_detsils_back, "field 'courseDetsilsBack' and method 'onViewClicked'");
    target.courseDetsilsBack = Utils.castView(view, R.id.course_detsils_back, "field 'courseDetsilsBack'", ImageView.class);
    view2131690091 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. It then
    // forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detsils_shape, "field 'courseDetsilsShape' and method 'onViewClicked'");
    target.courseDetsilsShape = Utils.castView(view, R.id.course_detsils_shape, "field 'courseDetsilsShape'", ImageView.class);
    view2131690092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detsils_kefu, "field 'courseDetsilsKefu' and method 'onViewClicked'");
    target.courseDetsilsKefu = Utils.castView(view, R.id.course_detsils_kefu, "field 'courseDetsilsKefu'", ImageView.class);
    view2131690093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linger = null;
    target.coursedetailsWebview = null;
    target.lop = null;
    target.courseDetsilsBack = null;
    target.courseDetsilsShape = null;
    target.courseDetsilsKefu = null;

    // Clearing the listeners drops their references to the fragment, whichever listener was last
    // set on each view.
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690092.setOnClickListener(null);
    view2131690092 = null;
    view2131690093.setOnClickListener(null);
    view2131690093 = null;
  }
}
