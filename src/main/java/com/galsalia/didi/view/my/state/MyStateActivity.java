/*
 * Shows a user's profile header and a list of their posts, and lets the user comment on a post
 * from an input bar. onCreate sets up the window and the presenter, then asks the presenter for
 * the data. getStateData fills the header, builds the list adapter once, and opens a post's detail
 * screen when a row is tapped. The adapter reports comment taps to commentItemClick, which opens
 * the bar and tags the send button with the row index. It reports a finished delete to
 * commentItemLikeClick, which removes that index from the list both classes share. The field
 * comment follows the typed text through a key listener that the text watcher triggers.
 */
package com.galsalia.didi.view.my.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mob.MobSDK;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.model.my.state.MyStateBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.my.state.MyStatePresenter;
import com.galsalia.didi.util.CustomLinearLayoutManager;
import com.galsalia.didi.util.GlideTransform;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.my.state.adapter.MyStateAdapter;

public class MyStateActivity extends BaseActivity implements MyStatePresenter.GetStateListener, InterClick {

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
    RecyclerView rlState;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ib_comment)
    ImageButton ibComment;
    @BindView(R.id.rl_dynamic)
    RelativeLayout rlDynamic;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_me_meinfo)
    RelativeLayout rlMeMeinfo;

    /**
     * Fetched from the system each time the keyboard is shown or hidden.
     */
    private InputMethodManager imm;
    /**
     * Set to true after a comment is sent; initClick clears the box only when it is set.
     */
    private boolean isComment = false;
    /**
     * While true, text changes do not trigger the key listener, so comment is not refreshed.
     */
    private boolean programmaticalTextChange = false;
    /**
     * Latest box text as read by the key listener; sending only happens while it holds non-blank
     * text.
     */
    private String comment = "";
    /**
     * A key-down event with the unknown key code, dispatched only to make the key listener run.
     */
    private KeyEvent UnknownKey = new KeyEvent(0, 0);
    private MyStatePresenter myStatePresenter;
    private MyStateAdapter myStateAdapter;
    /**
     * Starts as an empty bean so the field is non-null before getStateData replaces it; the send
     * button and the item clicks index into its dynamic list.
     */
    private MyStateBean.ResultBean responseResult = new MyStateBean.ResultBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and keeps the insets stable while the system
        // bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        /**
         * 改变状态栏的主题(字体颜色)
         */
        setStatusBarDarkMode(false, this);

        setContentView(R.layout.activity_my_space);
        setProcessDialog("加载中...");
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; every bound field is null before this call.
        ButterKnife.bind(this);
        setImageButton(ivBack);
        btnMeState.setVisibility(View.GONE);
        btnMeEdit.setVisibility(View.GONE);
        // The presenter reports back to this activity; initRecycler starts the load, so the
        // presenter must exist first.
        myStatePresenter = new MyStatePresenter(this);
        initRecycler();
        initClick();
    }


    private void initClick() {
        ibComment.setOnClickListener(this);
        rl.setOnClickListener(this);
        etComment.setOnClickListener(this);
        if (isComment) {
            etComment.setText("");
        }
        // Returning false leaves the key event to the box's normal handling; the listener only
        // copies the text into comment.
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                comment = ((EditText) v).getText().toString();
                return false;
            }
        });
        // Each edit makes the watcher dispatch UnknownKey, which runs the key listener above, so
        // comment also changes with edits that arrive without a key event.
        etComment.addTextChangedListener(new MyTextWatcher(etComment));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps on the box itself need no handling here.
        if (v == etComment) {
        } else if (v == rl) {//隐藏输入框键盘
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);
        } else if (v == ibComment) {//发表评论
            // Example: typing " hi " gives comment " hi ", which trims to "hi" and is sent; a box
            // holding only spaces sends nothing, but the keyboard and the bar still close.
            if (comment != null && comment.trim().length() > 0) {
                String inputContent = etComment.getText().toString().trim();
                // The tag is the row index set by showInput; if showInput never ran, the tag is
                // null and unboxing it throws.
                int postion = (int) ibComment.getTag();
                // cid is that row's post id, taken from the same list the adapter shows.
                String cid = responseResult.getDynamic().get(postion).getId();
                myStatePresenter.comment(this, inputContent, cid);
                // Clearing the box also runs the watcher, which sets comment back to "" through
                // the key listener.
                etComment.setText("");
                isComment = true;
            }
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        // The list is only set up once the presenter calls getStateData back.
        myStatePresenter.getSpaceData(this);
    }


    @Override
    public void getStateData(MyStateBean.ResultBean result) {
        // A null result skips every view update but still reaches dismissPorcess below.
        if (result != null) {
            responseResult = result;
            tvMeName.setText(result.getNickname());
            tvMeFansNumber.setText(String.valueOf(result.getFs()));
            tvMeFollowNumber.setText(String.valueOf(result.getGz()));
            // A null or empty avatar URL falls back to the default icon; otherwise Glide loads the
            // URL with that icon as placeholder, applies GlideTransform and caches the source data
            // on disk.
            if (result.getTouxiang() != null && !result.getTouxiang().equals("")) {
                Glide.with(this)
                        .load(result.getTouxiang())
                        .centerCrop()
                        .placeholder(R.drawable.my_icon)
                        .transform(new GlideTransform(this))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(civMeHead);
            } else {
                civMeHead.setImageResource(R.drawable.my_icon);
            }
            // The adapter is built on the first non-null result only; later results reuse it, and
            // it keeps the list reference it was given, which commentItemLikeClick edits in place.
            if (myStateAdapter == null) {
                myStateAdapter = new MyStateAdapter(this, responseResult.getDynamic(), this);
            }
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(MobSDK.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rlState.setLayoutManager(linearLayoutManager);
            rlState.setNestedScrollingEnabled(false);
            rlState.setAdapter(myStateAdapter);
            // position is the adapter index; it is looked up in responseResult's list to get the
            // id passed as the "id" extra.
            myStateAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(MyStateActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("id", responseResult.getDynamic().get(position).getId());
                    startActivity(intent);
                }
            });
            // The background uses the URL when one is present, with my_by shown while it loads;
            // otherwise it shows my_big_bg.
            if (responseResult.getBg_imgurl() != null && !responseResult.getBg_imgurl().equals("")) {
                Glide.with(this)
                        .load(result.getBg_imgurl())
                        .centerCrop()
                        .placeholder(R.drawable.my_by)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivBg);
            }else {
                ivBg.setImageResource(R.drawable.my_big_bg);
            }
        }
            dismissPorcess();
    }

    @Override
    public void commentClick(View v) {

    }

    @Override
    public void commentItemClick(View v, int postion) {
        showInput(postion);
    }

    @Override
    public void commentItemLikeClick(View v, int position, int resonse) {
        // The adapter calls this after a successful delete, passing the row's bound position.
        // Removing the item from the shared list and then notifying rebinds the rows, so their
        // captured positions follow the new order. Example: deleting row 2 of 5 leaves 4 rows, and
        // the old row 3 rebinds as row 2.
        responseResult.getDynamic().remove(position);
        myStateAdapter.notifyDataSetChanged();
        rlState.invalidate();
    }

    @Override
    public void commentItemCommentLikeClick(View v, int position, int resonse) {

    }

    @Override
    public void commentItemPayClick(View v, int position, String status, String review) {

    }

    private void showInput(int postion) {
        // The tag always takes the tapped row, also when the bar is open already; the bar and the
        // keyboard are only set up while it is hidden.
        ibComment.setTag(postion);
        // isShown is false if the bar or any of its ancestors is hidden. Only then is focus moved
        // and the keyboard toggled, because toggleSoftInput flips the current keyboard state.
        if (!rlDynamic.isShown()) {
            rlDynamic.setVisibility(View.VISIBLE);
            etComment.setFocusable(true);
            etComment.requestFocus();
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Watches the comment box only to re-run its key listener.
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
            // While programmaticalTextChange is false, each change dispatches one UnknownKey event
            // to the box.
            if (!programmaticalTextChange) {
                editText.dispatchKeyEvent(UnknownKey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
