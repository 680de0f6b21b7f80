/*
 * Fills the four bound view fields of SelectCoachActivity from the source view by id and type, and
 * sets them back to null in unbind.
 */
package com.galsalia.didi.view.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

/**
 * Title: SelectCoachActivity
 * </p>
 */

public class SelectCoachActivity_ViewBinding<T extends SelectCoachActivity> implements Unbinder {
  protected T target;

  /**
   * Any missing id or wrong view type makes the matching lookup throw, naming the field.
   */
  @UiThread
  public SelectCoachActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvCoach = Utils.findRequiredViewAsType(source, R.id.lv_coach, "field 'lvCoach'", ListView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.iv_my_back = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'iv_my_back'", ImageButton.class);
    target.rlCoachList = Utils.findRequiredViewAsType(source, R.id.rl_coach_list, "field 'rlCoachList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCoach = null;
    target.tv_title_name = null;
    target.iv_my_back = null;
    target.rlCoachList = null;

    this.target = null;
  }
}
