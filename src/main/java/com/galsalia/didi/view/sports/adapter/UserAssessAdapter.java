/*
 * Renders venue reviews with time, name, text and avatar, falling back to an anonymous label and a
 * default icon when the name or avatar URL is empty. onCreateDataViewHolder looks the views up
 * once and stores them on the holder, and onBindDataViewHolder fills them per position from the
 * list given at construction.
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
import com.galsalia.didi.model.play.NewFacilityAssessBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

public class UserAssessAdapter extends BaseAdapter<NewFacilityAssessBean.ResultBean.ReviewBean,UserAssessAdapter.ViewHolder> {
    private Context context;
    private List<NewFacilityAssessBean.ResultBean.ReviewBean> review;

    public UserAssessAdapter(Context context, List<NewFacilityAssessBean.ResultBean.ReviewBean> review) {
        this.context = context;
        this.review = review;
    }

    @Override
    public int getItemCount() {
        // Returns the list size; the zero check yields the same value.
        return review.size() == 0? 0 : review.size();
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent with attachToRoot false so the item's layout params are
        // resolved for the list.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_user_assess, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        viewHolder.tv_comment_time = (TextView) inflate.findViewById(R.id.tv_comment_time);
        viewHolder.tv_text = (TextView) inflate.findViewById(R.id.tv_text);
        viewHolder.tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        viewHolder.iv_head = (ImageView) inflate.findViewById(R.id.iv_head);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {
        NewFacilityAssessBean.ResultBean.ReviewBean reviewBean = review.get(position);
        // Shows only the first 16 characters of the start time; a value shorter than 16 characters
        // makes substring throw.
        holder.tv_comment_time.setText(reviewBean.getStartime().substring(0,16));
        // Null or empty nicknames show the anonymous label; each branch sets the text, so recycled
        // rows are overwritten.
        if(TextUtils.isEmpty(reviewBean.getNickname())){
            holder.tv_name.setText("匿名用户");
        }else{
            holder.tv_name.setText(reviewBean.getNickname());
        }
        holder.tv_text.setText(reviewBean.getContent());
        // An empty avatar URL gets the bundled icon; otherwise GlideUtils loads the URL as a round
        // image into the same view.
        if(TextUtils.isEmpty(reviewBean.getHeadimgurl())){
            holder.iv_head.setImageResource(R.drawable.my_icon);
        }else{
            GlideUtils.loadRoundBitmap(context,reviewBean.getHeadimgurl(),holder.iv_head);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_comment_time;
        private TextView tv_text;
        private TextView tv_name;
        private ImageView iv_head;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
