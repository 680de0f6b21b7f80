/*
 * Lets a logged-in user compose a post of text plus up to nine images and send it through
 * DynamcPublishModel. The chosen images live in selImageList, which the grid adapter shares.
 * Camera or album picks and edits from the preview screen come back through onActivityResult,
 * which updates that list and then refreshes the adapter. Tapping publish checks the login flag
 * and requires at least one image. It then copies the paths into imgPath, and sendFriendContent
 * either uploads each image with the text or posts the text alone. The model answers through
 * getPublishData, which goes to MainActivity on success.
 */
package com.galsalia.didi.view.my.sendstate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.presenter.FriendsPublishListener;
import com.galsalia.didi.presenter.state.DynamcPublishModel;
import com.galsalia.didi.util.GlideImageLoader;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.SelectDialog;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态发布
 */
public class ReleaseActivity extends BaseActivity implements FriendsPublishListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Position the adapter reports for the add tile; onItemClick opens the camera/album choice for
     * it and treats every other position as an index of an image to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes passed to startActivityForResult; onActivityResult checks them together with
     * the result code to tell a picker return from a preview return.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private EditText inPut;
    private TextView tv_text;
    private ImageButton ib_back;
    private Context mContext;
    private DynamcPublishModel model;
    /**
     * Paths copied out of selImageList on each publish click; sendFriendContent makes one upload
     * per entry and passes this whole list to the model each time.
     */
    private List<String> imgPath = new ArrayList<>();
    private TextView tvDeft;
    /**
     * The same list object is handed to the adapter in initWidget, so it is changed in place and
     * then pushed again with adapter.setImages.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Cap on selected images: the adapter's limit, the picker's initial select limit, and the base
     * from which the free slot count is computed on each launch.
     */
    private int maxImgCount = 9;
    /**
     * Holds the last list returned by the picker or the preview screen; only read inside
     * onActivityResult.
     */
    ArrayList<ImageItem> images = null;
    /**
     * File objects for the selected paths, rebuilt together with imgPath on each publish click;
     * nothing else in this class reads it.
     */
    private List<File> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        imageList = new ArrayList<>();
        mContext = this;
        inPut = (EditText) findViewById(R.id.et_dynamic_publish);
        tv_text = (TextView) findViewById(R.id.textnumber);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tvDeft = (TextView) findViewById(R.id.tv_deft);
        tvDeft.setVisibility(View.VISIBLE);
        tvDeft.setText("发布");
        tvDeft.setTextColor(getResources().getColor(R.color.ratingbar_color));
        ib_back.setOnClickListener(this);
        tvDeft.setOnClickListener(this);
        inPut.addTextChangedListener(new TextWatcher());
        // Passing this activity as the FriendsPublishListener is what routes the publish result
        // back into getPublishData.
        model = new DynamcPublishModel(mContext, this);
        initImagePicker();
        // Must run in onCreate before any click can arrive, because selImageList is created here
        // and onClick, onItemClick and onActivityResult read it without a null check.
        initWidget();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_deft:
                // The login flag is read from preferences on every tap, so a login finished in
                // LoginActivity counts on the next tap; when not logged in, LoginActivity opens on
                // top and this screen stays.
                boolean isLogin = SharedPreferencesUtil.getInstance(mContext).getBoolean("isLogin", false);
                if (!isLogin) {
                    ToastUtils.showToast(mContext, "请登陆");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // At least one image is required here; with none, only a toast is shown and
                    // nothing is sent.
                    if (selImageList.size() <= 0) {
                        showToast("您没有发布照片");
                    } else {
                        // Both lists are cleared first so a repeated tap does not send the
                        // previous selection twice.
                        imageList.clear();
                        imgPath.clear();
                        for (int i = 0; i < selImageList.size(); i++) {
                            if (selImageList != null && selImageList.size() > 0) {
                                File file = new File(selImageList.get(i).path);
                                imageList.add(file);
                                imgPath.add(selImageList.get(i).path);
                            }
                        }
                        sendFriendContent();
                    }
                }
                break;
        }
    }

    /**
     * Creates the selection list and gives that same instance to the adapter, capped at
     * maxImgCount and shown in a four-column grid.
     */
    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ry_dynamic_publish);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings hold for every picker launch;
        // onItemClick overrides the select limit and multi-mode right before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * The dialog is shown only while this activity is not finishing, but it is returned in both
     * cases; the caller here ignores the return value.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The add tile reports IMAGE_ITEM_ADD; any other position is taken as an image index and
        // opened in the preview screen.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                ImagePicker.getInstance().setMultiMode(false);
                                Intent intent1 = new Intent(ReleaseActivity.this, ImageGridActivity.class);
                                intent1.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                // 打开相册
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                // The album allows several picks at once, still capped at the free
                                // slot count.
                                ImagePicker.getInstance().setMultiMode(true);
                                Intent intent = new Intent(ReleaseActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                        }
                    }

                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current images, the tapped position and
                // extra_from_items set to true; its answer comes back under REQUEST_CODE_PREVIEW.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onItemDeleteClick(View view, int position) {
        // Skips positions outside the list and the add-tile value -1, so a stale callback cannot
        // make remove throw.
        if (selImageList.size() > 0 && position < selImageList.size() && position != -1) {
            selImageList.remove(position);
            adapter.setImages(selImageList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code picks the branch and the request code must match it; a null intent or a
        // missing list leaves the selection unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Picker results are appended to the current selection, which stays within 9
                    // because the picker limit was set to the free slots.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }

            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview returns its full list, so the selection is replaced rather than
                    // appended and ends up matching what the preview screen returned.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    /**
     * 返回主页
     */
    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainActivity is started explicitly, so system back
        // leads to the same place as the on-screen back button.
        super.onBackPressed();
        startActivity(new Intent(ReleaseActivity.this, MainActivity.class));
    }

    class TextWatcher implements android.text.TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the characters left out of 500: typing 12 characters displays 488/500.
            int num = s.length();//当前字数
            int num2 = 500 - num;
            tv_text.setText(num2 + "/500");
        }
    }

    /**
     * 发布动态
     */
    private void sendFriendContent() {
        // The text is trimmed, so whitespace-only input counts as empty and stops at the toast
        // below.
        String content = inPut.getText().toString().trim();
        String url = "https://www.app.example/api/Dynamic/uploading";
        LLog.e("执行了点击" + content);
        if (TextUtils.isEmpty(content)) {
            showToast("您没有发布内容");
        } else if (imgPath.size() > 0 && "".equals(content)) {
            LLog.e("执行了");
            int a = imgPath.size();
            for (int i = 0; i < a; i++) {
                if (imgPath != null && imgPath.size() > 0) {
                    File file = new File(imgPath.get(i));
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("url", file);
                    LLog.e("params  " + params.toString());
                    model.upLoadFile(url, params, i, imgPath, false, null);
                }
            }
        } else if (!"".equals(content) && imgPath.size() <= 0) {
            // Text-only post: one request carrying the stored token, empty if none is saved, and
            // the text as r_content.
            LLog.e("执行了内容发送");
            String pubUrl = "https://www.app.example/api/Dynamic/dynamic";
            List<MyOkHttpUtils.Param> params = new ArrayList<>();
            params.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(mContext, "token", "")));
            params.add(new MyOkHttpUtils.Param("r_content", content));
            model.publishResource(pubUrl, params);
        } else if (imgPath.size() > 0 && !"".equals(content)) {
            // The dialog is dismissed in getPublishData once the result arrives.
            setProcessDialog("发布中，请稍后...");
            // One upload call per image, each with a single file under the body field url, plus
            // its index i, the whole path list, true and the text.
            int a = imgPath.size();
            LLog.e("imagesize " + a);
            for (int i = 0; i < a; i++) {
                if (imgPath != null && imgPath.size() > 0) {
                    File file = new File(imgPath.get(i));
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("url", file);
                    LLog.e("params  " + params.toString());
                    model.upLoadFile(url, params, i, imgPath, true, content);
                }
            }
        }
    }

    @Override
    public void getPublishData(String data) {
        // Only the exact string "成功" leaves the screen. Any other value closes the dialog and
        // shows a failure toast.
        if ("成功".equals(data)) {
            dismissPorcess();
            showToast("发布成功! ");
            startActivity(new Intent(ReleaseActivity.this, MainActivity.class));
            finish();
        } else {
            dismissPorcess();
            showToast("发布失败");
        }
    }
}
