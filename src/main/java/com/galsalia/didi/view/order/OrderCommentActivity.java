/*
 * Screen for reviewing an order. It reads the order id, s_id, source and list position from the
 * launching intent and shows a live character count. On submit it checks the text and the star
 * rating before passing everything to OrderCommentPresenter, which is built with this activity.
 * toast() exposes a public way to show a message on this screen.
 */
package com.galsalia.didi.view.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.order.OrderCommentPresenter;
import com.galsalia.didi.util.ToastUtils;

public class OrderCommentActivity extends BaseActivity{

    private OrderCommentPresenter orderCommentPresenter;
    private ImageButton iv_myBack;
    private TextView tv_title_name;
    private String ordered;
    private TextView btn_sumbit;

    private EditText et_commit;
    private RatingBar roomRatingbar;
    private String s_id;

    private String source;
    private int position;
    private TextView tvInputCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        ordered = getIntent().getStringExtra("orderid");
        s_id=getIntent().getStringExtra("s_id");
        source = getIntent().getStringExtra("source");
        // Defaults to -1 when the extra is absent, and is passed unchanged to the presenter.
        position = getIntent().getIntExtra("position",-1);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("评价");
        iv_myBack = (ImageButton) findViewById(R.id.iv_my_back);
        tvInputCount = findViewById(R.id.tv_input_count);
        setImageButton(iv_myBack);
        btn_sumbit = (TextView) findViewById(R.id.btn_sumbit);
        et_commit = (EditText) findViewById(R.id.et_commit);
        roomRatingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        // The activity itself listens, and onClick filters for the submit button.
        btn_sumbit.setOnClickListener(this);
        orderCommentPresenter = new OrderCommentPresenter(this);
        et_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Displays the current length against 70, for example "12/70". This code only
                // displays the count and does not cap the input.
                tvInputCount.setText(s.length()+"/70");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Calls the base first so BaseActivity's own click handling still runs.
        super.onClick(v);
        if ( v == btn_sumbit ){
            getData();
        }
    }

    public void getData(){
        // The checks run in order: empty, fewer than 6 characters, then zero stars. For example, "
        // good  " trims to "good" (4 characters) and shows the minimum-length toast.
        String commit = et_commit.getText().toString().trim();
        // The cast truncates, so 2.5 stars sends 2, and a half-star rating of 0.5 becomes 0 and is
        // rejected.
        int numStars = (int) roomRatingbar.getRating();
        if (TextUtils.isEmpty(commit)){
            ToastUtils.showToast(this,"评价不能为空哦~");
        }else if (commit.length() < 6){
            ToastUtils.showToast(this,"最少输入6个字哦~");
        }else if (numStars==0){
            ToastUtils.showToast(this,"请评论至少一星哦~");
        }else {
            orderCommentPresenter.getData(this,ordered,s_id,source,numStars,commit,position);
        }
    }

    public void toast(String s){
        ToastUtils.showToast(this,s);
    }

}
