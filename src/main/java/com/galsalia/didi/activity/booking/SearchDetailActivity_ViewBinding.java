/*
 * Binds the back ImageView of SearchDetailActivity. The one-argument constructor uses the
 * activity's decor view as the search root, and the lookup fails if the view is missing or is not
 * an ImageView. unbind clears the field and the target, and a second call throws
 * IllegalStateException.
 */
package com.galsalia.didi.activity.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    this.target = target;

    target.suosuoDetailsBack = Utils.findRequiredViewAsType(source, R.id.suosuo_details_back, "field 'suosuoDetailsBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suosuoDetailsBack = null;
  }
}
