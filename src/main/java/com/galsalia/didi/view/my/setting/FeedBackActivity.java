/*
 * Collects feedback text and hands it to FeedBackPresenter, passing this activity as the IFeedBack
 * view whose goFinish closes the screen. The presenter is created in onCreate before the commit
 * button gets its listener, and each tap sends the current trimmed text.
 */
package com.galsalia.didi.view.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.setting.feedback.FeedBackPresenter;

public class FeedBackActivity extends BaseActivity implements IFeedBack {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;
    @BindView(R.id.et_feedback_detital)
    EditText etFeedbackDetital;
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    private FeedBackPresenter feedBackPresenter;
    private String feedDetital;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        tvTitleName.setText("意见反馈");
        setImageButton(ivMyBack);
        feedBackPresenter = new FeedBackPresenter(this);

        initClick();
    }

    private void initClick(){
        btnFeedbackCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the commit button submits; the back button also routes here. The text is trimmed,
        // so whitespace-only input reaches the presenter as empty.
        if (v == btnFeedbackCommit) {
            // Kept in a field, but read again on every tap, so it always holds the latest
            // submitted text.
            feedDetital = etFeedbackDetital.getText().toString().trim();
            //提交具体点击事件
            feedBackPresenter.commit(feedDetital,this);
        }
    }

    @Override
    public void goFinish() {
        // Plain finish with no result set, so the previous screen simply resumes.
        finish();
    }
}
