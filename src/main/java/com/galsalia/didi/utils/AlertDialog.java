/*
 * Builds a simple dialog with a message and up to two buttons through chained calls. builder()
 * must run first, since it creates the views and the Dialog that every setter and show use. The
 * setters record which buttons were asked for, and show applies those choices as visibility just
 * before displaying. Every button tap runs its listener and then dismisses the dialog.
 */
package com.galsalia.didi.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galsalia.didi.util.dialog.MyDialog;

/**
 * 仿 iOS 提示框：消息 + 取消/确定两个按钮，链式设置。
 * new AlertDialog(context).builder().setMsg(..).setPositiveButton(..).setNegativeButton(..).show()
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View line_btn;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        txt_msg = new TextView(context);
        btn_neg = new TextView(context);
        btn_pos = new TextView(context);
        line_btn = new View(context);
        // Layout is left to MyDialog.box, whose returned view becomes the content; the no-title
        // feature must be requested before setContentView, as Android rejects it afterwards.
        View root = MyDialog.box(context, txt_msg, btn_neg, line_btn, btn_pos);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        MyDialog.fit(dialog.getWindow());
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg == null ? "" : msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        // A null or empty label falls back to the default text.
        bind(btn_pos, text == null || text.length() == 0 ? "确定" : text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        bind(btn_neg, text == null || text.length() == 0 ? "取消" : text, listener);
        return this;
    }

    /** The button shows the text; a tap calls the listener, if any, then closes the dialog. */
    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismisses after the listener, and also when there is no listener.
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // Visibility is decided here, so the setters may be called in any order. With only a
        // positive button set, both the negative button and the divider are hidden.
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        line_btn.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
