/*
 * Binds facility service items to rows showing the name and intro, with the time view always
 * hidden. An intro longer than 22 characters shows a "more" link, which opens MoreCommentActivity
 * with the full intro and the name as title. The slide transition is applied through the
 * NewFacilityDetitalActivity passed in the constructor.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.play.NewFacilityDetitalBean;
import com.galsalia.didi.view.sports.activity.MoreCommentActivity;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;

import java.util.ArrayList;
import java.util.List;

public class FacilityServiceAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list, and getItemCount calls size on it, so the caller must
     * pass a non-null list.
     */
    private List<NewFacilityDetitalBean.ResultBean.ListBean> list = new ArrayList<NewFacilityDetitalBean.ResultBean.ListBean>();
    private Context context;
    /**
     * Only the last created holder is kept here; binding casts the holder it is given instead.
     */
    private ViewHolder viewHolder;
    private NewFacilityDetitalActivity newFacilityDetitalActivity;
    public FacilityServiceAdapter(NewFacilityDetitalActivity newFacilityDetitalActivity, Context context, List<NewFacilityDetitalBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.newFacilityDetitalActivity = newFacilityDetitalActivity;
    }

    @Override
    public int getItemCount() {
        return list.size()==0?0:list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        // The row gets the RecyclerView's layout params but is not attached by the inflater;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service,viewGroup,false);
        viewHolder = new ViewHolder(view);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.tv_style = (TextView) view.findViewById(R.id.tv_style);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_more = (TextView) view.findViewById(R.id.tv_more);
        viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final NewFacilityDetitalBean.ResultBean.ListBean listBean = list.get(position);
        // Set to GONE on every bind, so the time view never shows in this list.
        viewHolder.tv_time.setVisibility(View.GONE);
        viewHolder.tv_content.setText(listBean.getIntro());
        viewHolder.tv_style.setText(listBean.getName());

        // Intro must not be null. At 23 or more characters the link and tv1 show, and at 22 or
        // fewer both hide.
        if (listBean.getIntro().length()>22){
            viewHolder.tv_more.setVisibility(View.VISIBLE);
            viewHolder.tv1.setVisibility(View.VISIBLE);
        }else {
            // Hiding explicitly is needed because a recycled holder may still show the link from a
            // longer intro.
            viewHolder.tv_more.setVisibility(View.GONE);
            viewHolder.tv1.setVisibility(View.GONE);
        }
        // Re-created on each bind so the click opens the intro of the item bound now.
        viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MoreCommentActivity.class);
                intent.putExtra("comment",listBean.getIntro());
                intent.putExtra("title",listBean.getName());
                context.startActivity(intent);
                // Runs right after startActivity so the animation applies to that launch. It needs
                // the activity, not the plain Context.
                newFacilityDetitalActivity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_time,tv_style,tv_price,tv_content,tv_more,tv1;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
