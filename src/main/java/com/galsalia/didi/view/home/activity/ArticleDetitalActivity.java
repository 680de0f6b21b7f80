/*
 * Shows one article in a WebView and lets the reader like, share and comment on it through
 * ArticleDetitalPresenter. The article id and the first like flags come from the launching Intent.
 * onResume reloads the login flag, which gates liking, sharing and sending, and logged-out users
 * are sent to LoginActivity. The like result comes back through getArticleLikeData, which updates
 * the stored flags and the icon. Typing in the comment box updates the comment field through a
 * made-up key event, and the send button checks that field before posting.
 */
package com.galsalia.didi.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.presenter.ArticleDetitial.ArticleDetitalPresenter;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.login.LoginActivity;

public class ArticleDetitalActivity extends BaseActivity implements IArticleDetital, ArticleDetitalPresenter.GetArticleLike {
    @BindView(R.id.wv_web)
    WebView wvWeb;
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.ib_share)
    ImageButton ibShare;
    @BindView(R.id.ib_like)
    ImageButton ibLike;
    @BindView(R.id.ib_comment)
    ImageButton ibComment;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_dynamic)
    RelativeLayout rlDynamic;
    @BindView(R.id.ib_commen)
    ImageButton ibCommen;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll)
    LinearLayout ll;

    private ArticleDetitalPresenter articleDetitalPresenter;
    private String id;
    private String love;
    private String shareImg;
    private String title;
    private boolean isComment = false;
    private String isLove;
    private boolean programmaticalTextChange = false;
    private InputMethodManager imm;
    private boolean IsLike = false;
    /**
     * Last text copied from the comment box by the key listener; the send button tests this copy,
     * not the box, for being blank.
     */
    private String comment = "";
    /**
     * Read again from shared preferences in each onResume, so a login done in LoginActivity takes
     * effect on return.
     */
    private boolean isLogin;
    /**
     * A key-down event with the unknown key code, dispatched on each text change only so that the
     * OnKeyListener runs and copies the text.
     */
    private KeyEvent UnknownKey = new KeyEvent(0, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarDarkMode(false, this);
        setContentView(R.layout.activity_article_detital);

        ButterKnife.bind(this);

        setImageButton(ivBack);
        // love and isLove are kept as strings; onResume treats either one equal to "1" as liked.
        isLove = getIntent().getStringExtra("isLove");
        love = getIntent().getStringExtra("love");
        articleDetitalPresenter = new ArticleDetitalPresenter(this, this);
        id = getIntent().getStringExtra("id");
        shareImg = getIntent().getStringExtra("shareImg");
        title = getIntent().getStringExtra("title");
        // The loading dialog opened here is dismissed when the page finishes loading, in initWeb's
        // client.
        setProcessDialog("正在加载中...");
        initWeb();
        ibShare.setOnClickListener(this);
        ibLike.setOnClickListener(this);
        ibComment.setOnClickListener(this);
        ibCommen.setOnClickListener(this);
        rl.setOnClickListener(this);

        // This listener is set after the generic one above, so it is the one that handles clicks
        // on ibComment.
        ibComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    // The blank test uses the comment field, while the text that gets sent is read
                    // fresh from the box and trimmed.
                    if (comment != null && comment.trim().length() > 0) {
                        String content = etComment.getText().toString().trim();
                        articleDetitalPresenter.comment(content, id, ArticleDetitalActivity.this);
                        // Reloads the article page once the post request has been issued, so the
                        // page can show the new comment.
                        wvWeb.loadUrl("https://www.teetime.example/index.php/Home/Article/articleDetail/id/" + id);
                        etComment.setText("");
                        isComment = true;
                    } else {
                        Toast.makeText(ArticleDetitalActivity.this, "评论不能为空!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //如果没登录可以跳转登录页面进行登录
                    startActivity(new Intent(ArticleDetitalActivity.this, LoginActivity.class));
                }
                // 当点击评论，弹出输入框时，点击发送，输入框消失不见
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                ll.setVisibility(View.VISIBLE);
                rlDynamic.setVisibility(View.GONE);
            }
        });
        if (isComment) {
            etComment.setText("");
        }
        // Returning false leaves the key unhandled, so normal typing still reaches the box.
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                comment = ((EditText) view).getText().toString();
                return false;
            }
        });
        //给输入框添加监听
        etComment.addTextChangedListener(new MyTextWatcher(etComment));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLogin = SharedPreferencesUtil.getInstance(this).getBoolean("isLogin", false);
        //要保持喜欢按钮永远都是正确的
        if (love.equals("1")) {
            // Shown when love is "1"; isLove being "1" gives the same icon below, and
            // getArticleLikeData rewrites both, so after a like request the server value decides.
            ibLike.setImageResource(R.drawable.state_detital_like_s);
        } else if (isLove.equals("1")) {
            ibLike.setImageResource(R.drawable.state_detital_like_s);
        } else {
            ibLike.setImageResource(R.drawable.state_detital_like_n);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ibShare) {
            initShare();
        } else if (v == ibLike) {
            initLike();
        }
        if (v == ibCommen) {
            showInput();
        } else if (v == rl) {
            // 当点击空白处，输入框消失不见
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        } else if (v == etComment) {
            showInput();
        }
    }

    private void showInput() {
        // Acts only while the input panel is hidden, so repeated taps do not toggle the keyboard
        // back off.
        if (!rlDynamic.isShown()) {
            rlDynamic.setVisibility(View.VISIBLE);
            etComment.setFocusable(true);
            etComment.requestFocus();

            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // The bottom bar ll stays hidden while the input panel rlDynamic is up; the send and
            // blank-area handlers swap them back.
            ll.setVisibility(View.GONE);
        }
    }

    private void initLike() {
        //判断是否登陆
        if (isLogin) {
            //点赞
            articleDetitalPresenter.getLike(this, id);
        } else {
            //如果没登录可以跳转登录页面进行登录
            startActivity(new Intent(ArticleDetitalActivity.this, LoginActivity.class));
        }
    }

    /**
     * 分享
     */
    public void initShare() {
        if (isLogin) {
            // Shares the same article page the WebView loads, with the image and title passed in
            // the Intent.
            articleDetitalPresenter.share("https://www.teetime.example/index.php/Home/Article/articleDetail/id/" + id, shareImg, title);
        } else {
            startActivity(new Intent(ArticleDetitalActivity.this, LoginActivity.class));
        }
    }

    private void initWeb() {
        WebSettings ws = wvWeb.getSettings();
        ws.setJavaScriptEnabled(true);
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.loadUrl("https://www.teetime.example/index.php/Home/Article/articleDetail/id/" + id);
        // Loading runs asynchronously, so this client, which replaces the plain one, receives
        // onPageFinished for the page requested just above.
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissPorcess();
                ll.setVisibility(View.VISIBLE);
            }

        });
    }


    /**
     * result is 1 for liked; any other value shows the unliked icon.
     */
    @Override
    public void getArticleLikeData(int result) {
        //存一下点赞状态
        SPUtils.put(this, "articleLike", result + "");
        // Kept in the launch values too, so onResume shows the new state after returning.
        love = result + "";
        isLove = result + "";
        if (result == 1) {
            ibLike.setImageResource(R.drawable.state_detital_like_s);
        } else {
            ibLike.setImageResource(R.drawable.state_detital_like_n);
        }
    }

    public void toast(String description) {
        ToastUtils.showToast(this, description);
    }

    /**
     * Watches the comment box and passes each edit on to its OnKeyListener, because typing from a
     * soft keyboard does not reliably raise key events.
     */
    public class MyTextWatcher implements TextWatcher {

        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (programmaticalTextChange == false) {
                // Sends the event into the box so that its OnKeyListener runs and stores the
                // current text in the comment field.
                editText.dispatchKeyEvent(UnknownKey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
