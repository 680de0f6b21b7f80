/*
 * Connects BuyDiCardActivity's annotated view fields to views found under a given root, and clears
 * them again. The constructor looks up each id in source and checks that it exists and has the
 * expected type; the quoted field name is used in the error if it does not. unbind sets the same
 * fields and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.galsalia.didi.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class BuyDiCardActivity_ViewBinding<T extends BuyDiCardActivity> implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public BuyDiCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.etWelcomeCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etWelcomeCode'", EditText.class);
    target.rlEtFocusable = Utils.findRequiredViewAsType(source, R.id.rl_et_focusable, "field 'rlEtFocusable'", RelativeLayout.class);
    target.rlBalanceShow = Utils.findRequiredViewAsType(source, R.id.rl_balance_show, "field 'rlBalanceShow'", RelativeLayout.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    target.ivBalanceRight = Utils.findRequiredViewAsType(source, R.id.iv_balance_right, "field 'ivBalanceRight'", ImageView.class);
    target.tvBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'tvBalancePrice'", TextView.class);
    target.tvBalanceShow = Utils.findRequiredViewAsType(source, R.id.tv_balance_show, "field 'tvBalanceShow'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version; UiThread marks the
   * constructor for the main thread.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvTitleName = null;
    target.tv_ok = null;
    target.etWelcomeCode = null;
    target.rlEtFocusable = null;
    target.rlBalanceShow = null;
    target.rlBalance = null;
    target.ivBalanceRight = null;
    target.tvBalancePrice = null;
    target.tvBalanceShow = null;

    this.target = null;
  }
}
