/*
 * Links the three view fields of SelectExerciseActivity to the views with matching ids under
 * source, and sets them back to null in unbind.
 */
package com.galsalia.didi.view.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class SelectExerciseActivity_ViewBinding<T extends SelectExerciseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectExerciseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.iv_my_back = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'iv_my_back'", ImageButton.class);
    target.exerciseList = Utils.findRequiredViewAsType(source, R.id.exercise_list, "field 'exerciseList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target at its end, so calling it a second time throws here instead of writing
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title_name = null;
    target.iv_my_back = null;
    target.exerciseList = null;

    this.target = null;
  }
}
