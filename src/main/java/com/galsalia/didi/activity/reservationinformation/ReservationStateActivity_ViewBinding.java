/*
 * Binds 31 view fields of ReservationStateActivity to views in its window, and clears them again
 * through ButterKnife's Unbinder contract. Both constructors end in the two-argument one. It looks
 * up each id under a root view and writes the typed result straight into the activity's fields, so
 * those fields must be visible from this package. unbind drops the kept target and nulls the same
 * 31 fields, so it can succeed only once for each binding. The activity's content must already be
 * set before construction, because every lookup here is required.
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

public class ReservationStateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and the first unbind; a null value here means the
   * bindings are already cleared.
   */
  private ReservationStateActivity target;

  @UiThread
  public ReservationStateActivity_ViewBinding(ReservationStateActivity target) {
    // Passes the window's decor view as the search root, so lookups cover the whole content
    // hierarchy rather than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationStateActivity_ViewBinding(ReservationStateActivity target, View source) {
    // Stored before the lookups so unbind can later reach the activity; the assignments below
    // write into target's fields, not into this object.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. A missing id, or a view of another class, throws an exception whose message uses the
    // quoted field description, so a layout change that drops or retypes one of these ids fails
    // here, during construction.
    target.tvOneReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_one_reservation_full, "field 'tvOneReservationFull'", TextView.class);
    target.tvTwoReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_two_reservation_full, "field 'tvTwoReservationFull'", TextView.class);
    target.tvThreeReservationFull = Utils.findRequiredViewAsType(source, R.id.tv_three_reservation_full, "field 'tvThreeReservationFull'", TextView.class);
    target.llAllReservationState = Utils.findRequiredViewAsType(source, R.id.ll_all_reservation_state, "field 'llAllReservationState'", LinearLayout.class);
    target.llDoRequestReservationState = Utils.findRequiredViewAsType(source, R.id.ll_do_request_reservation_state, "field 'llDoRequestReservationState'", LinearLayout.class);
    target.ivBackReservationState = Utils.findRequiredViewAsType(source, R.id.iv_back_reservation_state, "field 'ivBackReservationState'", ImageView.class);
    target.ivRectangleReservationState = Utils.findRequiredViewAsType(source, R.id.iv_rectangle_reservation_state, "field 'ivRectangleReservationState'", ImageView.class);
    target.ivStateReservation = Utils.findRequiredViewAsType(source, R.id.iv_state_reservation, "field 'ivStateReservation'", ImageView.class);
    target.btnCancelReservationState = Utils.findRequiredViewAsType(source, R.id.btn_cancel_reservation_state, "field 'btnCancelReservationState'", Button.class);
    target.tvPlaceReservationState = Utils.findRequiredViewAsType(source, R.id.tv_place_reservation_state, "field 'tvPlaceReservationState'", TextView.class);
    target.tvPlaceTwoReservationState = Utils.findRequiredViewAsType(source, R.id.tv_place_two_reservation_state, "field 'tvPlaceTwoReservationState'", TextView.class);
    target.tvTimeReservationState = Utils.findRequiredViewAsType(source, R.id.tv_time_reservation_state, "field 'tvTimeReservationState'", TextView.class);
    target.tvAddressReservationState = Utils.findRequiredViewAsType(source, R.id.tv_address_reservation_state, "field 'tvAddressReservationState'", TextView.class);
    target.tvClassNameReservationState = Utils.findRequiredViewAsType(source, R.id.tv_class_name_reservation_state, "field 'tvClassNameReservationState'", TextView.class);
    target.tvTimeReservationStateTwo = Utils.findRequiredViewAsType(source, R.id.tv_time_reservation_state_two, "field 'tvTimeReservationStateTwo'", TextView.class);
    target.tvNumReservationState = Utils.findRequiredViewAsType(source, R.id.tv_num_reservation_state, "field 'tvNumReservationState'", TextView.class);
    target.tvTitleReservationState = Utils.findRequiredViewAsType(source, R.id.tv_title_reservation_state, "field 'tvTitleReservationState'", TextView.class);
    target.tvContextReservationState = Utils.findRequiredViewAsType(source, R.id.tv_context_reservation_state, "field 'tvContextReservationState'", TextView.class);
    target.tvWaitReservation = Utils.findRequiredViewAsType(source, R.id.tv_wait_reservation, "field 'tvWaitReservation'", TextView.class);
    target.tvWaitReservationThanks = Utils.findRequiredViewAsType(source, R.id.tv_wait_reservation_thanks, "field 'tvWaitReservationThanks'", TextView.class);
    target.llReservationCenter = Utils.findRequiredViewAsType(source, R.id.ll_reservation_center, "field 'llReservationCenter'", LinearLayout.class);
    // The full and success containers, and the views after them, are looked up in the same window
    // as the state views, so this activity's layout has to hold all three groups at once.
    target.llReservationFull = Utils.findRequiredViewAsType(source, R.id.ll_reservation_full, "field 'llReservationFull'", LinearLayout.class);
    target.llReservationSuccess = Utils.findRequiredViewAsType(source, R.id.ll_reservation_success, "field 'llReservationSuccess'", LinearLayout.class);
    target.ivBackReservationFull = Utils.findRequiredViewAsType(source, R.id.iv_back_reservation_full, "field 'ivBackReservationFull'", ImageView.class);
    target.ivRectangleReservationFull = Utils.findRequiredViewAsType(source, R.id.iv_rectangle_reservation_full, "field 'ivRectangleReservationFull'", ImageView.class);
    target.ivFullReservation = Utils.findRequiredViewAsType(source, R.id.iv_full_reservation, "field 'ivFullReservation'", ImageView.class);
    target.btnChangeDayReservationFull = Utils.findRequiredViewAsType(source, R.id.btn_change_day_reservation_full, "field 'btnChangeDayReservationFull'", Button.class);
    target.ivBackReservationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_back_reservation_success, "field 'ivBackReservationSuccess'", ImageView.class);
    target.ivRectangleReservationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_rectangle_reservation_success, "field 'ivRectangleReservationSuccess'", ImageView.class);
    target.ivSuccessReservation = Utils.findRequiredViewAsType(source, R.id.iv_success_reservation, "field 'ivSuccessReservation'", ImageView.class);
    // Construction completes only when all 31 ids resolve, so afterwards every bound field of the
    // target is non-null.
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the nulling below still
    // reaches the activity after this binding has let go of it.
    ReservationStateActivity target = this.target;
    // The first call clears the target, so any repeated unbind ends here with an exception instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of the activity's view fields reads null; the list mirrors the
    // constructor's 31 assignments one for one.
    target.tvOneReservationFull = null;
    target.tvTwoReservationFull = null;
    target.tvThreeReservationFull = null;
    target.llAllReservationState = null;
    target.llDoRequestReservationState = null;
    target.ivBackReservationState = null;
    target.ivRectangleReservationState = null;
    target.ivStateReservation = null;
    target.btnCancelReservationState = null;
    target.tvPlaceReservationState = null;
    target.tvPlaceTwoReservationState = null;
    target.tvTimeReservationState = null;
    target.tvAddressReservationState = null;
    target.tvClassNameReservationState = null;
    target.tvTimeReservationStateTwo = null;
    target.tvNumReservationState = null;
    target.tvTitleReservationState = null;
    target.tvContextReservationState = null;
    target.tvWaitReservation = null;
    target.tvWaitReservationThanks = null;
    target.llReservationCenter = null;
    target.llReservationFull = null;
    target.llReservationSuccess = null;
    target.ivBackReservationFull = null;
    target.ivRectangleReservationFull = null;
    target.ivFullReservation = null;
    target.btnChangeDayReservationFull = null;
    target.ivBackReservationSuccess = null;
    target.ivRectangleReservationSuccess = null;
    target.ivSuccessReservation = null;
    target.tvVerificationCode = null;
  }
}
