/*
 * Finds the seven annotated views of MessageFragment in a source view, assigns them to its fields,
 * and sets them back to null on unbind; each instance binds one target once.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Each lookup throws an exception naming the field when the id is absent from source or the view
   * has another type, so a layout mismatch fails here at bind time.
   */
  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.messTitle = Utils.findRequiredViewAsType(source, R.id.mess_title, "field 'messTitle'", TextView.class);
    target.messTime = Utils.findRequiredViewAsType(source, R.id.mess_time, "field 'messTime'", TextView.class);
    target.messDetails = Utils.findRequiredViewAsType(source, R.id.mess_details, "field 'messDetails'", TextView.class);
    target.messInform = Utils.findRequiredViewAsType(source, R.id.mess_inform, "field 'messInform'", LinearLayout.class);
    target.messRecyc = Utils.findRequiredViewAsType(source, R.id.mess_recyc, "field 'messRecyc'", RecyclerView.class);
    target.rlAllMessage = Utils.findRequiredViewAsType(source, R.id.rl_all_message, "field 'rlAllMessage'", RelativeLayout.class);
    target.llDoRequestMessage = Utils.findRequiredViewAsType(source, R.id.ll_do_request_message, "field 'llDoRequestMessage'", LinearLayout.class);
  }

  /**
   * Works only once: the target reference is cleared first, and a second call throws
   * IllegalStateException. The nulled fields are what MessageFragment checks to detect a destroyed
   * view.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messTitle = null;
    target.messTime = null;
    target.messDetails = null;
    target.messInform = null;
    target.messRecyc = null;
    target.rlAllMessage = null;
    target.llDoRequestMessage = null;
  }
}
