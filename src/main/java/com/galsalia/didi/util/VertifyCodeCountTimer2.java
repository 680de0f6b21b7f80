/*
 * Runs the same countdown as VertifyCodeCountTimer but only changes the text and enabled state of
 * a plain TextView, leaving its styling untouched.
 */
package com.galsalia.didi.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VertifyCodeCountTimer2 extends CountDownTimer {

    private TextView tv_code;

    public VertifyCodeCountTimer2(Context context,
                                 long millisInFuture, long countDownInterval,TextView tv_code) {
        super(millisInFuture, countDownInterval);
        this.tv_code = tv_code;
    }

    @Override
    public void onFinish() {
        tv_code.setEnabled(true);
        tv_code.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining time is truncated to whole seconds; for example, 4500 ms shows "4s".
        tv_code.setText(millisUntilFinished / 1000 + "s");
        tv_code.setEnabled(false);
    }
}
