/*
 * Shows the about screen, with views bound by ButterKnife, and fills the version line from the
 * installed package's versionName; the back icon closes the screen.
 */
package com.galsalia.didi.activity.myself;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/*
关于我们
 */
public class About_UsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back_about)
    ImageView ivBackAbout;
    @BindView(R.id.tv_name_about_wechat)
    TextView tvNameAboutWechat;
    @BindView(R.id.tv_name_about_weibo)
    TextView tvNameAboutWeibo;
    @BindView(R.id.tv_address_about_net)
    TextView tvAddressAboutNet;
    @BindView(R.id.banben_code)
    TextView banbenCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__us);
        // bind must follow setContentView, because it looks up the @BindView ids in the inflated
        // layout.
        ButterKnife.bind(this);
        ivBackAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The installed version's name.
        try {
            // Flag 0 asks only for basic package info; if the lookup throws, the version line
            // keeps the text from the layout.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            banbenCode.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
