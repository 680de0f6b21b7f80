/*
 * Shows the follow screen: a GridView of users (mydt) and a ListView of posts (gz), both filled
 * when FollowPresenter calls getFollowListData with one page. The pager field drives paging.
 * Pull-down and the refresh label reset it to 1 so the response replaces the data, pull-up raises
 * it so the response appends gz, and the callback steps it back when a later page is null or
 * brings nothing. The ListView sits inside a pull-to-refresh scroll view, so setHeight sizes it to
 * all its rows. A comment bar with its soft keyboard is shown and hidden by taps, and a text
 * watcher keeps the comment field in step with the EditText.
 */
package com.galsalia.didi.view.state.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.state.bean.FollowListBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.state.FollowPresenter;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.state.adapter.FollowListAdapter;
import com.galsalia.didi.view.state.adapter.FollowStateAdapter;

public class FollowFragment extends BaseFragment implements FollowPresenter.GetFollowListListener, InterClick {
     @BindView(R.id.gv_follow_user)
    GridView gvFollowUser;
    @BindView(R.id.tv_follow_refresh)
    TextView tvFollowRefresh;
    @BindView(R.id.rl_none_follow)
    RelativeLayout rlNoneFollow;
    @BindView(R.id.lv_follow_state)
    ListView lvFollowState;
    @BindView(R.id.sv)
    PullToRefreshScrollView sv;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ib_comment)
    ImageButton ibComment;
    @BindView(R.id.rl_dynamic)
    RelativeLayout rlDynamic;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    /**
     * Set true once a non-empty comment has been cleared by the send button; initClick clears the
     * field when it is true.
     */
    private boolean isComment = false;
    /**
     * While false, every text change dispatches UnknownKey so the key listener copies the text
     * into comment.
     */
    private boolean programmaticalTextChange = false;
    /**
     * Latest text of etComment, copied by the OnKeyListener in initClick.
     */
    private String comment = "";
    //评论输入法
    private InputMethodManager imm;
    /**
     * Synthetic key event, used only by MyTextWatcher to trigger the OnKeyListener after each text
     * change.
     */
    private KeyEvent UnknownKey = new KeyEvent(KeyEvent.KEYCODE_UNKNOWN, KeyEvent.KEYCODE_UNKNOWN);
    private FollowStateAdapter followStateAdapter;
    Unbinder unbinder;
    private FollowPresenter followPresenter;
    /**
     * Accumulated data: a page 1 response replaces it, and later pages append to its gz list. The
     * adapters and the item-click handler read from it.
     */
    private FollowListBean.ResultBean resultResponse = new FollowListBean.ResultBean();
    private FollowListAdapter followListAdapter;
    private int currentPosition;
    /**
     * Page number sent to the presenter; it starts at 1.
     */
    private int pager=1;

    /**
     * Login flag read from SharedPreferences on every response; it decides what a tap on the user
     * grid does.
     */
    private boolean isLogin;


    @Override
    protected void initView(View view) {

    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_follow;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after super has inflated the root, and the presenter is created here so
        // it exists before onActivityCreated loads data.
        unbinder = ButterKnife.bind(this,rootView);
        followPresenter = new FollowPresenter(this);
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are wired before the first load, which requests page pager, 1 on a fresh
        // fragment.
        initClick();
        getGvData();
        sv.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        // BOTH enables pull-down for refresh and pull-up for the next page.
        sv.setMode(PullToRefreshBase.Mode.BOTH);
        sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 before initData makes getFollowListData replace both lists
                // instead of appending; the ListView and GridView get their new adapters inside
                // that callback.
                pager = 1;
                followPresenter.initData(getActivity(),pager);
                if (followStateAdapter != null && followListAdapter != null) {
                    followStateAdapter = new FollowStateAdapter(resultResponse.getGz(), getActivity(), FollowFragment.this);
                    followListAdapter = new FollowListAdapter(getActivity(), resultResponse.getMydt(), FollowFragment.this);
                    followListAdapter.notifyDataSetChanged();
                    followStateAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Asks for the next page. If it brings no gz items, the callback steps pager back,
                // for example 2 to 3 and back to 2, so the next pull-up asks for page 3 again.
                pager++;
                followPresenter.initData(getActivity(),pager);
                if (followStateAdapter != null && followListAdapter != null) {
                    followStateAdapter = new FollowStateAdapter(resultResponse.getGz(), getActivity(), FollowFragment.this);
                    followListAdapter = new FollowListAdapter(getActivity(), resultResponse.getMydt(), FollowFragment.this);
                    followListAdapter.notifyDataSetChanged();
                    followStateAdapter.notifyDataSetChanged();
                }

            }
        });


    }

    private void initClick() {
        // All four views route taps to this fragment's onClick.
        tvFollowRefresh.setOnClickListener(this);
        ibComment.setOnClickListener(this);
        etComment.setOnClickListener(this);
        sv.setOnClickListener(this);
        if (isComment) {
            etComment.setText("");
        }
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Copies the current text into comment and returns false, so the key is still
                // handled normally.
                comment = ((EditText) v).getText().toString();
                return false;
            }
        });

        // The watcher dispatches UnknownKey on each change, so comment also follows text changes
        // that raise no key event.
        etComment.addTextChangedListener(new MyTextWatcher(etComment));
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        if (v == tvFollowRefresh) { //刷新
            // Reloads from page 1, so getFollowListData replaces both lists.
            pager = 1;
            followPresenter.initData(getActivity(),pager);
            if (followStateAdapter != null && followListAdapter != null) {
                followStateAdapter = new FollowStateAdapter(resultResponse.getGz(), getActivity(), this);
                followListAdapter = new FollowListAdapter(getActivity(), resultResponse.getMydt(), this);
                followListAdapter.notifyDataSetChanged();

            }
        } else if (v == ibComment) {

            // The field is cleared only for a non-empty comment; the keyboard and bar are hidden
            // either way.
            if (comment != null && comment.length() > 0) {
                etComment.setText("");
                isComment = true;

            }

            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);

        } else if (v == etComment) {
            showInput();

        } else if (v == sv) {
            // A tap on the scroll view dismisses the keyboard and comment bar, just as the send
            // button does.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            rlDynamic.setVisibility(View.GONE);
        }
    }


    private void showInput() {
        // The guard keeps a second tap from calling toggleSoftInput again, which would close the
        // keyboard it just opened.
        if (!rlDynamic.isShown()) {
            rlDynamic.setVisibility(View.VISIBLE);
            //点击评论按钮，进入编辑状态，根据标记是否可以获取焦点
            etComment.setFocusable(true);
            etComment.requestFocus();
            //设置EditText可以获取焦点后，调用系统输入法，这样才能弹出输入法
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //切换软键盘的显示
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getGvData() {
        followPresenter.initData(getActivity(),pager);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, so getFollowListData checks sv and returns if a
        // response arrives after this.
        unbinder.unbind();
    }

    @Override
    public void getFollowListData(FollowListBean.ResultBean result) {

        if (sv == null) {
            return;
        }
        // The refresh animation is ended first, whatever the result.
        sv.onRefreshComplete();
        isLogin = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("isLogin", false);
        if (result ==null){
            // A null result steps a later page back, for example 3 to 2, and hides rl_layout; on
            // page 1 the counter stays at 1.
            if (pager > 1) pager--;
            rl_layout.setVisibility(View.GONE);
        }else {
            rl_layout.setVisibility(View.VISIBLE);
            // Later pages append gz only when the page brings items; otherwise the toast
            // reports the end and nothing is added. mydt only ever comes from a page 1 response.
            if (pager != 1) {
                // Example: pager 2 with 10 new posts grows a 10-item gz list to 20; a null held
                // list or an empty or null new page goes to the else branch.
                if (resultResponse.getGz()!=null&&result.getGz()!=null&&result.getGz().size() != 0) {
                    resultResponse.getGz().addAll(result.getGz());
                } else {
                    // Stepping back makes the next pull-up request this same page again.
                    pager--;
                    ToastUtils.showToast(getActivity(), "到底了");

                }
            } else {
                // Page 1 replaces the whole bean, so both gz and mydt come from this response.
                resultResponse = result;
            }

            // llLayout is shown when gz has items; otherwise rlNoneFollow is shown instead.
            if (resultResponse.getGz()!=null&&resultResponse.getGz().size() > 0) {
                rlNoneFollow.setVisibility(View.GONE);
                llLayout.setVisibility(View.VISIBLE);

            } else {
                rlNoneFollow.setVisibility(View.VISIBLE);
                llLayout.setVisibility(View.GONE);

            }
            // Either branch ends with a new adapter over the current gz list, which setAdapter
            // then attaches.
            if (followStateAdapter == null) {
                followStateAdapter = new FollowStateAdapter(resultResponse.getGz(), getActivity(), this);
            } else {
                followStateAdapter = null;
                followStateAdapter = new FollowStateAdapter(resultResponse.getGz(), getActivity(), this);
                followStateAdapter.notifyDataSetChanged();
            }
            lvFollowState.setAdapter(followStateAdapter);


            //点击跳转到动态详情
            lvFollowState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                    intent.putExtra("id", resultResponse.getGz().get(position).getId());
                    getActivity().startActivity(intent);
                }
            });

            //设置listview的高度用到的方法
            setHeight(followStateAdapter, lvFollowState);

            if (followListAdapter == null) {
                followListAdapter = new FollowListAdapter(getActivity(), resultResponse.getMydt(), this);
            } else {
                followListAdapter = null;
                followListAdapter = new FollowListAdapter(getActivity(), resultResponse.getMydt(), this);
                followListAdapter.notifyDataSetChanged();
            }
            gvFollowUser.setAdapter(followListAdapter);

            gvFollowUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses isLogin as read at the last response: logged in marks the tapped user
                    // via setCurrItem, otherwise LoginActivity opens.
                    if (isLogin) {
                        followListAdapter.setCurrItem(position);
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        }

    }


    /**
     * Builds each row through adapter.getView with no recycled view and measures it with
     * measure(0, 0), which is an UNSPECIFIED spec of size 0. It then sums the heights, for example
     * rows of 120, 80 and 100 px give 300. An empty adapter gives height 0.
     */
    public void setHeight(FollowStateAdapter adapter, ListView listview) {
        //listview的高度
        int height = 0;
        //固定listview的写法就是for循环+measure
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View temp = adapter.getView(i, null, listview);
            temp.measure(0, 0);
            height += temp.getMeasuredHeight();
        }
        //获取listview的属性，及布局文件
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        //把计算好height赋值给布局文件
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;

        //返回设置好的属性给lsitview
        listview.setLayoutParams(params);

    }


    @Override
    public void commentClick(View v) {
        // A comment tap reported by an adapter opens the comment bar and keyboard.
        showInput();
    }

    @Override
    public void commentItemClick(View v, int postion) {

    }

    @Override
    public void commentItemLikeClick(View v, int position, int resonse) {

    }

    @Override
    public void commentItemCommentLikeClick(View v, int position, int resonse) {
        // v must be an ImageView; response 1 shows the liked icon and any other value the unliked
        // one.
        ImageView mIvState = (ImageView) v;

        if (resonse == 1) {
            mIvState.setImageResource(R.drawable.state_detital_like_s);
        } else {
            mIvState.setImageResource(R.drawable.state_detital_like_n);
        }
    }

    @Override
    public void commentItemPayClick(View v, int position, String status, String review) {

    }

    /**
     * Forwards every text change to the key listener so comment stays current.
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
            //分发一个按键事件，使按键监听记录当前评论内容
            if (!programmaticalTextChange) {
                editText.dispatchKeyEvent(UnknownKey);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
