/*
 * Binds ExperienceActivity's back icon and title text from a root view and clears both fields
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
    private ExperienceActivity target;

    @UiThread
    public ExperienceActivity_ViewBinding(ExperienceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperienceActivity_ViewBinding(ExperienceActivity target, View source) {
        this.target = target;

        target.courseBack = Utils.findRequiredViewAsType(source, R.id.course_back, "field 'courseBack'", ImageView.class);
        target.tiyan = Utils.findRequiredViewAsType(source, R.id.course_top_title_tv, "field 'tiyan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExperienceActivity target = this.target;
        // Because target is set to null on the first call, a second unbind throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseBack = null;
        target.tiyan = null;
    }
}
