/*
 * Profile editing screen that shows the avatar, nickname and phone, with rows that open the avatar
 * picker, EditNameActivity and EditPhoneActivity. Every onResume shows a loading dialog and asks
 * EditPresenter for the profile. getEditData then dismisses the dialog and fills the views,
 * falling back to the "name" extra and the unbound label. onRestart runs before onResume on return
 * and first fills name and phone from SPUtils, which the server data overwrites when it arrives. A
 * cropped pick is shown at once and its file handed to the presenter for upload.
 */
package com.galsalia.didi.view.my.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.edit.bean.EditBean;
import com.galsalia.didi.presenter.my.edit.EditPresenter;
import com.galsalia.didi.util.GlideImageLoader;
import com.galsalia.didi.util.GlideUtils;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息编辑
 */

public class MyEditActivity extends BaseActivity implements EditPresenter.GetEditListener {
    private ImageButton ibback;
    private TextView tvPersonName;
    /**
     * Nickname from the launching intent, used when neither the server nor SPUtils supplies one.
     */
    private String name;

    private ImagePicker imagePicker;
    /**
     * Last picker selection, passed back to ImageGridActivity when it opens again; null before the
     * first pick.
     */
    ArrayList<ImageItem> images = null;     //选中的图片集合
    private ImageView imageView;            //头像
    private RelativeLayout rlMyInfoIcon;
    private TextView tvPersonPhone;
    private EditPresenter editPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);

        name = getIntent().getStringExtra("name");

        // The activity fills both arguments; because it implements GetEditListener, getEditData
        // receives the loaded profile.
        editPresenter = new EditPresenter(this, this);


        ibback = (ImageButton) findViewById(R.id.ib_back);
        //手机号回调
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        tvPersonName = (TextView) findViewById(R.id.tv_person_name);
        tvPersonPhone = (TextView) findViewById(R.id.tv_person_phone);
        imageView = (ImageView) findViewById(R.id.iv_person);

        ibback.setOnClickListener(this);
        setImageButton(ibback);


        //头像
        rlMyInfoIcon = (RelativeLayout) findViewById(R.id.rl_my_info_icon);
        rlMyInfoIcon.setOnClickListener(this);
        //初始化图片选择器配置
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        // Single-image mode; the crop settings are applied again before each pick in onClick.
        imagePicker.setMultiMode(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so edits made in the child screens appear once
        // the server responds.
        inntData();

    }

    private void inntData() {
        // The dialog stays up until getEditData calls dismissPorcess, which it does on both the
        // success and failure paths.
        setProcessDialog("加载中...");
        editPresenter.getData(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_my_info_icon:
                imagePicker.setStyle(CropImageView.Style.CIRCLE); //裁剪框的形状
                // 140 dp converted to pixels; at density 2.0 this gives 280 px, so the circular
                // crop box is 560 px wide and high.
                Integer radius = 140;
                radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());
                imagePicker.setFocusWidth(radius * 2);  //设置随机镜头大小  裁剪焦点框的宽度
                imagePicker.setFocusHeight(radius * 2); //单位 像素(PX),随机镜头一半有效
                imagePicker.setCrop(true);              //允许裁剪（单选模式才有效）
                imagePicker.setMultiMode(false);        //单选模式
                imagePicker.setSaveRectangle(false);     //是否按矩形区域保存
                // The saved crop is always 800 by 800 px, whatever size the focus box has on
                // screen.
                imagePicker.setOutPutX(Integer.valueOf("800"));//保存文件的宽度。单位像素(输出图片宽度)
                imagePicker.setOutPutY(Integer.valueOf("800"));//保存文件的高度。单位像素(输出图片高度)
                //打开选择以及跳转
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                intent1.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
                // Request code 100 is what onActivityResult checks to recognise the picker's
                // result.
                startActivityForResult(intent1, 100);
                break;
            case R.id.rl_name:
                //更改名字
                Intent intent = new Intent(this, EditNameActivity.class);
                // Passes the name currently shown, which may come from the server, SPUtils or the
                // intent.
                intent.putExtra("oldName", tvPersonName.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_phone:
                Intent phoneIntent = new Intent(this, EditPhoneActivity.class);
                // The unbound label is the marker here: state "1" tells EditPhoneActivity to hide
                // the old-number row, and "2" sends the shown number along.
                if ("未绑定".equals(tvPersonPhone.getText())) {
                    phoneIntent.putExtra("state", "1");
                } else {
                    phoneIntent.putExtra("state", "2");
                    phoneIntent.putExtra("oldPhone", tvPersonPhone.getText());
                }
                startActivity(phoneIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Shows "no data" when the picker returned without an intent or with a different
            // request code.
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    //显示图片的代码
                    imagePicker.getImageLoader().displayImage(MyEditActivity.this, images.get(0).path, imageView, 0, 0);
                    ImageItem item = images.get(0);
                    String filePath = item.path;//获取上传文件的路径
                    File file = new File(filePath);
                    editPresenter.saveHead(file,MyEditActivity.this);
                    //此处直接调用上传图片方法
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The empty default makes an unset key fall back to the intent name; the phone below falls
        // back to the unbound label.
        String newName = (String) SPUtils.get(this, "newName", "");
        if (!TextUtils.isEmpty(newName)) {
            tvPersonName.setText(newName);
        } else {
            tvPersonName.setText(name);
        }
        String newPhone = (String) SPUtils.get(this,"newPhone","");
        if (!TextUtils.isEmpty(newPhone)) {
            tvPersonPhone.setText(newPhone);
        } else {
            tvPersonPhone.setText("未绑定");
        }



    }



    @Override
    public void getEditData(EditBean.ResultBean result) {
        dismissPorcess();
        // A null result means the load failed; the dialog has already been dismissed above.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getHeadimgurl())) {

             GlideUtils.loadRoundBitmap(this,result.getHeadimgurl(),imageView);
            } else {
                imageView.setImageResource(R.drawable.my_icon);
            }
            if (!TextUtils.isEmpty(result.getNickname())) {
                tvPersonName.setText(result.getNickname());
            } else {
                tvPersonName.setText(name);
            }

            if (!TextUtils.isEmpty(result.getMobile())) {
                tvPersonPhone.setText(result.getMobile());
            }else {
                // This exact label is what onClick compares against to choose the phone-edit mode.
                tvPersonPhone.setText("未绑定");
            }
        } else {
            showToast("数据加载失败，请刷新重试");
        }
    }

    /**
     * Shows s through ToastUtils, the same helper the edit screens use.
     */
    public void toast(String s) {
        ToastUtils.showToast(this, s);
    }
}
