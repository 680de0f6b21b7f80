/*
 * Full-screen dialog showing one coupon's details. Callers pass the values through setData.
 * onCreate, which runs when the dialog is first shown, binds the views, writes the texts once and
 * makes the back icon dismiss the dialog. The dialog uses the MyDialog style and cannot be closed
 * by touching outside. show stretches its window to fill the screen.
 */
package com.galsalia.didi.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;

/**
 * 我的优惠卷详情弹窗
 */

public class CouponDetailDialog extends Dialog {
    private TextView tv_price,tv_rule,tv_status,tv_from,tv_type,tv_use_rule,tv_end_time;
    private ImageView iv_back;

    /**
     * 解析的数据
     * */
    private String form;//0：减免；1：打折
    private String price;//具体价格
    private String breakX;//具体打折
    private String rule;//使用规则
    private String status;//状态
    private String from;
    private String type;
    private String use_rule;
    private String start_time,end_time;


    public CouponDetailDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_detail);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponDetailDialog.this.dismiss();
            }
        });
    }


    /**
     * Values must be set before the first show, because initData reads them only from onCreate;
     * later calls do not update text already on screen.
     */
    public void setData(String form,
                        String price,
                        String breakX,
                        String rule,
                        String status,
                        String from,
                        String type,
                        String use_rule,
                        String start_time,
                        String end_time){

        this.form = form;
        this.price = price;
        this.breakX = breakX;
        this.rule = rule;
        this.status = status;
        this.from = from;
        this.type = type;
        this.use_rule = use_rule;
        this.start_time = start_time;
        this.end_time = end_time;

    }

    private void initData() {

        // A form of "0" shows a fixed amount such as "¥10". Any other value, null included, shows
        // the discount instead, so breakX "8" gives "8折".
        if("0".equals(form)){
            tv_price.setText("¥" + price);
        }else{
            tv_price.setText(breakX + "折");
        }
        // Null arguments are concatenated as the text "null"; for example, a null rule gives
        // "满null可用".
        tv_rule.setText("满" + rule + "可用");
        tv_status.setText(status);
        tv_from.setText("券来源：" + from);
        tv_type.setText("使用项目：" + type);
        tv_use_rule.setText("使用说明：" + use_rule);
        // The end-time view shows the whole range "start 至 end", not only the end.
        tv_end_time.setText("有效期至：" + start_time + " 至 " + end_time);

    }

    private void initView() {
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_use_rule = (TextView) findViewById(R.id.tv_use_rule);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show. This replaces the style's size with
        // match-parent in both directions and removes the decor view's padding.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }
}
