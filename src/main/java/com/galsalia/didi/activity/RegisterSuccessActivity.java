/*
 * Confirms a finished registration; its button opens ShowContentActivity and closes this screen.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galsalia.didi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/*
注册成功
 */
public class RegisterSuccessActivity extends AppCompatActivity {

    @BindView(R.id.complete_register)
    ImageView completeRegister;
    @BindView(R.id.finish_btn)
    Button finishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        // The bind fills completeRegister and finishBtn, and the listener below needs finishBtn to
        // be set.
        ButterKnife.bind(this);
        // The account is already logged in by the registration, so "完成" opens the home page.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterSuccessActivity.this, ShowContentActivity.class));
                // Closing here means back from the home page does not return to this confirmation.
                finish();
            }
        });
    }
}
