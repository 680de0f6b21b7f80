/*
 * Connects ten views of an ExperienceDingDanActivity to its fields and routes clicks on the
 * confirm button to the activity's onViewClicked. The button view is kept so that unbind can
 * remove its listener after nulling the fields. A binding object can be unbound only once.
 */
package com.galsalia.didi.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.AmountView;

public class ExperienceDingDanActivity_ViewBinding implements Unbinder {
  private ExperienceDingDanActivity target;

  /**
   * Kept so unbind can detach the click listener, which holds a reference to the activity.
   */
  private View exprienceOrderSureBtnView;

  @UiThread
  public ExperienceDingDanActivity_ViewBinding(ExperienceDingDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceDingDanActivity_ViewBinding(final ExperienceDingDanActivity target,
      View source) {
    this.target = target;

    View view;
    target.experienceOrderImageBack = Utils.findRequiredViewAsType(source, R.id.experience_order_image_back, "field 'experienceOrderImageBack'", ImageView.class);
    target.experienceOrderName = Utils.findRequiredViewAsType(source, R.id.experience_order_name, "field 'experienceOrderName'", TextView.class);
    target.experienceOrderHour = Utils.findRequiredViewAsType(source, R.id.experience_order_hour, "field 'experienceOrderHour'", TextView.class);
    target.experienceOrderPrice = Utils.findRequiredViewAsType(source, R.id.experience_order_price, "field 'experienceOrderPrice'", TextView.class);
    target.experienceOrderNumber = Utils.findRequiredViewAsType(source, R.id.experience_order_number, "field 'experienceOrderNumber'", AmountView.class);
    target.exprienceOrderZongjian = Utils.findRequiredViewAsType(source, R.id.exprience_order_zongjian, "field 'exprienceOrderZongjian'", TextView.class);
    target.exprienceOrderNum = Utils.findRequiredViewAsType(source, R.id.exprience_order_num, "field 'exprienceOrderNum'", TextView.class);
    // The view is found and cast in separate steps because it serves both as a field and as the
    // click source. The description names both, so the error for a missing view mentions the
    // method too.
    view = Utils.findRequiredView(source, R.id.exprience_order_sure_btn, "field 'exprienceOrderSureBtn' and method 'onViewClicked'");
    target.exprienceOrderSureBtn = Utils.castView(view, R.id.exprience_order_sure_btn, "field 'exprienceOrderSureBtn'", Button.class);
    exprienceOrderSureBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so one quick double tap confirms the order once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llAllExperienceDingdan = Utils.findRequiredViewAsType(source, R.id.ll_all_experience_dingdan, "field 'llAllExperienceDingdan'", LinearLayout.class);
    target.llDoRequestExperienceDingdan = Utils.findRequiredViewAsType(source, R.id.ll_do_request_experience_dingdan, "field 'llDoRequestExperienceDingdan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceDingDanActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.experienceOrderImageBack = null;
    target.experienceOrderName = null;
    target.experienceOrderHour = null;
    target.experienceOrderPrice = null;
    target.experienceOrderNumber = null;
    target.exprienceOrderZongjian = null;
    target.exprienceOrderNum = null;
    target.exprienceOrderSureBtn = null;
    target.llAllExperienceDingdan = null;
    target.llDoRequestExperienceDingdan = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    exprienceOrderSureBtnView.setOnClickListener(null);
    exprienceOrderSureBtnView = null;
  }
}
