/*
 * Binds fifteen views of DestroyDetail, mostly TextViews for status, number, title, time, counts,
 * venue, address and coach, from source into its fields. unbind nulls every one of them. All
 * lookups run in the constructor, so one missing id fails the whole binding.
 */
package com.galsalia.didi.view.my.destroyorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class DestroyDetail_ViewBinding<T extends DestroyDetail> implements Unbinder {
  /**
   * Null once unbind has finished, which the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public DestroyDetail_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if iv_back is absent or not an
    // ImageView, and the quoted field name goes into that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvCoach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tvCoach'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    // findRequiredView skips the type check, so vLine may be any View and only its presence is
    // required.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvDestroy = Utils.findRequiredViewAsType(source, R.id.tv_destroy, "field 'tvDestroy'", TextView.class);
    target.tvVenue = Utils.findRequiredViewAsType(source, R.id.tv_venue, "field 'tvVenue'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvStatus = null;
    target.tvNumber = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvAllCount = null;
    target.tvCount = null;
    target.tvVenueName = null;
    target.tvAddressName = null;
    target.tvCoach = null;
    target.ll1 = null;
    // Reset like the other fields even though it was bound without a type.
    target.vLine = null;
    target.tvDestroy = null;
    target.tvVenue = null;
    target.tvAddress = null;

    // Cleared last so later unbind calls reach the guard and fail.
    this.target = null;
  }
}
