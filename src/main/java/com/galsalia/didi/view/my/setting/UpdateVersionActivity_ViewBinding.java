/*
 * Binds the update-version screen's back button, title, version-number text and update button into
 * the target activity, and clears them on unbind.
 */
package com.galsalia.didi.view.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class UpdateVersionActivity_ViewBinding<T extends UpdateVersionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateVersionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // Every lookup throws when its id is missing from source or the view has a different type, so
    // the layout must hold all four views.
    target.tvUpdateVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_update_versionNumber, "field 'tvUpdateVersionNumber'", TextView.class);
    target.btnUpdateVersion = Utils.findRequiredViewAsType(source, R.id.btn_update_version, "field 'btnUpdateVersion'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvTitleName = null;
    target.tvUpdateVersionNumber = null;
    target.btnUpdateVersion = null;

    this.target = null;
  }
}
