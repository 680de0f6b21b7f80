/*
 * Binds the reservation details screen's views into ReservationActivity's fields by resource id.
 * These cover the back image, the title, time, place, class-hour and head-count texts, the confirm
 * button, and the detail and loading panels. Here it only assigns fields, with no listeners,
 * because the activity attaches its own click handlers. unbind nulls every one of these fields and
 * may be called only once.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    // The quoted field name is used in that error.
    target.reservationInformationBack = Utils.findRequiredViewAsType(source, R.id.reservation_information_back, "field 'reservationInformationBack'", ImageView.class);
    target.tvTitleReservation = Utils.findRequiredViewAsType(source, R.id.tv_title_reservation, "field 'tvTitleReservation'", TextView.class);
    target.tvTimeReservation = Utils.findRequiredViewAsType(source, R.id.tv_time_reservation, "field 'tvTimeReservation'", TextView.class);
    target.tvPlaceReservation = Utils.findRequiredViewAsType(source, R.id.tv_place_reservation, "field 'tvPlaceReservation'", TextView.class);
    target.tvClassHourReservation = Utils.findRequiredViewAsType(source, R.id.tv_class_hour_reservation, "field 'tvClassHourReservation'", TextView.class);
    target.tvNumberReservation = Utils.findRequiredViewAsType(source, R.id.tv_number_reservation, "field 'tvNumberReservation'", TextView.class);
    target.btnConfirmReservation = Utils.findRequiredViewAsType(source, R.id.btn_confirm_reservation, "field 'btnConfirmReservation'", Button.class);
    // Both panels are bound here because the activity toggles their visibility between loading and
    // showing details.
    target.llAllReservation = Utils.findRequiredViewAsType(source, R.id.ll_all_reservation, "field 'llAllReservation'", LinearLayout.class);
    target.llDoRequestReservation = Utils.findRequiredViewAsType(source, R.id.ll_do_request_reservation, "field 'llDoRequestReservation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservationInformationBack = null;
    target.tvTitleReservation = null;
    target.tvTimeReservation = null;
    target.tvPlaceReservation = null;
    target.tvClassHourReservation = null;
    target.tvNumberReservation = null;
    target.btnConfirmReservation = null;
    target.llAllReservation = null;
    target.llDoRequestReservation = null;
  }
}
