/*
 * A pull-to-refresh header for the swipe-to-load layout. The constructor builds a horizontal
 * LinearLayout centred in this RelativeLayout, and that layout holds one DotPollingView sized from
 * a 40dp unit. Of the trigger callbacks, only onPrepare and onRelease have bodies, and they flip
 * the isRelease flag. The refresh, swipe, complete and reset callbacks leave the header unchanged.
 */
package com.galsalia.didi.custom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 下拉载入布局
 *
 */

public class CircleRefreshHeaderView extends RelativeLayout implements SwipeTrigger, SwipeRefreshTrigger {
    /**
     * Reset to false when a pull is prepared and set to true once the user lets go, so it tells
     * whether the current pull has been released.
     */
    private boolean isRelease;
    private ImageView imageView;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ObjectAnimator anim;

    TextView mDescText;
    CircleView mCircleView;
    DotPollingView dotPollingView;

    public CircleRefreshHeaderView(Context context) {
        this(context, null, 0);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // Converts 40dp to pixels for this screen. At density 2.0 this gives 80px, so the dot view
        // is 240px wide with a 40px left margin.
        int circlewidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        dotPollingView=new DotPollingView(getContext());
        // LinearLayout.LayoutParams is used because the dot view's parent is the LinearLayout
        // built below, and a parent reads its child's params as its own type.
        LinearLayout.LayoutParams llParams2=new LinearLayout.LayoutParams(circlewidth*3,ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams2.gravity=Gravity.CENTER;
        llParams2.setMargins(circlewidth/2,0,0,0);
        dotPollingView.setLayoutParams(llParams2);

        LinearLayout ll = new LinearLayout(getContext());
        // This LayoutParams is the inherited RelativeLayout type, since ll is added to this view,
        // and CENTER_IN_PARENT keeps it centred however tall the pull makes the header.
        LayoutParams llParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llParams3.addRule(CENTER_IN_PARENT);
        ll.setLayoutParams(llParams3);
        // These padding values are raw pixels, not dp, so the 80px top offset looks smaller on
        // denser screens.
        ll.setPadding(10,80,10,10);


        ll.addView(dotPollingView);
        addView(ll);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrepare() {
        isRelease = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onSwipe(int y, boolean isComplete) {

    }

    @Override
    public void onRelease() {
        isRelease = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void complete() {

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReset() {


    }


}
