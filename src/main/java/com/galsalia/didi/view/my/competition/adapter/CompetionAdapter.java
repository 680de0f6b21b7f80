/*
 * Backs a list view with one row per group of CompetitionBean results, showing only the first
 * entry of each group. getView inflates a row once and keeps its two child views in a ViewHolder
 * stored as the row's tag. Recycled rows reuse both the row and the holder.
 */
package com.galsalia.didi.view.my.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsalia.didi.R;
import com.galsalia.didi.model.my.competition.CompetitionBean;

import java.util.List;

/**
 * 我的月例赛列表：每组一行，显示该组第一条的图片和标题（item_my_competion）
 */
public class CompetionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as the caller's list, not copied; each inner list becomes one row.
     */
    private List<List<CompetitionBean.ResultBean>> resultBean;

    public CompetionAdapter(Context context, List<List<CompetitionBean.ResultBean>> resultBean) {
        this.context = context;
        this.resultBean = resultBean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return resultBean == null ? 0 : resultBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole group for the row, not its first entry.
        return resultBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Only new rows pay for inflation and findViewById; recycled rows take the holder back
        // from their tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_my_competion, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_competion_logo = (ImageView) view.findViewById(R.id.iv_competion_logo);
            viewHolder.tv_competion_title = (TextView) view.findViewById(R.id.tv_competion_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        List<CompetitionBean.ResultBean> group = resultBean.get(position);
        // Only a non-empty group sets the image and the title.
        if (group != null && group.size() != 0) {
            CompetitionBean.ResultBean bean = group.get(0);
            if (TextUtils.isEmpty(bean.getLogo())) {
                // Clearing cancels any load still pending on this recycled view, so an older image
                // cannot land after the default drawable is set.
                Glide.clear(viewHolder.iv_competion_logo);
                viewHolder.iv_competion_logo.setImageResource(R.drawable.home_month_bg);
            } else {
                // The default drawable shows until the logo arrives, and centerCrop makes the
                // image fill the view.
                Glide.with(context).load(bean.getLogo())
                        .placeholder(R.drawable.home_month_bg)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.iv_competion_logo);
            }
            viewHolder.tv_competion_title.setText(bean.getTitle());
        }
        return view;
    }

    /**
     * Inner class holding the two views that are found once per inflated row.
     */
    class ViewHolder {
        ImageView iv_competion_logo;
        TextView tv_competion_title;
    }
}
