/*
 * Binds BookingSelectTime's time text, booking button and back icon into its fields, and wires the
 * first two to target.onViewClicked through debounced click listeners. The two clickable views are
 * also kept here, so unbind can remove their listeners as well as clear the target's fields.
 */
package com.galsalia.didi.activity.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class BookingSelectTime_ViewBinding implements Unbinder {
  private BookingSelectTime target;

  /**
   * This view is held only so unbind can detach the listener set on it.
   */
  private View chooseBookingTvView;

  private View bookingTimeBtnView;

  @UiThread
  public BookingSelectTime_ViewBinding(BookingSelectTime target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingSelectTime_ViewBinding(final BookingSelectTime target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_booking_tv, "field 'chooseBookingTv' and method 'onViewClicked'");
    target.chooseBookingTv = Utils.castView(view, R.id.choose_booking_tv, "field 'chooseBookingTv'", TextView.class);
    chooseBookingTvView = view;
    // The debouncing listener drops further clicks until the main thread resets its flag, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_time_btn, "field 'bookingTimeBtn' and method 'onViewClicked'");
    target.bookingTimeBtn = Utils.castView(view, R.id.booking_time_btn, "field 'bookingTimeBtn'", Button.class);
    bookingTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is only bound, and no listener is set on it here.
    target.ivBackSelectTime = Utils.findRequiredViewAsType(source, R.id.iv_back_select_time, "field 'ivBackSelectTime'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingSelectTime target = this.target;
    // Since target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseBookingTv = null;
    target.bookingTimeBtn = null;
    target.ivBackSelectTime = null;

    chooseBookingTvView.setOnClickListener(null);
    chooseBookingTvView = null;
    bookingTimeBtnView.setOnClickListener(null);
    bookingTimeBtnView = null;
  }
}
