/*
 * Feeds a list view with coaches from a list of ResultBean, one inflated item_select_coach row per
 * entry. getView inflates a row only when no recycled view is offered. It keeps the row's three
 * child views in a ViewHolder stored as the row's tag. Then it fills the avatar, name and
 * description from the bean at that position.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.model.play.SelectCoachBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

/**
 * 选择教练列表：头像、姓名、简介，每个教练一行 item_select_coach
 */
public class SelectCoachAdapter extends BaseAdapter {
    private Context context;
    private List<SelectCoachBean.ResultBean> result;

    public SelectCoachAdapter(Context context, List<SelectCoachBean.ResultBean> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return result == null ? 0 : result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //复用条目视图
        View view;
        // A ViewHolder is made only for a freshly inflated row. A recycled row already carries one
        // in its tag, which spares the three findViewById lookups.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_select_coach, null);
            viewHolder = new ViewHolder();
            viewHolder.ci_item_coach = (ImageView) view.findViewById(R.id.ci_item_coach);
            viewHolder.tv_item_coach_name = (TextView) view.findViewById(R.id.tv_item_coach_name);
            viewHolder.tv_item_coach_intro = (TextView) view.findViewById(R.id.tv_item_coach_intro);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both avatar branches below set the image, so a recycled row never keeps the avatar of
        // the coach it showed before.
        SelectCoachBean.ResultBean resultBean = result.get(position);
        //没有头像时显示默认头像
        if (TextUtils.isEmpty(resultBean.getFaceurl())) {
            viewHolder.ci_item_coach.setImageResource(R.drawable.my_icon);
        } else {
            GlideUtils.loadRoundBitmap(context, resultBean.getFaceurl(), viewHolder.ci_item_coach);
        }
        viewHolder.tv_item_coach_name.setText(resultBean.getName());
        viewHolder.tv_item_coach_intro.setText(resultBean.getDetaildes());
        return view;
    }

    class ViewHolder {
        ImageView ci_item_coach;
        TextView tv_item_coach_name;
        TextView tv_item_coach_intro;
    }
}
