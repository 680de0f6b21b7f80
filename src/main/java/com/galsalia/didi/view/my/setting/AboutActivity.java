/*
 * Shows the about screen with a title and the app's version name read from the package manager,
 * and opens UpdateVersionActivity when the update row is tapped.
 */
package com.galsalia.didi.view.my.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;

/**
 * 关于我们：显示当前版本，版本检查进入 UpdateVersionActivity
 */
public class AboutActivity extends BaseActivity {

    private ImageButton ivMyBack;
    private TextView tvTitleName;
    private TextView tvAboutVersion;
    private RelativeLayout rlUpdateVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ivMyBack = (ImageButton) findViewById(R.id.iv_my_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvAboutVersion = (TextView) findViewById(R.id.tv_about_version);
        rlUpdateVersion = (RelativeLayout) findViewById(R.id.rl_update_version);

        tvTitleName.setText("关于我们");
        setImageButton(ivMyBack);
        // For version name 1.0.2 the label is followed by 1.0.2. If the manifest has no version
        // name, concatenation prints null after the label, and if the lookup fails only the label
        // is shown.
        tvAboutVersion.setText("版本号" + getVersionName());
        // The activity itself is the click listener, and onClick passes every click to the parent
        // before checking for the update row.
        rlUpdateVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rlUpdateVersion) {
            //版本检查
            startActivity(new Intent(this, UpdateVersionActivity.class));
        }
    }

    //当前版本名
    private String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
