/*
 * Binds the six views of ChangPhoneActivity and sends clicks on phone_btn, change_phone_btn and
 * phone_next to target.onViewClicked. Each lookup is required, so a missing id fails while the
 * binding is built. The three clickable views are also kept in fields so unbind can detach their
 * listeners as well as null the activity's fields.
 */
package com.galsalia.didi.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ChangPhoneActivity_ViewBinding implements Unbinder {
  private ChangPhoneActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View phoneBtnView;

  private View changePhoneBtnView;

  private View phoneNextView;

  @UiThread
  public ChangPhoneActivity_ViewBinding(ChangPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangPhoneActivity_ViewBinding(final ChangPhoneActivity target, View source) {
    this.target = target;

    target.tvChangPhone = Utils.findRequiredViewAsType(source, R.id.tv_chang_phone, "field 'tvChangPhone'", TextView.class);
    // Reused for each clickable widget: find the view, cast it into the typed field, keep it, then
    // attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onViewClicked'");
    target.phoneBtn = Utils.castView(view, R.id.phone_btn, "field 'phoneBtn'", ImageView.class);
    phoneBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changPhoneName = Utils.findRequiredViewAsType(source, R.id.chang_phoneName, "field 'changPhoneName'", EditText.class);
    target.phoneShuruCode = Utils.findRequiredViewAsType(source, R.id.phone_shuruCode, "field 'phoneShuruCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_phone_btn, "field 'changePhoneBtn' and method 'onViewClicked'");
    target.changePhoneBtn = Utils.castView(view, R.id.change_phone_btn, "field 'changePhoneBtn'", TextView.class);
    changePhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_next, "field 'phoneNext' and method 'onViewClicked'");
    target.phoneNext = Utils.castView(view, R.id.phone_next, "field 'phoneNext'", Button.class);
    phoneNextView = view;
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
    ChangPhoneActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangPhone = null;
    target.phoneBtn = null;
    target.changPhoneName = null;
    target.phoneShuruCode = null;
    target.changePhoneBtn = null;
    target.phoneNext = null;

    // Listeners are removed because each anonymous listener holds the activity through target.
    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;
    changePhoneBtnView.setOnClickListener(null);
    changePhoneBtnView = null;
    phoneNextView.setOnClickListener(null);
    phoneNextView = null;
  }
}
