/*
 * Binds SelectLocationActivity's back icon and city list into its fields from the given root view,
 * which defaults to the window's decor view, and nulls both in unbind. A missing view, or one of
 * another type, fails the bind at once with the field named in the message.
 */
package com.galsalia.didi.activity.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    target.selectBack = Utils.findRequiredViewAsType(source, R.id.select_back, "field 'selectBack'", ImageView.class);
    target.selevtCityList = Utils.findRequiredViewAsType(source, R.id.selevt_city_list, "field 'selevtCityList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // unbind may run once; after that target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectBack = null;
    target.selevtCityList = null;
  }
}
