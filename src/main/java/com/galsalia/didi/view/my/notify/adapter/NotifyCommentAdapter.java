/*
 * Shows comment or like notifications in a RecyclerView. Each row gets a nickname, a time, a round
 * avatar, the entry's first picture as a background, and a caption chosen by the state passed to
 * the constructor. onCreateDataViewHolder inflates a row and caches five child views in a
 * ViewHolder. onBindDataViewHolder reads the entry at a position from the list given to the
 * constructor and fills those views.
 */
package com.galsalia.didi.view.my.notify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.my.notify.NewNotifyAttentionBean;
import com.galsalia.didi.model.my.notify.NewNotifyLikeBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

public class NotifyCommentAdapter extends BaseAdapter<NewNotifyAttentionBean.ResultBean, NotifyCommentAdapter.ViewHolder> {

    private View view;
    private List<NewNotifyLikeBean.ResultBean> result;

    private Context context;

    private List<NewNotifyAttentionBean.ResultBean> attentionResult;
    /**
     * Fixed for the adapter's life: "1" selects the first caption for every row, and any other
     * value, null included, selects the second.
     */
    private String state;

    public NotifyCommentAdapter(Context context, List<NewNotifyLikeBean.ResultBean> result, String state) {
        this.context = context;
        this.result = result;
        this.state = state;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_comment_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.civ_comment_head = (ImageView) view.findViewById(R.id.civ_comment_head);
        viewHolder.tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
        viewHolder.tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
        viewHolder.tv_text = (TextView) view.findViewById(R.id.tv_text);
        viewHolder.iv_comment_bg = (ImageView) view.findViewById(R.id.iv_comment_bg);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {

        NewNotifyLikeBean.ResultBean resultBean = result.get(position);

        // A null or empty nickname falls back to a fixed placeholder name.
        if (!TextUtils.isEmpty(resultBean.getNickname())) {
            holder.tv_comment_name.setText(resultBean.getNickname());
        } else {
            holder.tv_comment_name.setText("匿名用户");
        }
        holder.tv_comment_time.setText(resultBean.getTime());


        // With no avatar URL the default icon is set, so a recycled row loses its old avatar.
        if (resultBean.getHeadimgurl() != null && !"".equals(resultBean.getHeadimgurl())) {
            GlideUtils.loadRoundBitmap(context, resultBean.getHeadimgurl(), holder.civ_comment_head);
        } else {
            holder.civ_comment_head.setImageResource(R.drawable.my_icon);
        }

        // getUrl() returns a list; only its first entry is loaded, with a placeholder shown until
        // the picture arrives.
        if (resultBean.getUrl().size() > 0) {
            Glide.with(context)
                    .load(resultBean.getUrl().get(0))
                    .placeholder(R.drawable.notify_iv_bg)
                    .into(holder.iv_comment_bg);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so an older
            // picture cannot land on top of the placeholder set next.
            Glide.clear(holder.iv_comment_bg);
            holder.iv_comment_bg.setImageResource(R.drawable.notify_iv_bg);
        }

        if ("1".equals(state)) {

            // The span colours characters 0 to 2, the first three, in #2ec4b6; EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at either edge outside the colour.
            SpannableString spannableString = new SpannableString("评论了你的动态");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2ec4b6")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_text.setText(spannableString);

        } else {

            // Same three-character colouring as the other branch, applied to the second caption.
            SpannableString spannableString = new SpannableString("喜欢了你的动态");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2ec4b6")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_text.setText(spannableString);

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return result == null ? 0 : result.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView civ_comment_head;
        private TextView tv_comment_name;
        private TextView tv_comment_time;
        private TextView tv_text;
        private ImageView iv_comment_bg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
