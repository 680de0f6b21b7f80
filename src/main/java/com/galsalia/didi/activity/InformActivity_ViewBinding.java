/*
 * Finds the six views that InformActivity declares with @BindView and assigns them to its fields.
 * These are the back icon, the relat layout, the XCRecyclerView list, the empty-state layout, the
 * content layout and the loading layout. unbind clears the same six fields, and the one-argument
 * constructor searches the activity's decor view.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.XCRecyclerView;

public class InformActivity_ViewBinding implements Unbinder {
    private InformActivity target;

    @UiThread
    public InformActivity_ViewBinding(InformActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformActivity_ViewBinding(InformActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is not in the layout or the view has another type, so
        // binding stops at the first mismatch and the later fields stay unset.
        target.informBack = Utils.findRequiredViewAsType(source, R.id.inform_back, "field 'informBack'", ImageView.class);
        target.relat = Utils.findRequiredViewAsType(source, R.id.relat, "field 'relat'", RelativeLayout.class);
        target.didiInfoformRecyc = Utils.findRequiredViewAsType(source, R.id.didi_infoform_recyc, "field 'didiInfoformRecyc'", XCRecyclerView.class);
        target.nullInformMess = Utils.findRequiredViewAsType(source, R.id.null_inform_mess, "field 'nullInformMess'", LinearLayout.class);
        target.rlAllInform = Utils.findRequiredViewAsType(source, R.id.rl_all_inform, "field 'rlAllInform'", RelativeLayout.class);
        target.llDoRequestInform = Utils.findRequiredViewAsType(source, R.id.ll_do_request_inform, "field 'llDoRequestInform'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.informBack = null;
        target.relat = null;
        target.didiInfoformRecyc = null;
        target.nullInformMess = null;
        target.rlAllInform = null;
        target.llDoRequestInform = null;
    }
}
