/*
 * Looks up the views of the Di card info screen in a given root view, stores them in the target
 * activity's fields, and routes clicks on the activation text, the buy text and the buy button to
 * one onViewClicked method. The constructor must run on the UI thread once the layout is set.
 * unbind reverses every assignment and can be called only once.
 */
package com.galsalia.didi.view.my.dicard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class DiCardInfoActivity_ViewBinding<T extends DiCardInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the three view fields keeps one clicked view (activation text, buy button and buy
   * text, in that order) so that unbind can detach its listener later.
   */
  private View view2131624300;

  private View view2131624301;

  private View view2131624302;

  @UiThread
  public DiCardInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    // All three clickable views share target.onViewClicked, so that method must tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_activation_di_card, "field 'tvActivationDiCard' and method 'onViewClicked'");
    target.tvActivationDiCard = Utils.castView(view, R.id.tv_activation_di_card, "field 'tvActivationDiCard'", TextView.class);
    view2131624300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_di_card, "field 'tvBuyDiCard' and method 'onViewClicked'");
    target.tvBuyDiCard = Utils.castView(view, R.id.tv_buy_di_card, "field 'tvBuyDiCard'", TextView.class);
    view2131624302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_di_card, "field 'btnBuyDiCard' and method 'onViewClicked'");
    target.btnBuyDiCard = Utils.castView(view, R.id.btn_buy_di_card, "field 'btnBuyDiCard'", TextView.class);
    view2131624301 = view;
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
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvActivationDiCard = null;
    target.tvBuyDiCard = null;
    target.llLayout = null;
    target.btnBuyDiCard = null;

    // Removing the listeners also drops the reference to target that each anonymous listener
    // holds.
    view2131624300.setOnClickListener(null);
    view2131624300 = null;
    view2131624301.setOnClickListener(null);
    view2131624301 = null;
    view2131624302.setOnClickListener(null);
    view2131624302 = null;

    this.target = null;
  }
}
