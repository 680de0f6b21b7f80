/*
 * Counts down on a verification-code button. While running, it shows the remaining whole seconds
 * on a countdown background and keeps the button disabled. When time runs out, it restores a
 * clickable "重新获取" label in the normal style. Nothing changes until CountDownTimer.start() is
 * called.
 */
package com.galsalia.didi.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.galsalia.didi.R;

public class VertifyCodeCountTimer extends CountDownTimer {

    private TextView tv_code;

    public VertifyCodeCountTimer(Context context,
                                 long millisInFuture, long countDownInterval,Button b) {
        super(millisInFuture, countDownInterval);
        this.tv_code = b;
    }

    @Override
    public void onFinish() {
        tv_code.setEnabled(true);
        tv_code.setText("重新获取");
        tv_code.setTextSize(13);
        tv_code.setBackgroundResource(R.drawable.shape_btn_get);
        tv_code.setTextColor(Color.WHITE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows "59s". Text size, background, colour
        // and disabled state are reapplied on every tick.
        tv_code.setText(millisUntilFinished / 1000 + "s");
        tv_code.setTextSize(13);
        tv_code.setBackgroundResource(R.drawable.shape_btn_get_downtime);
        tv_code.setTextColor(Color.WHITE);
        tv_code.setEnabled(false);
    }
}
