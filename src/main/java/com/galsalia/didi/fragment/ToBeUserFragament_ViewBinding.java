/*
 * Binds ToBeUserFragament's button and empty-state layout by id, and nulls both of them on unbind.
 * unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ToBeUserFragament_ViewBinding implements Unbinder {
    private ToBeUserFragament target;

    @UiThread
    public ToBeUserFragament_ViewBinding(ToBeUserFragament target, View source) {
        this.target = target;

        target.allOrderGoCourseBtnTobeanuser = Utils.findRequiredViewAsType(source, R.id.all_order_goCourse_btn_tobeanuser, "field 'allOrderGoCourseBtnTobeanuser'", Button.class);
        target.orderTobeanNull = Utils.findRequiredViewAsType(source, R.id.order_tobean_null, "field 'orderTobeanNull'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToBeUserFragament target = this.target;
        // A null target means the bindings are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allOrderGoCourseBtnTobeanuser = null;
        // The fragment's reply callback checks this field for null to skip replies that arrive
        // after its view is destroyed.
        target.orderTobeanNull = null;
    }
}
