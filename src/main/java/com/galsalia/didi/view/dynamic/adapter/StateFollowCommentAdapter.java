/*
 * A ListView adapter for the comment rows under a post. Each row shows the author name, trimmed
 * time and avatar, the text (with a quoted reply when one exists) and a like icon taken from the
 * row's dz value. A like tap from a logged-in user records the row in currentPosition and asks
 * StateFillowCommentPresenter to toggle the like. The presenter answers through getZanData, which
 * writes the result into that row's dz and refreshes the list. A tap without a login opens
 * LoginActivity instead.
 */
package com.galsalia.didi.view.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.state.bean.DynamicDetitalBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.dynamic.StateFillowCommentPresenter;
import com.galsalia.didi.util.GlideUtils;
import com.galsalia.didi.view.login.LoginActivity;

import java.util.List;

public class StateFollowCommentAdapter extends BaseAdapter implements StateFillowCommentPresenter.GetZanListener {
    private InterClick interClick;
    private DynamicDetitalBean.ResultBean.ArticleBean articleBean;
    private Context context;
    private List<DynamicDetitalBean.ResultBean.ArticleBean> article;

    /**
     * Last zan result reported by the presenter: 0 unliked, any other value liked.
     */
    private int resonse;

    private boolean isZan;

    /**
     * Row index of the most recent like tap; getZanData writes its result into this row.
     */
    private int currentPosition;
    /**
     * The presenter is built with this adapter as its listener, so its answers arrive in
     * getZanData.
     */
    private StateFillowCommentPresenter stateFillowCommentPresenter = new StateFillowCommentPresenter(this);

    public StateFollowCommentAdapter(List<DynamicDetitalBean.ResultBean.ArticleBean> article, Context context, InterClick interClick) {

        this.context = context;
        this.article = article;
        this.interClick = interClick;
    }

    @Override
    public int getCount() {
        return article == null ? 0 : article.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; its child views are cached in
        // a tag so recycled rows skip findViewById.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_comment_reply, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_like_content = (TextView) view.findViewById(R.id.tv_like_content);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.iv_state_face = (ImageView) view.findViewById(R.id.iv_state_face);
            viewHolder.ib_zan = (ImageView) view.findViewById(R.id.ib_zan);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // The field is overwritten on every getView call, so the click handler below uses the
        // captured id and position rather than this field.
        articleBean = article.get(position);

        viewHolder.tv_name.setText(articleBean.getNickname());
        // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm". A
        // shorter string throws StringIndexOutOfBoundsException.
        viewHolder.tv_time.setText(articleBean.getC_time().substring(0, 16));

        if (articleBean.getArticleimgurl() == null || articleBean.getArticleimgurl().equals("")) {
            viewHolder.iv_state_face.setImageResource(R.drawable.my_icon);
        } else {
            GlideUtils.loadRoundBitmap(context, articleBean.getArticleimgurl(), viewHolder.iv_state_face);
        }

        // When the reply has content, that text takes the main line. The row's own text moves to
        // tv_like_content, prefixed by the nickname.
        if (articleBean.getRepeater() != null && !"".equals(articleBean.getRepeater().getContent())) {
            viewHolder.tv_content.setText(articleBean.getRepeater().getContent());
            SpannableString spannableString = new SpannableString(articleBean.getNickname() + ":" + articleBean.getContent());
            // Only the nickname and colon are coloured: for nickname "Ann" the span covers
            // characters 0 to 4 of "Ann:text".
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2ec4b6")), 0, (articleBean.getNickname() + ":").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_like_content.setText(spannableString);
            viewHolder.tv_like_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_content.setText(articleBean.getContent());
            viewHolder.tv_like_content.setVisibility(View.GONE);
        }

        final String id = articleBean.getId();

        // Only dz values 0 and 1 set an icon; any other value leaves whatever icon a recycled view
        // already had.
        if (articleBean.getDz() == 0) {
            viewHolder.ib_zan.setImageResource(R.drawable.state_detital_zan_n);
        } else if (articleBean.getDz() == 1) {
            viewHolder.ib_zan.setImageResource(R.drawable.state_detital_zan_s);
        }

        // A final copy of the holder so the delayed Runnable can reach this row's icon.
        final ViewHolder holder = viewHolder;
        viewHolder.ib_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state comes from shared preferences and counts as false when the key is
                // absent.
                boolean isLogin = SharedPreferencesUtil.getInstance(context).getBoolean("isLogin", false);
                if (isLogin) {
                    // Must be set before the request, because getZanData reads it to find the row
                    // to update.
                    currentPosition = position;
                    stateFillowCommentPresenter.zan(context, id);
                    // The icon is set 200 ms after the request from this row's dz, which
                    // getZanData updates once the answer has come.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (article.get(position).getDz() == 0) {
                                holder.ib_zan.setImageResource(R.drawable.state_detital_zan_n);

                            } else {
                                holder.ib_zan.setImageResource(R.drawable.state_detital_zan_s);

                            }
                        }
                    }, 200);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        return view;
    }

    @Override
    public void getZanData(int result) {
        // The answer becomes the tapped row's dz, so the row keeps it when it is bound again.
        resonse = result;
        // Any non-zero result is stored as 1. For example, results 1 and 5 both mark the row as
        // liked, and 0 marks it unliked.
        article.get(currentPosition).setDz(resonse == 0 ? 0 : 1);
        // Rebinding every row redraws the icon from the updated dz.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_content;
        TextView tv_name;
        TextView tv_like_content;
        TextView tv_time;
        ImageView iv_state_face;
        ImageView ib_zan;
    }
}
