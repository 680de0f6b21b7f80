/*
 * Fills eleven view fields of ArticleDetitalActivity, including its WebView and the comment
 * EditText, from the hierarchy passed as source. All lookups happen once, in the constructor, so
 * the fields hold whatever views source contained at that moment. unbind sets them back to null
 * and drops the reference to the activity.
 */
package com.galsalia.didi.view.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

/**
 * Binds the ArticleDetitalActivity views by id and clears them again on unbind.
 */
public class ArticleDetitalActivity_ViewBinding<T extends ArticleDetitalActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
     */
    protected T target;

    @UiThread
    public ArticleDetitalActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException if wv_web is missing from source or is not a WebView, so a
        // layout change shows up at bind time rather than at first use.
        target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
        target.ibShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ibShare'", ImageButton.class);
        target.ibLike = Utils.findRequiredViewAsType(source, R.id.ib_like, "field 'ibLike'", ImageButton.class);
        target.ibComment = Utils.findRequiredViewAsType(source, R.id.ib_comment, "field 'ibComment'", ImageButton.class);
        // The ids rl and ll are used as they stand and map to the fields of the same names.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rlDynamic'", RelativeLayout.class);
        target.ibCommen = Utils.findRequiredViewAsType(source, R.id.ib_commen, "field 'ibCommen'", ImageButton.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wvWeb = null;
        target.ivBack = null;
        target.ibShare = null;
        target.ibLike = null;
        target.ibComment = null;
        target.rl = null;
        target.rlDynamic = null;
        target.ibCommen = null;
        target.rlTitle = null;
        target.etComment = null;
        target.ll = null;

        // Clearing target last makes the guard above fire on any later call.
        this.target = null;
    }
}
