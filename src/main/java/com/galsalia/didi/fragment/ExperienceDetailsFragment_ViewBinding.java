/*
 * Binds the experience details fragment's views and routes clicks on its three header icons to the
 * fragment's onViewClicked. The constructor finds each view by id in source, casts the three icons
 * to ImageView, keeps them in its own fields and attaches a listener to each. unbind nulls the
 * fragment's fields, then detaches those listeners through the kept references.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.X5WebView;

public class ExperienceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, which turns any later unbind into an exception.
   */
  private ExperienceDetailsFragment target;

  /**
   * Kept apart from the fragment's fields so the listeners can still be removed after those fields
   * are set to null.
   */
  private View experieceDetsilsBackView;
  private View experieceDetsilsShapeView;
  private View experieceDetsilsKefuView;

  @UiThread
  public ExperienceDetailsFragment_ViewBinding(final ExperienceDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.linger = Utils.findRequiredViewAsType(source, R.id.linger, "field 'linger'", LinearLayout.class);
    target.experieceWebview = Utils.findRequiredViewAsType(source, R.id.experiece_webview, "field 'experieceWebview'", X5WebView.class);
    // Found as a plain View first so one reference serves both the cast field and the listener;
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.experiece_detsils_back, "field 'experieceDetsilsBack' and method 'onViewClicked'");
    target.experieceDetsilsBack = Utils.castView(view, R.id.experiece_detsils_back, "field 'experieceDetsilsBack'", ImageView.class);
    experieceDetsilsBackView = view;
    // The debouncing listener drops a click that comes right after another one, then hands the
    // clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.experiece_detsils_shape, "field 'experieceDetsilsShape' and method 'onViewClicked'");
    target.experieceDetsilsShape = Utils.castView(view, R.id.experiece_detsils_shape, "field 'experieceDetsilsShape'", ImageView.class);
    experieceDetsilsShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.experiece_detsils_kefu, "field 'experieceDetsilsKefu' and method 'onViewClicked'");
    target.experieceDetsilsKefu = Utils.castView(view, R.id.experiece_detsils_kefu, "field 'experieceDetsilsKefu'", ImageView.class);
    experieceDetsilsKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.experieceLop = Utils.findRequiredViewAsType(source, R.id.experiece_lop, "field 'experieceLop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linger = null;
    target.experieceWebview = null;
    target.experieceDetsilsBack = null;
    target.experieceDetsilsShape = null;
    target.experieceDetsilsKefu = null;
    target.experieceLop = null;

    // Removing each listener breaks the link from the view back to this binding, and through it to
    // the fragment.
    experieceDetsilsBackView.setOnClickListener(null);
    experieceDetsilsBackView = null;
    experieceDetsilsShapeView.setOnClickListener(null);
    experieceDetsilsShapeView = null;
    experieceDetsilsKefuView.setOnClickListener(null);
    experieceDetsilsKefuView = null;
  }
}
