/*
 * Binds ReservationFullActivity's views by resource id: the back, phone and full-status images,
 * the change-day button and four text views. Click handling is left to the activity's own
 * listeners, so the binding attaches none. unbind nulls these same eight fields and throws if it
 * is called a second time. Both constructors run on the UI thread and expect the layout to be
 * inflated already.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ReservationFullActivity_ViewBinding implements Unbinder {
  private ReservationFullActivity target;

  @UiThread
  public ReservationFullActivity_ViewBinding(ReservationFullActivity target) {
    // Searches under the window's decor view, so this works only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationFullActivity_ViewBinding(ReservationFullActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the stated class. The
    // quoted text names the field in the message.
    target.ivBackReservationFull = Utils.findRequiredViewAsType(source, R.id.iv_back_reservation_full, "field 'ivBackReservationFull'", ImageView.class);
    target.ivRectangleReservationFull = Utils.findRequiredViewAsType(source, R.id.iv_rectangle_reservation_full, "field 'ivRectangleReservationFull'", ImageView.class);
    target.ivFullReservation = Utils.findRequiredViewAsType(source, R.id.iv_full_reservation, "field 'ivFullReservation'", ImageView.class);
    target.btnChangeDayReservationFull = Utils.findRequiredViewAsType(source, R.id.btn_change_day_reservation_full, "field 'btnChangeDayReservationFull'", Button.class);
    target.tvPlaceReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_place_reservation_full, "field 'tvPlaceReservationFull'", TextView.class);
    target.tvPlaceTwoReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_place_two_reservation_full, "field 'tvPlaceTwoReservationFull'", TextView.class);
    target.tvTimeReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_time_reservation_full, "field 'tvTimeReservationFull'", TextView.class);
    target.tvAddressReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_address_reservation_full, "field 'tvAddressReservationFull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationFullActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws here rather than touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackReservationFull = null;
    target.ivRectangleReservationFull = null;
    target.ivFullReservation = null;
    target.btnChangeDayReservationFull = null;
    target.tvPlaceReservationFull = null;
    target.tvPlaceTwoReservationFull = null;
    target.tvTimeReservationFull = null;
    target.tvAddressReservationFull = null;
  }
}
