/*
 * Binds nine views of a MineFragment by id from a source view into the fragment's fields, and
 * clears them again on unbind. The constructor fetches each view with Utils.findRequiredViewAsType
 * and passes a field description that names the field when the lookup fails. unbind clears the
 * stored target before touching the fields, so it can run once per binding.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        // Kept so that unbind can reach the same fragment later. A null value marks a binding that
        // has already been cleared.
        this.target = target;

        target.mineUserIcon = Utils.findRequiredViewAsType(source, R.id.mine_user_icon, "field 'mineUserIcon'", ImageView.class);
        target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
        target.mineVipImg = Utils.findRequiredViewAsType(source, R.id.mine_vip_img, "field 'mineVipImg'", ImageView.class);
        target.yesNoVipText = Utils.findRequiredViewAsType(source, R.id.yes_no_vip_text, "field 'yesNoVipText'", TextView.class);
        target.yesNoVipBtn = Utils.findRequiredViewAsType(source, R.id.yes_no_vip_btn, "field 'yesNoVipBtn'", Button.class);
        target.vipTv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'vipTv'", TextView.class);
        target.mineUserBalancePrice = Utils.findRequiredViewAsType(source, R.id.mine_user_balance_price, "field 'mineUserBalancePrice'", TextView.class);
        target.lookOver = Utils.findRequiredViewAsType(source, R.id.look_over, "field 'lookOver'", RelativeLayout.class);
        target.writeOffBtn = Utils.findRequiredViewAsType(source, R.id.write_off_btn, "field 'writeOffBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind call finds the target already null and throws here instead of nulling
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the destroyed view tree. This
        // undoes each assignment made in the constructor.
        target.mineUserIcon = null;
        target.mineUserName = null;
        target.mineVipImg = null;
        target.yesNoVipText = null;
        target.yesNoVipBtn = null;
        target.vipTv = null;
        target.mineUserBalancePrice = null;
        target.lookOver = null;
        target.writeOffBtn = null;
    }
}
