/*
 * Connects EditPhoneActivity's annotated view fields to the views in its layout and later releases
 * them. The constructor looks up each id under source and assigns the view to the matching field
 * on target. unbind sets the same fields and the stored target to null, so it can succeed only
 * once per instance.
 */
package com.galsalia.didi.view.my.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class EditPhoneActivity_ViewBinding<T extends EditPhoneActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;

    @UiThread
    public EditPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the stated class, and the
        // error quotes the given field description.
        target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
        target.etEditCode = Utils.findRequiredViewAsType(source, R.id.et_edit_code, "field 'etEditCode'", EditText.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        target.etEditPwd = Utils.findRequiredViewAsType(source, R.id.et_edit_pwd, "field 'etEditPwd'", EditText.class);
        target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMyBack = null;
        target.tvTitleName = null;
        target.etNewPhone = null;
        target.etEditCode = null;
        target.btnGetCode = null;
        target.etEditPwd = null;
        target.tvOldPhone = null;
        target.btnOk = null;

        this.target = null;
    }
}
