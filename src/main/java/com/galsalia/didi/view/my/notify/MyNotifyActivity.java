/*
 * Shows four notification rows with count badges taken from a comma-separated "notify_count"
 * extra. onCreate splits that extra into notifyCount and registers the activity as click listener
 * for the four rows; onResume redraws the badges from notifyCount. Clicking a row sets its entry
 * to "0" and opens the matching screen, so when the user comes back onResume hides that row's
 * badge. notifyCount is the state shared by onClick and initView.
 */
package com.galsalia.didi.view.my.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;

public class MyNotifyActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.rl_notify1)
    RelativeLayout rlNotify1;
    @BindView(R.id.rl_notify2)
    RelativeLayout rlNotify2;
    @BindView(R.id.rl_notify3)
    RelativeLayout rlNotify3;
    @BindView(R.id.rl_notify4)
    RelativeLayout rlNotify4;
    @BindView(R.id.tv_notify1_count)
    TextView tvNotify1Count;
    @BindView(R.id.tv_notify2_count)
    TextView tvNotify2Count;
    @BindView(R.id.tv_notify3_count)
    TextView tvNotify3Count;
    @BindView(R.id.tv_notify4_count)
    TextView tvNotify4Count;
    private String[] notifyCount;
    private String notify_count;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notify);
        ButterKnife.bind(this);
        setImageButton(ibBack);
        // The extra must be present and hold at least four comma-separated parts, since initView
        // reads indexes 0 to 3.
        notify_count = getIntent().getStringExtra("notify_count");
        // For example "3,0,5,1" shows badges 3, none, 5 and 1.
        notifyCount =  notify_count.split(",");//通过split将字符串分割为字符串数组。
        // Listeners can be registered before context is set because context is only read in
        // onClick, which runs after onCreate returns.
        initLinstener();
        context=this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, not once in onCreate, so a count zeroed by onClick is hidden on
        // return from the opened screen.
        initView();
    }

    private void initView() {
        // Only the exact string "0" hides a badge; any other value is shown as given.
        if("0".equals(notifyCount[0])){
            tvNotify1Count.setVisibility(View.GONE);
        }else {
            tvNotify1Count.setVisibility(View.VISIBLE);
            tvNotify1Count.setText(notifyCount[0]);
        }
        if("0".equals(notifyCount[1])){
            tvNotify2Count.setVisibility(View.GONE);
        }else {
            tvNotify2Count.setVisibility(View.VISIBLE);
            tvNotify2Count.setText(notifyCount[1]);
        }
        if("0".equals(notifyCount[2])){
            tvNotify3Count.setVisibility(View.GONE);
        }else {
            tvNotify3Count.setVisibility(View.VISIBLE);
            tvNotify3Count.setText(notifyCount[2]);
        }
        if("0".equals(notifyCount[3])){
            tvNotify4Count.setVisibility(View.GONE);
        }else {
            tvNotify4Count.setVisibility(View.VISIBLE);
            tvNotify4Count.setText(notifyCount[3]);
        }
    }

    private void initLinstener() {
        // The activity itself is the listener, and onClick tells the rows apart by reference.
        rlNotify1.setOnClickListener(this);
        rlNotify2.setOnClickListener(this);
        rlNotify3.setOnClickListener(this);
        rlNotify4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == rlNotify1){
            // Zeroed before the new screen starts, so the next onResume hides this badge.
            notifyCount[0]="0";
            Intent intent = new Intent(context, NotifyNfActivity.class);
            startActivity(intent);
        }else if(v == rlNotify2){
            notifyCount[1]="0";
            Intent intent = new Intent(context, NotifyCommentActivity.class);
            startActivity(intent);
        }else if(v == rlNotify3){
            notifyCount[2]="0";
            Intent intent = new Intent(context, NotifyLikeActivity.class);
            startActivity(intent);
        }else {
            notifyCount[3]="0";
            Intent intent = new Intent(context, NotifyNewAttentionActivity.class);
            startActivity(intent);
        }
    }
}
