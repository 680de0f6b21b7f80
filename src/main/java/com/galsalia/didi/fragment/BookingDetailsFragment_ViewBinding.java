/*
 * Connects BookingDetailsFragment's bound fields and its onViewClicked method to views in the
 * inflated layout. The constructor looks up each required view by id and assigns it to the
 * fragment. For the three clickable icons, it also installs a debouncing listener that forwards to
 * onViewClicked and keeps each view so unbind can detach it. unbind clears the fragment's fields
 * and those listeners, and works only once.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.X5WebView;

public class BookingDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private BookingDetailsFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131689987;

  private View view2131689988;

  private View view2131689989;

  @UiThread
  public BookingDetailsFragment_ViewBinding(final BookingDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from the layout. The description string names
    // the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bookingdetails_fragment, "field 'mWebView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.booling_detsils_back, "field 'boolingDetsilsBack' and method 'onViewClicked'");
    target.boolingDetsilsBack = Utils.castView(view, R.id.booling_detsils_back, "field 'boolingDetsilsBack'", ImageView.class);
    view2131689987 = view;
    // A debouncing listener drops clicks that repeat in quick succession before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_detsils_shape, "field 'bookingDetsilsShape' and method 'onViewClicked'");
    target.bookingDetsilsShape = Utils.castView(view, R.id.booking_detsils_shape, "field 'bookingDetsilsShape'", ImageView.class);
    view2131689988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_detsils_kefu, "field 'bookingDetsilsKefu' and method 'onViewClicked'");
    target.bookingDetsilsKefu = Utils.castView(view, R.id.booking_detsils_kefu, "field 'bookingDetsilsKefu'", ImageView.class);
    view2131689989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookingLop = Utils.findRequiredViewAsType(source, R.id.booking_lop, "field 'bookingLop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDetailsFragment target = this.target;
    // Guards against unbinding twice, since the field references below are already gone after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.boolingDetsilsBack = null;
    target.bookingDetsilsShape = null;
    target.bookingDetsilsKefu = null;
    target.bookingLop = null;

    // Removing the listeners stops the icons from calling back into the fragment after its view is
    // torn down.
    view2131689987.setOnClickListener(null);
    view2131689987 = null;
    view2131689988.setOnClickListener(null);
    view2131689988 = null;
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
  }
}
