/*
 * Builds a list of groups, each row holding a title, a link text and its own horizontal
 * RecyclerView of items. Every bind gives the nested list a fresh LinearLayoutManager and a
 * HomeCourseItemAdapter over that group's value list, and attaches the row's header view to it. A
 * tap on a nested item opens DetailsActivity with that item's id. A tap on the row's link opens
 * CourseDetailsActivity with the group's id. Both pass along the type string given to the
 * constructor.
 */
package com.galsalia.didi.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.galsalia.didi.R;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.course.CourseDetailsActivity;
import com.galsalia.didi.entity.CourseBean;

import java.util.List;

public class HomeCourseAdapter extends RecyclerView.Adapter<HomeCourseAdapter.ItemHolder> {
    private List<CourseBean.ResultBean.ContentBeanX.ContentBean> list;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Passed unchanged to both detail screens, as "source" to DetailsActivity and as "course" to
     * CourseDetailsActivity.
     */
    private String type;

    public HomeCourseAdapter(List<CourseBean.ResultBean.ContentBeanX.ContentBean> list, Context mContext, String type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @Override
    public HomeCourseAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.cardviewitem_course, parent, false);
        return new HomeCourseAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeCourseAdapter.ItemHolder holder, int position) {
        final CourseBean.ResultBean.ContentBeanX.ContentBean contentBean = list.get(position);
        String name = contentBean.getName();
        holder.title.setText(name);
        final List<CourseBean.ResultBean.ContentBeanX.ContentBean.ValueBean> valueList = contentBean.getValue();
        // A recycled row still holds the nested adapter from its previous group. Replacing the
        // manager and adapter on every bind makes the nested list show only this group's values.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // attachTo, from the RecyclerViewHeader library, ties the row's header view to the nested
        // list.
        holder.header.attachTo(holder.recyclerView);
        final HomeCourseItemAdapter itemRecycAdapter = new HomeCourseItemAdapter(valueList, mContext);
        holder.recyclerView.setAdapter(itemRecycAdapter);
        itemRecycAdapter.setOnItemClickLitener(new HomeCourseItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int positionchild) {
                // positionchild indexes the valueList captured for this bind, which is the same
                // list the nested adapter draws from, so the id matches the tapped card.
                String id = valueList.get(positionchild).getId();
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("source", type);
                mContext.startActivity(intent);
            }
        });

        holder.itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext starts both activities without a new-task flag, so it needs to be an
                // Activity context.
                Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                intent.putExtra("course", type);
                intent.putExtra("cid", contentBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;
        RecyclerViewHeader header;
        TextView itemTv;

        ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.home_title);
            itemTv = (TextView) itemView.findViewById(R.id.ttv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.home_two_recyc);
            header = (RecyclerViewHeader) itemView.findViewById(R.id.one_header);
        }
    }
}
