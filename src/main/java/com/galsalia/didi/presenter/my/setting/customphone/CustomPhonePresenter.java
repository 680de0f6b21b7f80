/*
 * Places a phone call from the view, after checking the CALL_PHONE runtime permission. Depending
 * on the permission state, it opens the app's settings screen, asks for the permission, or hands a
 * call intent to the view's openActivity.
 */
package com.galsalia.didi.presenter.my.setting.customphone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.galsalia.didi.view.my.setting.ICustomPhone;

public class CustomPhonePresenter implements ICustomPhonePresenter {
    /**
     * callPhone casts this view to both Context and Activity, so it must be an Activity subclass
     * or those casts throw ClassCastException.
     */
    private ICustomPhone iCustomPhone;

    public CustomPhonePresenter(ICustomPhone iCustomPhone) {
        this.iCustomPhone = iCustomPhone;
    }


    @Override
    public void callPhone() {
        //请求应用的拨打电话的权限
        if (ContextCompat.checkSelfPermission((Context) iCustomPhone, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // This is true once the user has denied the permission before without blocking further
            // prompts. In that case the app-details settings screen opens instead of a new prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) iCustomPhone, Manifest.permission.CALL_PHONE)) {

                Toast.makeText((Context) iCustomPhone, "请授权！", Toast.LENGTH_LONG).show();
                //进入到设置系统应用权限界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", ((Activity) iCustomPhone).getPackageName(), null);
                intent.setData(uri);
                iCustomPhone.openActivity(intent);

            } else {
                //申请授权
                ActivityCompat.requestPermissions((Activity) iCustomPhone, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            //有权限，直接拨号
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:4001234567");
            intent.setData(data);
            iCustomPhone.openActivity(intent);
        }
    }
}
