/*
 * Shows another user's profile and posts, fetched by MyStatePresenter.getOtherSpaceData for the
 * "id" intent extra, and lets the viewer comment on a post. getStateData fills the header, the
 * post list and the follow label, and keeps the result in responseResult. A comment tap in a row
 * reaches commentItemClick, which calls showInput to store the row position on ibComment's tag and
 * open the input bar. While the viewer types, MyTextWatcher and the key listener keep the comment
 * field in step with the text. Pressing ibComment sends the text for the post at the stored
 * position and closes the bar; tapping rl also closes it.
 */
package com.galsalia.didi.view.state.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.model.my.state.MyStateBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.my.state.MyStatePresenter;
import com.galsalia.didi.util.GlideTransform;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.my.state.MyStateActivity;
import com.galsalia.didi.view.state.adapter.MyStateAdapter;

public class PersonStateActivity extends BaseActivity implements MyStatePresenter.GetStateListener, InterClick {


    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.btn_me_state)
    Button btnMeState;
    @BindView(R.id.btn_me_edit)
    Button btnMeEdit;
    @BindView(R.id.civ_me_head)
    ImageView civMeHead;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_me_followNumber)
    TextView tvMeFollowNumber;
    @BindView(R.id.tv_me_fansNumber)
    TextView tvMeFansNumber;
    @BindView(R.id.rl_state)
    ListView rlState;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ib_comment)
    ImageButton ibComment;
    @BindView(R.id.rl_dynamic)
    RelativeLayout rlDynamic;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Set once a comment has been sent. initClick checks it to clear the input.
     */
    private boolean isComment = false;
    private MyStatePresenter myStatePresenter;
    private MyStateAdapter myStateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, this);
        setContentView(R.layout.activity_person_state);
        setProcessDialog("加载中...");
        ButterKnife.bind(this);
        setImageButton(ivBack);
        // id must be read before getData, which passes it to the presenter.
        id = getIntent().getStringExtra("id");
        myStatePresenter = new MyStatePresenter(this);
        initClick();
        // btnMeState is registered apart from initClick, but its clicks also arrive in onClick.
        btnMeState.setOnClickListener(this);
        getData();
    }
    private void initClick() {
        etComment.setOnClickListener(this);
        // onClick handles the send button and taps on the blank area.
        ibComment.setOnClickListener(this);
        rl.setOnClickListener(this);
        if (isComment) {
            etComment.setText("");
        }
        // The key listener copies the field's text into comment. It returns false, so the event is
        // not consumed and normal input continues. MyTextWatcher makes it run on every text
        // change, not only on key presses.
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                comment = ((EditText) v).getText().toString();
                return false;
            }
        });
        etComment.addTextChangedListener(new MyTextWatcher(etComment));
    }
    /**
     * Last text seen in etComment. onClick checks it to decide whether there is anything to send.
     */
    private String comment = "";
    /**
     * While false, each text change dispatches UnknownKey to etComment.
     */
    private boolean programmaticalTextChange = false;
    /**
     * Synthetic key-down with an unknown key code, used only to trigger the key listener.
     */
    private KeyEvent UnknownKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN);
    private String id;
    /**
     * Bridges text changes to the OnKeyListener set in initClick.
     */
    class MyTextWatcher implements TextWatcher {
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 程序化改变EditText文本内容时，不继续执行Key事件
            if (!programmaticalTextChange) {// 用户输入内容时的操作
                // Dispatching the key makes onKey store the new text in comment. It also runs for
                // setText(""), so clearing the field after a send resets comment to empty.
                editText.dispatchKeyEvent(UnknownKey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    private void getData() {
        myStatePresenter.getOtherSpaceData(this, id);
    }

    /**
     * Starts as an empty bean and is replaced by each non-null getStateData result. The send
     * branch of onClick looks up post ids in it.
     */
    private MyStateBean.ResultBean responseResult = new MyStateBean.ResultBean();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnMeState) {
            startActivity(new Intent(this, MyStateActivity.class));
        } else if (v == etComment) {

        } else if (v == rl) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);
        } else if (v == ibComment) {
            // The check uses comment, while the text actually sent is read fresh from etComment
            // and trimmed. A blank field skips sending but still closes the bar.
            if (comment != null && comment.trim().length() > 0) {
                String inputContent = etComment.getText().toString().trim();
                // The tag holds the row position stored by showInput, which is mapped to a post id
                // in the latest result.
                int postion = (int) ibComment.getTag();
                String cid = responseResult.getDynamic().get(postion).getId();
                myStatePresenter.comment(this, inputContent, cid);
                // Clearing the field also clears comment through MyTextWatcher.
                etComment.setText("");
                isComment = true;
            }
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);
        }
    }

    @Override
    public void getStateData(final MyStateBean.ResultBean result) {
        if (result != null) {
            responseResult = result;
            // A null or empty post list hides the list view, but the header fields are still
            // filled below.
            if (result.getDynamic() == null || result.getDynamic().size()== 0 ) {
                rlState.setVisibility(View.GONE);
            } else {
                rlState.setVisibility(View.VISIBLE);
                // The adapter is created once, from the first non-empty post list. Later results
                // set that same adapter again.
                if (myStateAdapter == null) {
                    myStateAdapter = new MyStateAdapter(this, result.getDynamic(), this);
                }
                rlState.setAdapter(myStateAdapter);
                setHeight(myStateAdapter, rlState);
            }
            // The listener captures this result, so a tapped position opens the detail screen for
            // the post at that index of this call's list and passes its id as "id".
            rlState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(PersonStateActivity.this,DynamicDetailActivity.class);
                    intent.putExtra("id",result.getDynamic().get(position).getId());
                    startActivity(intent);
                }
            });
            // A null or empty URL falls back to a bundled drawable. The background caches all
            // forms, while the avatar caches its source and applies GlideTransform.
            if(result.getBg_imgurl() != null && !result.getBg_imgurl().equals("")){
                Glide.with(this).load(result.getBg_imgurl()).centerCrop().placeholder(R.drawable.my_by).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBg);
            }else{
                ivBg.setImageResource(R.drawable.my_big_bg);
            }
            if(result.getTouxiang()!=null && !result.getTouxiang().equals("")){
                Glide.with(this).load(result.getTouxiang()).centerCrop().placeholder(R.drawable.my_icon).transform(new BitmapTransformation[]{new GlideTransform(this)}).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(civMeHead);
            }else{
                civMeHead.setImageResource(R.drawable.my_icon);
            }
            tvMeName.setText(result.getNickname());
            tvMeFansNumber.setText(result.getFs()+"");
            tvMeFollowNumber.setText(result.getGz()+"");
            // u_gz picks the follow label: 0 is "follow", 1 is "followed" and 2 is "mutual
            // follow". Any other value leaves the button text unchanged.
            if(result.getU_gz()== 0){
                btnMeEdit.setText("关注");
            }else if(result.getU_gz()== 1){
                btnMeEdit.setText("已关注");
            }else if(result.getU_gz()== 2){
                btnMeEdit.setText("互相关注");
            }
        }
        // The progress dialog is dismissed even when result is null.
        dismissPorcess();
    }

    /**
     * Sizes the list to the sum of its rows' measured heights, so every row is laid out at once.
     * Each row is built with getView and measured with zero specs, which are UNSPECIFIED in both
     * directions. Example: three rows of 180 px give a height of 540. The width is set to match
     * the parent.
     */
    public void setHeight(MyStateAdapter adapter, ListView listview) {
        int height = 0;
        int count = adapter.getCount();
        View temp;
        for (int i = 0; i < count; i++) {
            temp = adapter.getView(i, null, listview);
            temp.measure(0, 0);
            height = height + temp.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        listview.setLayoutParams(layoutParams);
    }

    @Override
    public void commentClick(View v) {
    }

    @Override
    public void commentItemClick(View v, int postion) {
        // A comment tap from a row opens the input bar aimed at that row.
        showInput(postion);
    }

    @Override
    public void commentItemLikeClick(View v, int position, int resonse) {
        ImageView v1 = (ImageView) v;
        // resonse 1 shows the selected like icon, and any other value shows the unselected one.
        if(resonse == 1){
            v1.setImageResource(R.drawable.state_detital_like_s);
        }else{
            v1.setImageResource(R.drawable.state_detital_like_n);
        }
    }

    @Override
    public void commentItemCommentLikeClick(View v, int position, int resonse) {

    }

    @Override
    public void commentItemPayClick(View v, int position, String status, String review) {

    }

    private void showInput(int postion) {
        // The tag is updated even when the bar is already open, so the next send goes to the post
        // tapped most recently.
        ibComment.setTag(postion);
        // Only a hidden bar is shown and focused, and only then is the keyboard toggled, so a
        // second tap does not toggle it closed.
        if (!rlDynamic.isShown()) {
            rlDynamic.setVisibility(View.VISIBLE);
            etComment.setFocusable(true);
            etComment.requestFocus();
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fetched again from the input method service before each use.
     */
    private InputMethodManager imm;
}
