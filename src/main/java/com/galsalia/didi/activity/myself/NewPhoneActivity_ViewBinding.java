/*
 * Connects NewPhoneActivity's fields to views found by id under a source view and sends clicks on
 * three of them (back, change-phone and phone buttons) to the activity's onViewClicked. The
 * constructor does all lookups and listener wiring at once, and unbind undoes both. unbind may run
 * only once per binding.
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

public class NewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private NewPhoneActivity target;

  /**
   * The clickable views are kept in their own fields so unbind can remove their listeners after
   * the activity fields are cleared.
   */
  private View backBtnView;
  private View changePhoneBtnView;
  private View phoneBtnView;

  @UiThread
  public NewPhoneActivity_ViewBinding(NewPhoneActivity target) {
    // The window's decor view is used as the search root, so any id in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneActivity_ViewBinding(final NewPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names both the field
    // and the click method in that error.
    view = Utils.findRequiredView(source, R.id.new_phone_back_btn, "field 'newPhoneBackBtn' and method 'onViewClicked'");
    target.newPhoneBackBtn = Utils.castView(view, R.id.new_phone_back_btn, "field 'newPhoneBackBtn'", ImageView.class);
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated clicks before calling
    // doClick, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are only looked up and cast, because no click method is bound to them.
    target.newChangPhoneName = Utils.findRequiredViewAsType(source, R.id.new_chang_phoneName, "field 'newChangPhoneName'", EditText.class);
    target.newPhoneShuruCode = Utils.findRequiredViewAsType(source, R.id.new_phone_shuruCode, "field 'newPhoneShuruCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_change_phone_btn, "field 'newChangePhoneBtn' and method 'onViewClicked'");
    target.newChangePhoneBtn = Utils.castView(view, R.id.new_change_phone_btn, "field 'newChangePhoneBtn'", TextView.class);
    changePhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_phone_btn, "field 'newPhoneBtn' and method 'onViewClicked'");
    target.newPhoneBtn = Utils.castView(view, R.id.new_phone_btn, "field 'newPhoneBtn'", Button.class);
    phoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewPhone = Utils.findRequiredViewAsType(source, R.id.tv_new_phone, "field 'tvNewPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPhoneActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPhoneBackBtn = null;
    target.newChangPhoneName = null;
    target.newPhoneShuruCode = null;
    target.newChangePhoneBtn = null;
    target.newPhoneBtn = null;
    target.tvNewPhone = null;

    // Removing the listeners stops each view's anonymous listener from holding the activity after
    // the binding is released.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    changePhoneBtnView.setOnClickListener(null);
    changePhoneBtnView = null;
    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;
  }
}
