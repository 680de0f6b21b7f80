package com.galsalia.didi.view.my.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.model.my.follow.FollowBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

/**
 * 我的关注的用户：每项显示头像和昵称（item_my_follow）
 */
public class MyFollowAdapter extends BaseAdapter {
    private Context context;
    private List<FollowBean.ResultBean.AttentionBean> attention;

    public MyFollowAdapter(Context context, List<FollowBean.ResultBean.AttentionBean> attention) {
        this.context = context;
        this.attention = attention;
    }

    @Override
    public int getCount() {
        return attention == null ? 0 : attention.size();
    }

    @Override
    public Object getItem(int position) {
        return attention.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_my_follow, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_follow_head = (ImageView) view.findViewById(R.id.iv_follow_head);
            viewHolder.tv_follow_name = (TextView) view.findViewById(R.id.tv_follow_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        FollowBean.ResultBean.AttentionBean attentionBean = attention.get(position);
        // 没有头像时显示默认头像
        if (TextUtils.isEmpty(attentionBean.getHeadimgurl())) {
            viewHolder.iv_follow_head.setImageResource(R.drawable.my_icon);
        } else {
            GlideUtils.loadRoundBitmap(context, attentionBean.getHeadimgurl(), viewHolder.iv_follow_head);
        }
        viewHolder.tv_follow_name.setText(attentionBean.getNickname());
        return view;
    }

    class ViewHolder {
        ImageView iv_follow_head;
        TextView tv_follow_name;
    }
}
