/*
 * Fills a list with one row per follower, each showing a round head image, or a default icon when
 * the URL is empty, and the nickname. The layout and the two view ids are parameters, so a
 * subclass can reuse the same binding with another item layout. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.galsalia.didi.view.my.fans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.model.my.fans.FansBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

/**
 * 我的粉丝：每项显示头像和昵称（item_my_fans）
 */
public class MyFansAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, which getCount reports as zero rows; the list is held by reference, so outside
     * changes need notifyDataSetChanged.
     */
    private List<FansBean.ResultBean.AttentionBean> attention;
    private int layoutId;
    private int headId;
    private int nameId;

    public MyFansAdapter(Context context, List<FansBean.ResultBean.AttentionBean> attention) {
        this(context, attention, R.layout.item_my_fans, R.id.iv_fans_head, R.id.tv_fans_name);
    }

    /**
     * 同样的列表换一套布局（头像 ImageView 和昵称 TextView 的 id）
     */
    protected MyFansAdapter(Context context, List<FansBean.ResultBean.AttentionBean> attention, int layoutId, int headId, int nameId) {
        this.context = context;
        this.attention = attention;
        this.layoutId = layoutId;
        this.headId = headId;
        this.nameId = nameId;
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
        // Row ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = View.inflate(context, layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_fans_head = (ImageView) view.findViewById(headId);
            viewHolder.tv_fans_name = (TextView) view.findViewById(nameId);
            // The holder is stored in the tag so that a recycled convertView skips both
            // findViewById lookups.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        FansBean.ResultBean.AttentionBean attentionBean = attention.get(position);
        // 没有头像时显示默认头像
        if (TextUtils.isEmpty(attentionBean.getHeadimgurl())) {
            // TextUtils.isEmpty is also true for null, so a missing URL falls back to my_icon;
            // setting it here also replaces an image left over from a recycled row.
            viewHolder.iv_fans_head.setImageResource(R.drawable.my_icon);
        } else {
            GlideUtils.loadRoundBitmap(context, attentionBean.getHeadimgurl(), viewHolder.iv_fans_head);
        }
        viewHolder.tv_fans_name.setText(attentionBean.getNickname());
        return view;
    }

    class ViewHolder {
        ImageView iv_fans_head;
        TextView tv_fans_name;
    }
}
