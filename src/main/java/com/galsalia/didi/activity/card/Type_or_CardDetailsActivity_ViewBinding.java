/*
 * Binds Type_or_CardDetailsActivity's frame field to the type_or_card view and sets it back to
 * null on unbind; a second unbind throws IllegalStateException.
 */
package com.galsalia.didi.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class Type_or_CardDetailsActivity_ViewBinding implements Unbinder {
  private Type_or_CardDetailsActivity target;

  @UiThread
  public Type_or_CardDetailsActivity_ViewBinding(Type_or_CardDetailsActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Type_or_CardDetailsActivity_ViewBinding(Type_or_CardDetailsActivity target, View source) {
    this.target = target;

    // Throws if type_or_card is missing or is not a FrameLayout.
    target.typeOrCard = Utils.findRequiredViewAsType(source, R.id.type_or_card, "field 'typeOrCard'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Type_or_CardDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeOrCard = null;
  }
}
