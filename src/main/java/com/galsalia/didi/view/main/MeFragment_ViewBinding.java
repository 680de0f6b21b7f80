/*
 * Binds MeFragment's view fields to the views in its inflated layout and clears them again. The
 * constructor looks each field up by id in the given root view and assigns it straight to the
 * fragment's package-visible field. unbind sets all 22 fields back to null and forgets the target,
 * so the fragment must not touch those fields after onDestroyView.
 */
package com.galsalia.didi.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks a finished binding.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    protected T target;

    /**
     * Runs on the UI thread; source is the root view returned by the fragment's onCreateView.
     */
    @UiThread
    public MeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Plain lookups for fields typed as View; a missing id fails with an error that names the
        // field.
        target.tvMeSetting = Utils.findRequiredView(source, R.id.tv_me_setting, "field 'tvMeSetting'");
        target.ibNeNotify = Utils.findRequiredView(source, R.id.ib_ne_notify, "field 'ibNeNotify'");
        target.myView = Utils.findRequiredView(source, R.id.my_View, "field 'myView'");
        // Typed lookups also cast to the given class and fail if the view in the layout has
        // another type.
        target.ivMyBg = Utils.findRequiredViewAsType(source, R.id.iv_my_bg, "field 'ivMyBg'", ImageView.class);
        target.civMeHead = Utils.findRequiredViewAsType(source, R.id.civ_me_head, "field 'civMeHead'", ImageView.class);
        target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
        target.btnMeAttention = Utils.findRequiredViewAsType(source, R.id.btn_me_attention, "field 'btnMeAttention'", Button.class);
        target.btnMeFans = Utils.findRequiredViewAsType(source, R.id.btn_me_fans, "field 'btnMeFans'", Button.class);
        target.btnMeDynamic = Utils.findRequiredViewAsType(source, R.id.btn_me_dynamic, "field 'btnMeDynamic'", Button.class);
        target.rlMyDiCard = Utils.findRequiredViewAsType(source, R.id.rl_my_di_card, "field 'rlMyDiCard'", RelativeLayout.class);
        target.myCardInfoBg = Utils.findRequiredViewAsType(source, R.id.my_card_info_bg, "field 'myCardInfoBg'", LinearLayout.class);
        target.myAdministrator = Utils.findRequiredViewAsType(source, R.id.my_administrator, "field 'myAdministrator'", LinearLayout.class);
        target.rlMyWriteOff = Utils.findRequiredViewAsType(source, R.id.rl_my_write_off, "field 'rlMyWriteOff'", RelativeLayout.class);
        target.rlMyWriteOffOk = Utils.findRequiredViewAsType(source, R.id.rl_my_write_off_ok, "field 'rlMyWriteOffOk'", RelativeLayout.class);
        target.rlMyDiOrder = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyDiOrder'", RelativeLayout.class);
        target.rlMyMonthRace = Utils.findRequiredViewAsType(source, R.id.rl_my_month_race, "field 'rlMyMonthRace'", RelativeLayout.class);
        target.rlMyComment = Utils.findRequiredViewAsType(source, R.id.rl_my_comment, "field 'rlMyComment'", RelativeLayout.class);
        target.rlMyWallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet, "field 'rlMyWallet'", RelativeLayout.class);
        target.llBuyCard = Utils.findRequiredViewAsType(source, R.id.ll_buy_card, "field 'llBuyCard'", RelativeLayout.class);
        target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tvMoneyNumber'", TextView.class);
        target.myCardOverTime = Utils.findRequiredViewAsType(source, R.id.my_card_over_time, "field 'myCardOverTime'", TextView.class);
        target.ibNotify = Utils.findRequiredViewAsType(source, R.id.ib_notify, "field 'ibNotify'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.tvMeSetting = null;
        target.ibNeNotify = null;
        target.myView = null;
        target.ivMyBg = null;
        target.civMeHead = null;
        target.tvMeName = null;
        target.btnMeAttention = null;
        target.btnMeFans = null;
        target.btnMeDynamic = null;
        target.rlMyDiCard = null;
        target.myCardInfoBg = null;
        target.myAdministrator = null;
        target.rlMyWriteOff = null;
        target.rlMyWriteOffOk = null;
        target.rlMyDiOrder = null;
        target.rlMyMonthRace = null;
        target.rlMyComment = null;
        target.rlMyWallet = null;
        target.llBuyCard = null;
        target.tvMoneyNumber = null;
        target.myCardOverTime = null;
        target.ibNotify = null;
        // Clearing target releases the fragment and makes any later unbind fail.
        this.target = null;
    }
}
