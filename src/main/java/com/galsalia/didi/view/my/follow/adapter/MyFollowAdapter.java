/*
 * Lists followed users with the fans list's row binding, swapping in only the follow item layout
 * and its head and name view ids.
 */
package com.galsalia.didi.view.my.follow.adapter;

import android.content.Context;

import com.galsalia.didi.R;
import com.galsalia.didi.model.my.follow.FollowBean;
import com.galsalia.didi.view.my.fans.adapter.MyFansAdapter;

import java.util.List;

/**
 * 我的关注的用户：每项显示头像和昵称（item_my_follow）
 */
public class MyFollowAdapter extends MyFansAdapter {

    public MyFollowAdapter(Context context, List<FollowBean.ResultBean.AttentionBean> attention) {
        super(context, attention, R.layout.item_my_follow, R.id.iv_follow_head, R.id.tv_follow_name);
    }
}
