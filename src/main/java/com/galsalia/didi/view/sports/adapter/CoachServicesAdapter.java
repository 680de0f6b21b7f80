/*
 * Binds coach service items to rows showing class hours, name, intro and price. An intro longer
 * than 22 characters shows a "more" link, which opens MoreCommentActivity with the full intro and
 * the service name as title. The slide transition is applied through the NewCoachDetitalActivity
 * passed in the constructor.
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
import com.galsalia.didi.model.play.NewCoachServiceBean;
import com.galsalia.didi.view.sports.activity.MoreCommentActivity;
import com.galsalia.didi.view.sports.activity.NewCoachDetitalActivity;

import java.util.ArrayList;
import java.util.List;

public class CoachServicesAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list, so the caller's list must not be null, since
     * getItemCount calls size on it.
     */
    private List<NewCoachServiceBean.ResultBean.ListBean> list = new ArrayList<NewCoachServiceBean.ResultBean.ListBean>();
    private Context context;
    /**
     * Holds only the most recently created holder; binding uses the holder RecyclerView passes in.
     */
    private ViewHolder viewHolder;
    private NewCoachDetitalActivity newCoachDetitalActivity;
    public CoachServicesAdapter(NewCoachDetitalActivity newCoachDetitalActivity, Context context, List<NewCoachServiceBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.newCoachDetitalActivity = newCoachDetitalActivity;
    }

    @Override
    public int getItemCount() {
        return list.size()==0?0:list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflating against viewGroup with attach set to false applies the RecyclerView's layout
        // params without adding the row twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coach_service,viewGroup,false);
        viewHolder = new ViewHolder(view);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.tv_style = (TextView) view.findViewById(R.id.tv_style);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_more = (TextView) view.findViewById(R.id.tv_more);
        viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final NewCoachServiceBean.ResultBean.ListBean listBean = list.get(position);
        // For a number of 10 this shows "10课时". A null number shows "null课时", because string
        // concatenation turns null into "null".
        viewHolder.tv_time.setText(listBean.getNumber()+"课时");
        viewHolder.tv_content.setText(listBean.getIntro());
        viewHolder.tv_style.setText(listBean.getName());
        viewHolder.tv_price.setText(listBean.getPrice());

        // Intro must not be null. A 23-character intro shows the link and a 22-character one hides
        // it.
        if (listBean.getIntro().length()>22){
            // Both branches set visibility because recycled holders keep the state from their
            // previous item.
            viewHolder.tv_more.setVisibility(View.VISIBLE);
            viewHolder.tv2.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_more.setVisibility(View.GONE);
            viewHolder.tv2.setVisibility(View.GONE);
        }
        // A new listener is made on every bind so it refers to the item now at this position, not
        // one bound earlier.
        viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreCommentActivity.class);
                intent.putExtra("comment",listBean.getIntro());
                intent.putExtra("title",listBean.getName());
                context.startActivity(intent);
                // Called right after startActivity so this transition applies to that launch. It
                // is called on the activity field because context is only a Context.
                newCoachDetitalActivity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_time,tv_style,tv_price,tv_content,tv_more,tv2;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
