/*
 * Connects VipDiCardActivity's five annotated fields (the back image, the activation layout, the
 * WebView, the buy button layout and the loading layout) to the views with matching ids, then sets
 * them all to null on unbind. When only the activity is given, the search starts at its window's
 * decor view, and each lookup throws if the view is missing or of another type.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class VipDiCardActivity_ViewBinding implements Unbinder {
  private VipDiCardActivity target;

  @UiThread
  public VipDiCardActivity_ViewBinding(VipDiCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDiCardActivity_ViewBinding(VipDiCardActivity target, View source) {
    this.target = target;

    target.vidCardBack = Utils.findRequiredViewAsType(source, R.id.vid_card_back, "field 'vidCardBack'", ImageView.class);
    target.jiuhuoCardVip = Utils.findRequiredViewAsType(source, R.id.jiuhuo_card_vip, "field 'jiuhuoCardVip'", LinearLayout.class);
    target.vipCardWebview = Utils.findRequiredViewAsType(source, R.id.vip_card_webview, "field 'vipCardWebview'", WebView.class);
    target.dicardBtn = Utils.findRequiredViewAsType(source, R.id.dicard_btn, "field 'dicardBtn'", RelativeLayout.class);
    target.linger = Utils.findRequiredViewAsType(source, R.id.linger, "field 'linger'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDiCardActivity target = this.target;
    // Guards against a second unbind: target is set to null before the fields are cleared, so
    // repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vidCardBack = null;
    target.jiuhuoCardVip = null;
    target.vipCardWebview = null;
    target.dicardBtn = null;
    target.linger = null;
  }
}
