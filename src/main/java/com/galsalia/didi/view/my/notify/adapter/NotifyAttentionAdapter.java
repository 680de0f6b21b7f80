/*
 * Shows follow-notification entries in a RecyclerView: onCreateDataViewHolder inflates a row and
 * caches its views in a ViewHolder, and onBindDataViewHolder writes the entry at a position, taken
 * from the list given to the constructor, into them. Each row's button reports that entry's
 * to_u_id to the AttentionClick callback.
 */
package com.galsalia.didi.view.my.notify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.my.notify.NewNotifyAttentionBean;
import com.galsalia.didi.presenter.AttentionClick;
import com.galsalia.didi.util.GlideUtils;

import java.util.List;

public class NotifyAttentionAdapter extends BaseAdapter<NewNotifyAttentionBean.ResultBean, NotifyAttentionAdapter.ViewHolder> {

    /**
     * Kept as passed in and read on every bind and click; a null list makes getItemCount report
     * zero rows.
     */
    private List<NewNotifyAttentionBean.ResultBean> attentionResult;
    private Context context;
    /**
     * May be null; clicks are then ignored by the listener set in onBindDataViewHolder.
     */
    private AttentionClick interClick;

    public NotifyAttentionAdapter(Context context, List<NewNotifyAttentionBean.ResultBean> attentionResult, AttentionClick interClick) {
        this.context = context;
        this.attentionResult = attentionResult;
        this.interClick = interClick;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        // attachToRoot is false so the row gets layout params from the parent while RecyclerView
        // adds it to the list itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_like_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.civ_comment_head = (ImageView) view.findViewById(R.id.civ_comment_head);
        viewHolder.tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
        viewHolder.tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
        viewHolder.btn_comment_attention = (Button) view.findViewById(R.id.btn_comment_attention);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position) {

        NewNotifyAttentionBean.ResultBean resultBean = attentionResult.get(position);

        // A null or empty nickname shows a fixed placeholder name instead.
        if (!TextUtils.isEmpty(resultBean.getNickname())) {
            holder.tv_comment_name.setText(resultBean.getNickname());
        } else {
            holder.tv_comment_name.setText("匿名用户");
        }
        holder.tv_comment_time.setText(resultBean.getTime());

        // Without an avatar URL the bundled icon is set explicitly, which also replaces an avatar
        // left in a recycled row.
        if (resultBean.getHeadimgurl() != null && !"".equals(resultBean.getHeadimgurl())) {
            GlideUtils.loadRoundBitmap(context, resultBean.getHeadimgurl(), holder.civ_comment_head);
        } else {
            holder.civ_comment_head.setImageResource(R.drawable.my_icon);
        }

        // A new listener replaces the old one on each bind, so the click always reads the position
        // of the latest bind.
        holder.btn_comment_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interClick != null) {
                    interClick.attentionClick(v, attentionResult.get(position).getTo_u_id());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return attentionResult == null ? 0 : attentionResult.size();
    }

    /**
     * Child views are filled in once by onCreateDataViewHolder so binding skips repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView civ_comment_head;
        private TextView tv_comment_name;
        private TextView tv_comment_time;
        private Button btn_comment_attention;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
