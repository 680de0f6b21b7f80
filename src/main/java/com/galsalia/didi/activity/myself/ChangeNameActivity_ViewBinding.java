/*
 * Binds ChangeNameActivity's back icon, name field and submit text by id into the activity's
 * fields. Each of the three views gets a DebouncingOnClickListener that forwards to
 * target.onViewClicked, so one handler receives all three views' clicks. unbind reverses all of
 * this and may be called only once: it clears the activity's fields and the click listeners, and a
 * second call throws IllegalStateException.
 */
package com.galsalia.didi.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.EditTextWithDel;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  private View nameBackView;

  private View nameView;

  private View xiugaiView;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout;
    // castView then checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.name_back, "field 'nameBack' and method 'onViewClicked'");
    target.nameBack = Utils.castView(view, R.id.name_back, "field 'nameBack'", ImageView.class);
    nameBackView = view;
    // All three listeners call the same onViewClicked, which tells the views apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", EditTextWithDel.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiugai, "field 'xiugai' and method 'onViewClicked'");
    target.xiugai = Utils.castView(view, R.id.xiugai, "field 'xiugai'", TextView.class);
    xiugaiView = view;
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
    ChangeNameActivity target = this.target;
    // Nulling target on the first call is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameBack = null;
    target.name = null;
    target.xiugai = null;

    // Clearing the listeners stops the views from holding the activity through their click
    // handlers.
    nameBackView.setOnClickListener(null);
    nameBackView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    xiugaiView.setOnClickListener(null);
    xiugaiView = null;
  }
}
