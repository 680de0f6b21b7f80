/*
 * Runs a change-password screen. onCreate binds the views, sets the title, creates the presenter
 * and makes the activity the submit button's click listener. On a click, the old, new and
 * confirmation inputs are trimmed and checked before the old and new passwords go to the
 * presenter. The ISettingPwd method toast shows any message given to it.
 */
package com.galsalia.didi.view.my.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.setting.SettingPwdPresenter;
import com.galsalia.didi.util.ToastUtils;

//设置密码界面
public class SettingPwdActity extends BaseActivity implements ISettingPwd {
    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_cancel_pwd)
    EditText etCancelPwd;
    @BindView(R.id.btn_cancel_pwd)
    Button btnCancelPwd;
    private SettingPwdPresenter settingPwdPresenter;
    private boolean oldShow=false;
    private boolean newShow=false;
    private boolean cancelShow=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingpwd);
        // Must follow setContentView, since binding looks up the ids in the layout just set.
        ButterKnife.bind(this);
        setImageButton(ivMyBack);
        tvTitleName.setText("修改密码");
        settingPwdPresenter=new SettingPwdPresenter(this,this);
        showPwd(oldShow,newShow,cancelShow);
        // The activity itself is the listener, so onClick tells this button apart by comparing the
        // clicked view.
        btnCancelPwd.setOnClickListener(this);
    }





    private void showPwd(boolean oldShow, boolean newShow, boolean cancelShow) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==btnCancelPwd){
            // Trimming means input of only spaces counts as empty: "  " becomes "" and triggers
            // the empty-password toast.
            String newPwd=etNewPwd.getText().toString().trim();
            String cancelPwd=etCancelPwd.getText().toString().trim();
            String oldPwd=etOldPwd.getText().toString().trim();
            if(TextUtils.isEmpty(oldPwd)||TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(cancelPwd)){
                ToastUtils.showToast(this,"密码不能为空");
            }else if(!newPwd.equals(cancelPwd)){
                ToastUtils.showToast(this,"密码不一致");
            }else {
                // Reached only when all three fields are filled and the two new entries match; the
                // confirmation is not passed since it equals newPwd.
                settingPwdPresenter.settingPwd(oldPwd,newPwd,this);
            }
        }
    }

    @Override
    public void show(RelativeLayout et) {
    }

    @Override
    public void hide(RelativeLayout et) {

    }

    @Override
    public void toast(String msg) {
        ToastUtils.showToast(this,msg);
    }
}
