/*
 * Renders coach reviews in the same item layout and with the same fallbacks as venue reviews: an
 * anonymous label for a missing nickname and a default icon for a missing avatar URL. Views are
 * found once when a holder is created and filled per position from the list passed to the
 * constructor.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.play.NewCoachAssessBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

public class UserCoachAssessAdapter extends BaseAdapter<NewCoachAssessBean.ResultBean.ReviewBean,UserCoachAssessAdapter.ViewHolder> {
    private Context context;
    private List<NewCoachAssessBean.ResultBean.ReviewBean> review;

    public UserCoachAssessAdapter(Context content, List<NewCoachAssessBean.ResultBean.ReviewBean> review) {
        this.context = content;
        this.review = review;
    }

    @Override
    public int getItemCount() {
        // The size is returned as is; the zero branch gives the same result.
        return review.size() == 0? 0 : review.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_assess, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
        viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        NewCoachAssessBean.ResultBean.ReviewBean reviewBean = review.get(position);
        // Cuts the start time to its first 16 characters; a shorter value throws
        // StringIndexOutOfBoundsException here.
        holder.tv_comment_time.setText(reviewBean.getStartime().substring(0,16));
        // Every branch sets the name text, so a reused row never shows the previous reviewer.
        if(TextUtils.isEmpty(reviewBean.getNickname())){
            holder.tv_name.setText("匿名用户");
        }else{
            holder.tv_name.setText(reviewBean.getNickname());
        }
        holder.tv_text.setText(reviewBean.getContent());
        // With no avatar URL the bundled icon is set; otherwise GlideUtils loads the URL as a
        // round bitmap.
        if(TextUtils.isEmpty(reviewBean.getHeadimgurl())){
            holder.iv_head.setImageResource(R.drawable.my_icon);
        }else{
            GlideUtils.loadRoundBitmap(context,reviewBean.getHeadimgurl(),holder.iv_head);
        }
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_comment_time;
        TextView tv_text;
        TextView tv_name;
        ImageView iv_head;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
