/*
 * Full-screen dialog with two linked NumberPickerViews over a blurred copy of the activity. Three
 * parallel inputs, set before the first show, drive it: display_1 labels picker1, data holds one
 * picker2 value list per label, and days holds the text shown for each label. Changing picker1
 * switches picker2's values and the days text to the matching index. The confirm button passes the
 * combined selection string to the registered listener.
 */
package com.galsalia.didi.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.util.FastBlurUtility;
import com.galsalia.didi.util.NumberPickerView;

import java.util.List;

/**
 * 自定义的时间选择弹窗
 *
 * */


public class TimePickerDialog extends Dialog {
    /**
     * 控件
     * */
    private NumberPickerView picker1,picker2;
    private TextView tv_days,tv_ok;
    private ImageView iv_cancel;

    public interface onYesOnclickListener {
        void onYesClick(String content);
    }

    /**
     * Stays null until setListener receives a non-null listener; without one, confirming does
     * nothing.
     */
    private onYesOnclickListener onclickListener;

    /**
     * 内容
     * */

    private String[] display_1;
    private List<String[]> data;
    private String[] days;
    private Context context;

    public TimePickerDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_picker);
        setCanceledOnTouchOutside(false);
        //初始化控件
        initView();
        initData();
        initEvent();
    }

    private void initData() {

        /**
         * 三组数据都不能为空,
         * 且长度必须一样大
         * */

        if(data == null || display_1 == null || days == null){
            // Any failed check returns silently and leaves the pickers with their layout defaults.
            return;
        }

        if(!(data.size() == display_1.length
                && data.size() == days.length)){
            return;
        }

        picker1.refreshByNewDisplayedValues(display_1);
        // Starts on index 0 of all three inputs: display_1[0], data.get(0) and days[0].
        picker2.refreshByNewDisplayedValues(data.get(0));
        tv_days.setText(days[0]);
    }

    private void initView() {
        picker1 = (NumberPickerView) findViewById(R.id.picker1);
        picker2 = (NumberPickerView) findViewById(R.id.picker2);
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
    }

    private void initEvent() {
        // Confirm reports the selection but does not dismiss; closing is left to the listener or
        // the cancel icon.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onclickListener != null){
                    onclickListener.onYesClick(getCurrentContent());
                }
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.this.dismiss();
            }
        });

        picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // newVal is used directly as an index into data and days, so picker1's values must
                // run from 0 in step with display_1.
                picker2.refreshByNewDisplayedValues(data.get(newVal));
                tv_days.setText(days[newVal]);
            }
        });
    }


    public void setDisplay_1(String[] display_1){
        this.display_1 = display_1;
    }

    public void setData(List<String[]> data){
        this.data = data;
    }

    public void setDays(String[] days){
        this.days = days;
    }

    /**
     * A null argument is ignored, keeping any earlier listener.
     */
    public void setListener(onYesOnclickListener l){
        if(l != null){
            this.onclickListener = l;
        }
    }

    private String getCurrentContent(){
        String[] temp_1 = picker1.getDisplayedValues();
        String[] temp_2 = picker2.getDisplayedValues();
        if(temp_1 == null || temp_2 == null){
            return null;
        }else{
            // Subtracting the min value turns a picker value into an array index. The three parts
            // are joined with spaces, so "A", days text "D" and "B" give "A D B". Returns null
            // when either picker has no displayed values.
            return temp_1[picker1.getValue() - picker1.getMinValue()] + " " +
                    tv_days.getText() + " " + temp_2[picker2.getValue() - picker2.getMinValue()];
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);

        /**设置虚化背景*/
        Window w = getWindow();
        w.setBackgroundDrawable(
                new BitmapDrawable(getContext().getResources(),
                        FastBlurUtility.getBlurBackgroundDrawer((Activity) context)));
    }
}
