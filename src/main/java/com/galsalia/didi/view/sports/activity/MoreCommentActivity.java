/*
 * Shows the title and full text passed in the launching intent, after binding its three views with
 * ButterKnife.
 */
package com.galsalia.didi.view.sports.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;

/**
 * Title: 更多介绍：显示服务/套餐的完整介绍
 * </p>
 * 启动方带 "title"（服务名称）和 "comment"（完整介绍文字），本页只展示，不请求网络
 */
public class MoreCommentActivity extends BaseActivity {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        // bind must follow setContentView, since the views are looked up in the content just set.
        ButterKnife.bind(this);
        setImageButton(ivMyBack);
        // A missing extra yields null, which setText shows as empty text.
        String title = getIntent().getStringExtra("title");
        String comment = getIntent().getStringExtra("comment");
        tvTitleName.setText(title);
        tvComment.setText(comment);
    }
}
