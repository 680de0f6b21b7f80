/*
 * Lets the user edit a nickname. The field starts with the "oldName" intent extra, and a clear
 * button shows only while the field holds text. The OK button sends the trimmed name to
 * EditNamePresenter for upload. Clicks from both buttons arrive in onClick, which either clears
 * the field or runs the empty check before calling the presenter. A blank or whitespace-only name
 * shows a toast and sends nothing.
 */
package com.galsalia.didi.view.my.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.presenter.my.edit.EditNamePresenter;
import com.galsalia.didi.util.ToastUtils;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.iv_my_back)
    ImageButton ivMyBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private ImageButton ibDelete;
    private EditText etName;
    private Button btn_ok;
    private FrameLayout flTittl;
    private TextView tvDynamic;
    private EditNamePresenter editNamePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        // Created before any click listener is attached, because onClick relies on it through
        // uploadName.
        editNamePresenter = new EditNamePresenter(this);

        tvTitleName.setText("昵称");
        setImageButton(ivMyBack);

        flTittl = (FrameLayout) findViewById(R.id.fl_tittl);
        tvDynamic = (TextView) findViewById(R.id.tv_dynamic);

        //昵称删除按钮
        btn_ok = (Button) findViewById(R.id.btn_ok);
        ibDelete = (ImageButton) findViewById(R.id.ib_detele);
        // The activity itself is the listener for both buttons, and onClick dispatches them by
        // view id.
        ibDelete.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        //获取EditText的数据
        etName = (EditText) findViewById(R.id.et_name);
        // A missing extra leaves the field empty. The watcher is attached after this line, so this
        // initial text does not fire it, and the delete button keeps its layout visibility until
        // the first edit.
        etName.setText(getIntent().getStringExtra("oldName"));

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clear from the delete button, so clearing
                // the field hides the button again.
                if (s.length() == 0) {
                    ibDelete.setVisibility(View.GONE);
                } else {
                    ibDelete.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    private void uploadName() {
        // Trimming makes "   " count as empty; for example " Tom " is uploaded as "Tom".
        String newName = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(newName)) {
            editNamePresenter.upload(newName, this);
        } else {
            ToastUtils.showToast(this, "昵称不能为空");
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs before the id switch for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_detele:    //删除按钮执行的方法
                etName.setText("");
                break;
            case R.id.btn_ok:
                uploadName();       //上传昵称
                break;
        }
    }
}
