/*
 * Shows one post in detail: author, text, image grid, like avatars, follow state and a comment
 * list, and lets the user like, follow, share, comment, reply and delete comments. Each action
 * goes through the presenter, and its answer comes back through one of the listener callbacks
 * (getDynamicData, getFollow, getLike, getDelResult), which then updates the views. The loaded
 * post is kept in responseResult, which the click handlers read for ids. The send button's tags
 * choose between a top-level comment (2) and a reply to a list position (1). A deletion is
 * finished by a Runnable that getDelResult runs once the server code has arrived.
 */
package com.galsalia.didi.view.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.base.ItemClickHelper;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.state.bean.DynamicDetitalBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.dynamic.DynamicDetitalPresenter;
import com.galsalia.didi.util.CustomGridLayoutManager;
import com.galsalia.didi.util.GlideUtils;
import com.galsalia.didi.util.ListScoreViewHelper;
import com.galsalia.didi.view.dynamic.adapter.StateFollowCommentAdapter;
import com.galsalia.didi.view.dynamic.adapter.StateLikeAdapter;
import com.galsalia.didi.view.dynamic.like.DyLikeActivity;
import com.galsalia.didi.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类 / Class 说明 / Description: 详情界面
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetitalPresenter.GetDataListener, DynamicDetitalPresenter.FollowListener, InterClick, DynamicDetitalPresenter.DyDetitalLikeListener,DynamicDetitalPresenter.DelResult {
    /**
     * Set true after each send from the comment button; the only check of it runs in initView,
     * before any send can happen.
     */
    private boolean isComment=false;

    private TextView tv_titleName;
    private InputMethodManager imm;
    private RelativeLayout rl,rl_dynamic,rl_fuwu;
    private DynamicDetitalPresenter presenter;//P层
    private Context context;//环境
    private boolean isLogin;//是否登录
    private String id;//详情ID
    private ImageView ivImageDynamic,ivDetailMore;//头像，更多
    private TextView tvUserName,tvDynamicCreateTime,tvAttention,tvDynamicContent,tvDetailLike,tvCommentCount;//昵称、时间、关注、动态内容、点赞数量、留言数量
    private View view_line;
    private LinearLayout ll_comment,ll_content;//评论容器,内容容器
    private RelativeLayout rl_images;
    private RecyclerView gvOne, gvTwo, gvThree;//网格，一排单个、一排两个、一排三个
    /**
     * Checked by MyTextWatcher; while it is false, every text change dispatches UnknownKey to the
     * comment editor.
     */
    private boolean programmaticalTextChange = false;//是否是自动改变文本触发
    private ImageButton ib_vomment;//留言
    private EditText et_comment;//留言编辑框
    /**
     * Copy of the editor text, refreshed by the editor's key listener; it starts empty, so
     * pressing send before any typing shows the empty-comment toast.
     */
    private String comment="";//留言内容
    private List<String> urlLists;//图片网址集合
    /**
     * Synthetic key-down with an unknown key code, dispatched on each text change so the editor's
     * OnKeyListener refreshes comment even when text arrives without key events.
     */
    private KeyEvent UnknownKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN);

    private Drawable drawable1,drawable2;//点赞资源
    private ImageView tv_share,tv_like,tv_comment;

    private ListView lvCommentList;//留言listview
    private Intent intentPicture;//跳转到图片预览
    /**
     * Starts as an empty bean so handlers that read ids before the first load have an object to
     * call; getDynamicData replaces it with the loaded post.
     */
    private DynamicDetitalBean.ResultBean responseResult=new DynamicDetitalBean.ResultBean();
    private MyAdapter myAdapter;//传图适配器
    private RecyclerView rvDetailLike; // 点赞头像
    private StateLikeAdapter stateLikeAdapter;//点赞头像适配器
    private StateFollowCommentAdapter stateFollowCommentAdapter;//留言适配器
    /**
     * Last status from a delete request, stored by getDelResult and read by delRunnable; only
     * "200" counts as success.
     */
    private String code;//删除返回状态
    /**
     * Pending local removal for the last confirmed deletion; getDelResult clears it before running
     * it, so it runs at most once.
     */
    private Runnable delRunnable;//删除结果返回后执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_dynamic_detail);
        // The loading dialog set here is closed by dismissPorcess at the end of getDynamicData.
        setProcessDialog("加载中...");
        // Read once here and again in onRestart; every action that needs an account checks this
        // flag and opens LoginActivity when it is false.
        isLogin= SharedPreferencesUtil.getInstance(this).getBoolean("isLogin",false);
        id=getIntent().getStringExtra("id");
        // The activity fills every listener role, so each presenter result comes back to one of
        // this class's callbacks.
        presenter=new DynamicDetitalPresenter(this,this,this,this,this);
        drawable1=getResources().getDrawable(R.drawable.state_detital_like_n);
        drawable2=getResources().getDrawable(R.drawable.state_detital_like_s);
        drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
        drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
        // initView has to run before initData, because the load result writes into the views it
        // looks up.
        initView();
        initData();
    }

    //请求网络
    private void initData() {
        // Asks for the post with the id from the launching intent; the answer arrives in
        // getDynamicData.
        presenter.getData(id, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloaded on restart so that coming back from LoginActivity picks up a new login without
        // recreating the screen.
        isLogin= SharedPreferencesUtil.getInstance(this).getBoolean("isLogin",false);
    }

    //初始化
    private void initView() {
        this.context = this;
        urlLists=new ArrayList<>();
        //详情
        ivImageDynamic = (ImageView) findViewById(R.id.iv_image_dynamic);// 用户头像
        tvUserName = (TextView) findViewById(R.id.tv_userName);//用户名称
        tvDynamicCreateTime = (TextView) findViewById(R.id.tv_dynamic_createTime);//动态创建时间
        tvAttention = (TextView) findViewById(R.id.tv_attention); // 关注
        tvDynamicContent = (TextView) findViewById(R.id.tv_dynamic_content); //动态内容
        view_line = findViewById(R.id.view_line);
        tvDetailLike = (TextView) findViewById(R.id.tv_detail_like);    //点赞数量
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        rl_images = (RelativeLayout) findViewById(R.id.rl_images);
        rvDetailLike = (RecyclerView) findViewById(R.id.rv_detail_like);// 点赞头像
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ivDetailMore = (ImageView) findViewById(R.id.iv_detail_more);   //更多点赞人
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);    //评论次数
        lvCommentList = (ListView) findViewById(R.id.lv_comment_list);   //评论列表
        ib_vomment = (ImageButton) findViewById(R.id.ib_comment);//发送评论
        et_comment = (EditText) findViewById(R.id.et_comment);    //编辑评论
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl_dynamic = (RelativeLayout) findViewById(R.id.rl_dynamic);
        rl_fuwu = (RelativeLayout) findViewById(R.id.rl_fuwu);
        tv_titleName = (TextView) findViewById(R.id.tv_title_name);
        tv_like = (ImageView) findViewById(R.id.tv_like);
        tv_comment = (ImageView) findViewById(R.id.tv_comment);
        tv_share= (ImageView) findViewById(R.id.tv_share);

        gvOne = (RecyclerView) findViewById(R.id.gv_one);   // 一张图片
        gvTwo = (RecyclerView) findViewById(R.id.gv_two);    // 二张图片
        gvThree = (RecyclerView) findViewById(R.id.gv_three);    // 三张图片
        ImageButton iv_myBack = (ImageButton) findViewById(R.id.iv_my_back);
        tv_titleName.setText("详情");
        setImageButton(iv_myBack);
        tv_like.setOnClickListener(this);
        rl.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        ivDetailMore.setOnClickListener(this);
        // Send button handler: sends a top-level comment or a reply, chosen by the button's tags,
        // then always hides the keyboard and brings back the bottom action bar.
        ib_vomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check uses the comment field kept by the key listener, while the
                // text actually sent is the editor's current trimmed text.
                if(comment!=null&&comment.trim().length()>0){
                if(isLogin){
                    String trim = et_comment.getText().toString().trim();
                    // Tag 2 is set when the comment icon opened the editor, and tag 1 when a list
                    // row did; 2 comments on the post itself.
                    if((int)(ib_vomment.getTag())==2){
                        // The presenter reloads the detail once the comment is answered, so the
                        // list and counts come from the server. getDynamicData rebuilds the
                        // comment adapter.
                        presenter.comment(DynamicDetailActivity.this,responseResult.getId(),trim);
                    }else{
                        // Reply mode: the list position saved under tag_first picks the comment
                        // being answered, and its id is sent with the post author's id.
                        int postion= (int) ib_vomment.getTag(R.id.tag_first);
                        presenter.goComment(DynamicDetailActivity.this,responseResult.getArticle().get(postion).getId(),trim,responseResult.getU_id());//动态评论
                    }
                    // Uses the adapter built by the last getDynamicData, so the post must already
                    // be loaded.
                    stateFollowCommentAdapter.notifyDataSetChanged();
                    et_comment.setText("");
                    isComment=true;
                }else{
                    startActivity(new Intent(DynamicDetailActivity.this, LoginActivity.class));
                }
                }else{
                    Toast.makeText(DynamicDetailActivity.this,"评论不能为空!",Toast.LENGTH_LONG).show();
                }
                // Runs on every path, whether the comment was sent, rejected as empty, or the user
                // was sent to login.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                rl_fuwu.setVisibility(View.VISIBLE);
                rl_dynamic.setVisibility(View.GONE);
            }
        });
        tv_share.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        ivDetailMore.setOnClickListener(this);
        if(isComment){
            et_comment.setText("");
        }
        // Returning false leaves the key unconsumed, so the EditText still handles it normally
        // after comment is refreshed.
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                comment=((EditText)v).getText().toString();
                return false;
            }
        });
        // Pairs with the key listener above: each text change dispatches UnknownKey, which runs
        // onKey and copies the text into comment.
        et_comment.addTextChangedListener(new MyTextWatcher(et_comment));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background container closes the input panel and shows the action bar
            // again.
            case R.id.rl:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                rl_dynamic.setVisibility(View.GONE);
                rl_fuwu.setVisibility(View.VISIBLE);
                break;
            case R.id.et_comment:
                if(!rl_dynamic.isShown()){
                    //弹开软键盘
                    rl_dynamic.setVisibility(View.VISIBLE);
                    et_comment.setFocusable(true);
                    et_comment.requestFocus();
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // With flag 0 and HIDE_NOT_ALWAYS, toggleSoftInput shows the keyboard when it
                    // is hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    rl_fuwu.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_comment:
                if(isLogin){
                    // Opens the input panel only when it is not already showing, so a second tap
                    // does not toggle the keyboard off again.
                    if(!rl_dynamic.isShown()){
                        //弹开软键盘
                        rl_dynamic.setVisibility(View.VISIBLE);
                        et_comment.setFocusable(true);
                        et_comment.requestFocus();
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        rl_fuwu.setVisibility(View.GONE);
                        // Marks the next send as a top-level comment on the post rather than a
                        // reply.
                        ib_vomment.setTag(2);//设置评论直接留言标记
                    }
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            case R.id.tv_attention:
                if(isLogin){
                    // The new follow state comes back through getFollow.
                    presenter.follow(this,responseResult.getU_id());//关注、或者取消关注
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.iv_detail_more:
                Intent intent = new Intent(this, DyLikeActivity.class);
                // The likers screen gets the post id from the loaded detail, so it needs a
                // finished load to get a real id.
                intent.putExtra("id",responseResult.getId());
                startActivity(intent);
                break;
            case R.id.tv_like:
                if(isLogin){
                    // The icon is updated by getLike. The presenter then reloads the detail, which
                    // refreshes the count and avatars.
                    presenter.like(this,responseResult.getId());//点赞、或取消点赞
                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.tv_share:
                String imageUrl="http://www.share-site.example";
                // The share title is built from the author's nickname, and the post's image list
                // is passed so the first image can be used.
                showShare(responseResult.getNickname()+"分享给您的动态",responseResult.getR_content(),responseResult.getUrl(),imageUrl);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*获取动态详情请求的网络返回的数据*/
    @Override
    public void getDynamicData(DynamicDetitalBean.ResultBean result) {
        // A null result hides the content and the bottom bar; the loading dialog is still
        // dismissed at the end.
        if(result==null){
            ll_content.setVisibility(View.GONE);
            rl_fuwu.setVisibility(View.GONE);
        }else{
            rl_fuwu.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.VISIBLE);
            responseResult=result;
            // A value of 0 hides the follow button; no branch here makes it visible again.
            if(result.getU_zt()==0){
                tvAttention.setVisibility(View.GONE);
            }
           urlLists=result.getUrl();
            // An empty or missing avatar URL falls back to the bundled default icon.
            if (result.getHeadimgurl() != null && !result.getHeadimgurl().equals("")) {
                GlideUtils.loadRoundBitmap(getApplicationContext(),result.getHeadimgurl(), ivImageDynamic);
            } else {
                ivImageDynamic.setImageResource(R.drawable.my_icon);
            }
            tvUserName.setText(result.getNickname());//昵称
            tvDynamicCreateTime.setText(result.getR_time());//动态时间
            // Lover value 1 shows the filled like icon; any other value shows the outline.
            if (result.getLover() == 1) {
                tv_like.setImageResource(R.drawable.state_detital_like_s);
            } else {
                tv_like.setImageResource(R.drawable.state_detital_like_n);
            }
            tvDynamicContent.setText(result.getR_content());//动态内容
            //0可以关注 1已关注 2互相关注
            if(result.getAttention()==0){
                tvAttention.setText("关注");
            }else if(result.getAttention()==1){
                tvAttention.setText("已关注");
            }else if(result.getAttention()==2){
                tvAttention.setText("  互相关注");
            }
            //图
            if (urlLists!=null){
                int imageSize = urlLists.size();//图片数量
                // One intent serves all image taps; each tap overwrites the position extra, so the
                // preview opens at the tapped image.
                intentPicture=new Intent(this,DynaimcPictureActivity.class);
                intentPicture.putStringArrayListExtra("urlLists",(ArrayList<String>) urlLists);
                if (imageSize==1){
                    gvOne.setVisibility(View.VISIBLE);
                    final CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(1, 1);
                    linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    gvOne.setLayoutManager(linearLayoutManager);
                    gvThree.setVisibility(View.GONE);
                    gvTwo.setVisibility(View.GONE);
                    rl_images.setVisibility(View.VISIBLE);
                    MyAdapter myAdapter = new MyAdapter(urlLists, this);
                    gvOne.setAdapter(myAdapter);
                    myAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            intentPicture.putExtra("position", position);
                            startActivity(intentPicture);
                        }
                    });
                }else if (imageSize==2 || imageSize==4){
                    gvTwo.setVisibility(View.VISIBLE);
                    gvThree.setVisibility(View.GONE);
                    gvOne.setVisibility(View.GONE);
                    final CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(2, 1);
                    linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    gvTwo.setLayoutManager(linearLayoutManager);
                    rl_images.setVisibility(View.VISIBLE);
                    MyAdapter myAdapter = new MyAdapter(urlLists, this);
                    gvTwo.setAdapter(myAdapter);
                    myAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            intentPicture.putExtra("position", position);
                            startActivity(intentPicture);
                        }
                    });
                }else{
                    gvOne.setVisibility(View.GONE);
                    gvThree.setVisibility(View.VISIBLE);
                    gvTwo.setVisibility(View.GONE);
                    final CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(3, 1);
                    linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    gvThree.setLayoutManager(linearLayoutManager);
                    rl_images.setVisibility(View.VISIBLE);
                    MyAdapter myAdapter = new MyAdapter(urlLists, this);
                    gvThree.setAdapter(myAdapter);
                    myAdapter.setOnItemClick(new ItemClickHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            intentPicture.putExtra("position", position);
                            startActivity(intentPicture);
                        }
                    });
                }
            }else{
                rl_images.setVisibility(View.GONE);
            }

            //赞
            tvDetailLike.setText(String.valueOf(result.getCountloveheadimgurl()));//点赞数量
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            rvDetailLike.setLayoutManager(linearLayoutManager);
            if (result.getCountloveheadimgurl() == 0) {
                // INVISIBLE rather than GONE keeps the row's space when nobody has liked the post.
                rvDetailLike.setVisibility(View.INVISIBLE);
            } else {
                rvDetailLike.setVisibility(View.VISIBLE);
                // Built from each load's avatar list, so a reload shows the current likers.
                stateLikeAdapter = new StateLikeAdapter(this, result.getImgurl());//点赞头像
                rvDetailLike.setAdapter(stateLikeAdapter);
            }
            //点评
            if(result.getArticle()==null||result.getArticle().size()==0){
                ll_comment.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }else{
                view_line.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.VISIBLE);
            }
            // Stored in the field as well, because the send and delete handlers call
            // notifyDataSetChanged on it.
            StateFollowCommentAdapter followCommentAdapter = stateFollowCommentAdapter = new StateFollowCommentAdapter(result.getArticle(),this, this);
            lvCommentList.setAdapter(followCommentAdapter);
             // Sets the ListView to the full height of its rows, then ListScoreViewHelper resizes
             // it again from its children.
             setHeight(followCommentAdapter,lvCommentList);
            ListScoreViewHelper.setListViewHeightBasedOnChildren(lvCommentList);
            //设置留言的回复监听
            lvCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if(!rl_dynamic.isShown()){
                        rl_dynamic.setVisibility(View.VISIBLE);
                        et_comment.setFocusable(true);
                        et_comment.requestFocus();
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        rl_fuwu.setVisibility(View.GONE);
                        // The position goes under tag_first and the mode under the plain tag; the
                        // send handler reads both.
                        ib_vomment.setTag(R.id.tag_first,position);
                        ib_vomment.setTag(1);//设置评论回复标记
                    }
                }
            });
            //设置留言的删除监听
            lvCommentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DynamicDetailActivity.this);
                    builder.setTitle("删除确认");
                    builder.setMessage("您确定删除当前评论吗?");
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (isLogin) {
                                // Sends the delete request using the id of the comment at the
                                // long-pressed position.
                                presenter.delComment(DynamicDetailActivity.this,result.getArticle().get(position).getId());
                                rl_dynamic.setVisibility(View.GONE);
                                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                                //删除点评
                                delRunnable=new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any code other than "200" leaves the list and the count
                                        // unchanged.
                                        if("200".equals(code)){
                                            // Removes the entry at the long-pressed position from
                                            // the loaded article list, then tells the adapter to
                                            // redraw.
                                            result.getArticle().remove(position);
                                            stateFollowCommentAdapter.notifyDataSetChanged();
                                            lvCommentList.invalidate();
                                            // The count is derived from the shown total, e.g.
                                            // 3 gives 2. When the list is empty the whole comment
                                            // section is hidden.
                                            int count=Integer.parseInt(tvCommentCount.getText().toString())-1;
                                            tvCommentCount.setText(String.valueOf(count));//评论次数
                                           if(result.getArticle().isEmpty()){
                                               ll_comment.setVisibility(View.GONE);
                                               view_line.setVisibility(View.GONE);
                                           }
                                        }
                                    }
                                };
                            }else{
                                startActivity(new Intent(DynamicDetailActivity.this, LoginActivity.class));
                            }
                        }
                    });
                    builder.show();
                    return true;
                }
            });
            // Shows the server's comment total, which the delete runnable later decreases by one
            // for each successful removal.
            tvCommentCount.setText(String.valueOf(result.getArticlecount()));//评论次数

        }
        // Reached on both the null and non-null paths, so the loading dialog always closes after a
        // load answer.
        dismissPorcess();
    }

    /*关注、取消关注返回的数据*/
    @Override
    public void getFollow(int result) {
        // 0, 1 and 2 map to the same labels as in getDynamicData; any other value leaves the text
        // as it was.
        if(result==0){
            tvAttention.setText("关注");
        }else if(result==1){
            tvAttention.setText("已关注");
        }else if(result==2){
            tvAttention.setText("互相关注");
        }
    }
    /*留言点击*/
    @Override
    public void commentClick(View v) {

    }
    /*留言item点击*/
    @Override
    public void commentItemClick(View v, int postion) {

    }
    /*留言item的点赞的监听*/
    @Override
    public void commentItemLikeClick(View v,int position, int resonse) {

    }
    /*留言item的评论点赞的监听*/
    @Override
    public void commentItemCommentLikeClick(View v,int position, int resonse) {

    }
    /*留言item的打赏的监听*/
    @Override
    public void commentItemPayClick(View v,int position,String status,String review) {

    }
    /*点赞或者取消点赞返回的数据*/
    @Override
    public void getLike(int result) {
        // 1 means the post is now liked; any other value shows the outline icon.
        if (result== 1) {
            tv_like.setImageResource(R.drawable.state_detital_like_s);
        } else {
            tv_like.setImageResource(R.drawable.state_detital_like_n);
        }
    }

    /*文本变化时派发按键事件，使按键监听更新留言内容*/
    public class MyTextWatcher implements TextWatcher {
        /**
         * The editor that UnknownKey is dispatched to, so its OnKeyListener refreshes comment.
         */
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text changes made while programmaticalTextChange is true skip the dispatch, so
            // comment keeps its old value.
            if (!programmaticalTextChange) {
                editText.dispatchKeyEvent(UnknownKey);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    @Override
    public void getDelResult(String code) {
        // Saved before the runnable runs, because the runnable reads the code from this field.
        this.code=code;//删除返回结果
        // Clearing the field before running it means each confirmed deletion is handled at most
        // once; with no pending runnable, only the code is stored.
        if(delRunnable!=null){
            Runnable r=delRunnable;
            delRunnable=null;
            r.run();
        }
    }
    /**
     * Builds and shows the share sheet: the nickname line as title, the post text as body and the
     * first post image when there is one; the link fields are fixed values.
     */
    private void showShare(String nickName, String r_content,List<String> url, String imageUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(nickName);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(imageUrl);
        // text是分享文本
        oks.setText(r_content);
        // imageUrl是图片的网络路径
        if(url!=null&&url.size()>0){
            // Only the first image is shared; a null or empty list leaves the share image unset.
            oks.setImageUrl(url.get(0));
        }
        oks.setUrl("http://www.share-site.example");
        oks.setSite("运动社区");
        oks.setSiteUrl("http://www.share-site.example");
        // 启动分享GUI
        oks.show(DynamicDetailActivity.this);
    }

    //设置listview高度
    public void setHeight(StateFollowCommentAdapter adapter, ListView list) {
        // Measures every row unconstrained and adds up the heights, e.g. rows of 120, 80 and 100
        // px give a 300 px list, so a ListView inside a scrolling parent shows all rows without
        // its own scrolling.
        int count = adapter.getCount();//获取ListView的item的数量
        int height = 0; //总高度
        for (int i = 0; i < count; i++) {
            // A new row view is built for each position instead of a recycled one, so each
            // measurement matches that row's own content.
            View temp = adapter.getView(i, null, list);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
            temp.measure(0, 0);
            height += temp.getMeasuredHeight();              //获取高度
        }
       // Relies on the list already having layout params from its layout; width is set to match
       // parent and height to the summed total.
       ViewGroup.LayoutParams lpAD = list.getLayoutParams();    //根据item的高度重置高度。
        lpAD.width = ViewGroup.LayoutParams.MATCH_PARENT;;
        lpAD.height = height;
        list.setLayoutParams(lpAD);
    }

}
