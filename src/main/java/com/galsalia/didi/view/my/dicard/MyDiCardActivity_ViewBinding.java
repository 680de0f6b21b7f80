/*
 * Connects MyDiCardActivity's annotated fields to the views under a given root and forwards clicks
 * on the two buy views to onViewClicked. The constructor fills every field and installs the
 * listeners. unbind reverses this once, clearing the fields, detaching the listeners and dropping
 * the target.
 */
package com.galsalia.didi.view.my.dicard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MyDiCardActivity_ViewBinding<T extends MyDiCardActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listener set on the btn_buy_di_card view.
     */
    private View view2131624202;

    /**
     * Held so unbind can remove the listener set on the tv_buy_di_card view.
     */
    private View view2131624198;

    @UiThread
    public MyDiCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
        target.tvDicardNumber = Utils.findRequiredViewAsType(source, R.id.di_card_number, "field 'tvDicardNumber'", TextView.class);
        target.tvActivationDiCard = Utils.findRequiredViewAsType(source, R.id.tv_activation_di_card, "field 'tvActivationDiCard'", TextView.class);
        target.diCardDate = Utils.findRequiredViewAsType(source, R.id.di_card_date, "field 'diCardDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy_di_card, "field 'btnDuyDiCard' and method 'onViewClicked'");
        target.btnDuyDiCard = Utils.castView(view, R.id.btn_buy_di_card, "field 'btnDuyDiCard'", TextView.class);
        view2131624202 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a rapid
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy_di_card, "field 'tvDuyDiCard' and method 'onViewClicked'");
        target.tvDuyDiCard = Utils.castView(view, R.id.tv_buy_di_card, "field 'tvDuyDiCard'", TextView.class);
        view2131624198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivMyBack = null;
        target.tvDicardNumber = null;
        target.tvActivationDiCard = null;
        target.diCardDate = null;
        target.btnDuyDiCard = null;
        target.tvDuyDiCard = null;
        target.llLayout = null;

        // Removing the listeners stops the views from holding references back to the activity.
        view2131624202.setOnClickListener(null);
        view2131624202 = null;
        view2131624198.setOnClickListener(null);
        view2131624198 = null;

        this.target = null;
    }
}
