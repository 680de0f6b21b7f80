/*
 * Looks up the payment screen's views by id and stores them in the activity's fields: the two
 * pay-choice check boxes, the pay button, the back image, the price text and the countdown text.
 * It also routes clicks on the back image to the activity's onViewClicked. unbind reverses this by
 * clearing those fields and detaching that one click listener. It must be built after the
 * activity's layout is set, and unbind may run only once.
 */
package com.galsalia.didi.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class PayMentActivity_ViewBinding implements Unbinder {
  private PayMentActivity target;

  /**
   * The back image's view is kept here because unbind needs it to remove the click listener after
   * the activity's field has been cleared.
   */
  private View view2131230894;

  @UiThread
  public PayMentActivity_ViewBinding(PayMentActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMentActivity_ViewBinding(final PayMentActivity target, View source) {
    this.target = target;

    target.selectPayWeixin = Utils.findRequiredViewAsType(source, R.id.select_pay_weixin, "field 'selectPayWeixin'", CheckBox.class);
    target.selectPayZhifubao = Utils.findRequiredViewAsType(source, R.id.select_pay_zhifubao, "field 'selectPayZhifubao'", CheckBox.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    View view;
    // findRequiredView throws if pay_back is absent from the layout; its description names both
    // the field and the method so the error shows what needed it.
    view = Utils.findRequiredView(source, R.id.pay_back, "field 'payBack' and method 'onViewClicked'");
    target.payBack = Utils.castView(view, R.id.pay_back, "field 'payBack'", ImageView.class);
    view2131230894 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'timeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectPayWeixin = null;
    target.selectPayZhifubao = null;
    target.payBtn = null;
    target.payBack = null;
    target.payPrice = null;
    target.timeView = null;

    view2131230894.setOnClickListener(null);
    view2131230894 = null;
  }
}
