/*
 * Binds feed entries to rows showing a picture, the author's avatar, a nickname shortened to 5
 * characters, part of the time string, the content and the value from getLove. Each bind sets
 * every view again, so a recycled row shows nothing left over from its previous entry.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.presenter.bean.NewBean;
import com.galsalia.didi.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list; getItemCount also copes with a null list.
     */
    private List<NewBean.ResultBean> result=new ArrayList<>();
    private Context context;
    private boolean isLike = false;
    /**
     * Only the last created holder; binding uses the holder passed in.
     */
    private ViewHolder viewHolder;

    public NewsAdapter(List<NewBean.ResultBean> result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_layout, viewGroup, false);
        viewHolder = new ViewHolder(inflate);
        viewHolder.iv_state_like = (TextView) inflate.findViewById(R.id.iv_state_like);
        viewHolder.iv_new_head = (ImageView) inflate.findViewById(R.id.iv_new_head);
        viewHolder.iv_state_news = (ImageView) inflate.findViewById(R.id.iv_state_news);
        viewHolder.tv_news_name = (TextView) inflate.findViewById(R.id.tv_news_name);
        viewHolder.tv_news_time = (TextView) inflate.findViewById(R.id.tv_news_time);
        viewHolder.tv_state_news = (TextView) inflate.findViewById(R.id.tv_state_news);

        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final NewBean.ResultBean resultBean = result.get(position);
        // Reloaded on every bind so a recycled row shows this entry's picture.
        GlideUtils.loadImageViewCache(context, resultBean.getUrl(), viewHolder.iv_state_news);
        // A null avatar URL falls back to the bundled my_icon, set explicitly so a recycled row
        // does not keep another user's avatar.
        if(resultBean.getHeadimgurl()!=null){
            GlideUtils.loadRoundBitmap(context,resultBean.getHeadimgurl(),viewHolder.iv_new_head);
        }else {
            viewHolder.iv_new_head.setImageResource(R.drawable.my_icon);
        }
        // Nickname must not be null. "abcdefg" shows as "abcde", and names of 5 or fewer
        // characters show whole.
        if(resultBean.getNickname().length()>5) {
            viewHolder.tv_news_name.setText(resultBean.getNickname().substring(0, 5));
        }else {
            viewHolder.tv_news_name.setText(resultBean.getNickname());
        }

       // Keeps characters 5 to 15, so r_time needs at least 16 characters or substring throws. For
       // a value shaped yyyy-MM-dd HH:mm:ss it leaves MM-dd HH:mm.
       viewHolder.tv_news_time.setText(resultBean.getR_time().substring(5,16));
        viewHolder.tv_state_news.setText(resultBean.getR_content());
        viewHolder.iv_state_like.setText(resultBean.getLove());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return result == null ? 0 : result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView iv_state_like,tv_news_name,tv_news_time,tv_state_news;
        ImageView iv_new_head,iv_state_news;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
