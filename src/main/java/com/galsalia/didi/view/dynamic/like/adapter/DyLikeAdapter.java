/*
 * Backs a list with one row per entry of the attention list inside a like result, showing each
 * entry's avatar and nickname. getCount sets how many rows there are, and getView reuses row views
 * through a holder kept in each view's tag, so inflating and looking up child views happens only
 * for new rows.
 */
package com.galsalia.didi.view.dynamic.like.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.model.state.bean.DyLikeBean;
import com.galsalia.didi.util.GlideUtils;

public class DyLikeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The result whose attention entries become rows; getView reads its list at the row position.
     */
    private DyLikeBean.ResultBean result;

    public DyLikeAdapter(Context context, DyLikeBean.ResultBean result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        // The row count comes from the count field, capped at the attention list size, so getView
        // always indexes within that list.
        return result.getAttention() == null ? 0 : Math.min(result.getCount(), result.getAttention().size());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they carry no identity when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //复用条目视图
        View view;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_follow_number, null);
            viewHolder = new ViewHolder();
            viewHolder.ci_item_coach = (ImageView) view.findViewById(R.id.ci_item_coach);
            viewHolder.tv_item_coach_name = (TextView) view.findViewById(R.id.tv_item_coach_name);
            // The holder is kept in the tag so that a reused convertView, taken in the else
            // branch, keeps its looked-up child views.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        //获取对应的bean对象
        DyLikeBean.ResultBean.AttentionBean attentionBean = result.getAttention().get(position);
        //设置数据
        if (attentionBean.getHeadimgurl() == null) {
            // An entry with no avatar URL gets the bundled default icon instead of a network load.
            viewHolder.ci_item_coach.setImageResource(R.drawable.my_icon);
        } else {
            GlideUtils.loadRoundBitmap(context, attentionBean.getHeadimgurl(), viewHolder.ci_item_coach);
        }
        viewHolder.tv_item_coach_name.setText(attentionBean.getNickname());
        return view;
    }

    class ViewHolder {
        ImageView ci_item_coach;
        TextView tv_item_coach_name;
    }
}
