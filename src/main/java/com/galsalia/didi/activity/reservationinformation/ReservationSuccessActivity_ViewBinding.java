/*
 * Binds the 16 annotated view fields of ReservationSuccessActivity to views in its window, and
 * clears them again through ButterKnife's Unbinder. ButterKnife.bind(this) in that activity's
 * onCreate is what reaches this class. Construction looks up and casts every id as required.
 * unbind nulls the same 16 fields once and throws on any later call.
 */
package com.galsalia.didi.activity.reservationinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ReservationSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is the marker that unbind checks.
   */
  private ReservationSuccessActivity target;

  @UiThread
  public ReservationSuccessActivity_ViewBinding(ReservationSuccessActivity target) {
    // Searches from the decor view, so ids anywhere in the content set by setContentView are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationSuccessActivity_ViewBinding(ReservationSuccessActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, throws here with the field description in the
    // message. onCreate uses several of these fields right after binding, so this early failure
    // keeps it from running on unbound views.
    target.ivBackReservationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_back_reservation_success, "field 'ivBackReservationSuccess'", ImageView.class);
    target.ivRectangleReservationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_rectangle_reservation_success, "field 'ivRectangleReservationSuccess'", ImageView.class);
    target.ivSuccessReservation = Utils.findRequiredViewAsType(source, R.id.iv_success_reservation, "field 'ivSuccessReservation'", ImageView.class);
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    target.tvPlaceReservationSuccess = Utils.findRequiredViewAsType(source, R.id.tv_place_reservation_success, "field 'tvPlaceReservationSuccess'", TextView.class);
    target.ivAddressReservationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_address_reservation_success, "field 'ivAddressReservationSuccess'", ImageView.class);
    target.tvPlaceTwoReservationSuccess = Utils.findRequiredViewAsType(source, R.id.tv_place_two_reservation_success, "field 'tvPlaceTwoReservationSuccess'", TextView.class);
    target.tvTimeReservationSuccess = Utils.findRequiredViewAsType(source, R.id.tv_time_reservation_success, "field 'tvTimeReservationSuccess'", TextView.class);
    target.tvAddressReservationSuccess = Utils.findRequiredViewAsType(source, R.id.tv_address_reservation_success, "field 'tvAddressReservationSuccess'", TextView.class);
    target.tvClassNameSuccess = Utils.findRequiredViewAsType(source, R.id.tv_class_name_success, "field 'tvClassNameSuccess'", TextView.class);
    target.tvTimeSuccess = Utils.findRequiredViewAsType(source, R.id.tv_time_success, "field 'tvTimeSuccess'", TextView.class);
    target.tvNumSuccess = Utils.findRequiredViewAsType(source, R.id.tv_num_success, "field 'tvNumSuccess'", TextView.class);
    target.tvTitleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_title_success, "field 'tvTitleSuccess'", TextView.class);
    target.tvContentSuccess = Utils.findRequiredViewAsType(source, R.id.tv_content_success, "field 'tvContentSuccess'", TextView.class);
    target.llAllReservationSuccess = Utils.findRequiredViewAsType(source, R.id.ll_all_reservation_success, "field 'llAllReservationSuccess'", LinearLayout.class);
    // onCreate toggles the visibility of both containers immediately after binding, so both must
    // exist in the success layout.
    target.llDoRequestReservationSuccess = Utils.findRequiredViewAsType(source, R.id.ll_do_request_reservation_success, "field 'llDoRequestReservationSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationSuccessActivity target = this.target;
    // The first call clears the target, so calling unbind twice throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards any use of these activity fields reads null; the list matches the constructor's
    // 16 assignments one for one.
    target.ivBackReservationSuccess = null;
    target.ivRectangleReservationSuccess = null;
    target.ivSuccessReservation = null;
    target.tvVerificationCode = null;
    target.tvPlaceReservationSuccess = null;
    target.ivAddressReservationSuccess = null;
    target.tvPlaceTwoReservationSuccess = null;
    target.tvTimeReservationSuccess = null;
    target.tvAddressReservationSuccess = null;
    target.tvClassNameSuccess = null;
    target.tvTimeSuccess = null;
    target.tvNumSuccess = null;
    target.tvTitleSuccess = null;
    target.tvContentSuccess = null;
    target.llAllReservationSuccess = null;
    target.llDoRequestReservationSuccess = null;
  }
}
