/*
 * Builds the home page's service sections: each row shows a section title, a second text view and
 * a horizontal nested list of that section's items served by ItemRecycAdapter. Taps on a nested
 * item open DetailsActivity with the item's id and a source flag. Taps on the row's second text
 * view open ExperienceActivity for the first section or CourseDetailsActivity for every other
 * section. Section position 0 is thus treated apart from the rest in both callbacks.
 */
package com.galsalia.didi.adapter;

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
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.course.CourseDetailsActivity;
import com.galsalia.didi.entity.HomePageBean;

import java.util.List;

public class HomeRecyclAdapter extends RecyclerView.Adapter<HomeRecyclAdapter.ItemHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<HomePageBean.ResultBean.ServicesBean> list;
    /**
     * Holds only the adapter created by the latest bind; each nested list keeps its own adapter
     * through setAdapter.
     */
    private ItemRecycAdapter itemRecycAdapter;


    public HomeRecyclAdapter(Context mContext, List<HomePageBean.ResultBean.ServicesBean> list) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.cardviewitem, parent, false);
        ItemHolder holder = new ItemHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int childposition) {

        holder.title.setText(list.get(childposition).getName());
        final List<HomePageBean.ResultBean.ServicesBean.ValueBean> value = list.get(childposition).getValue();

        // Each bind sets a fresh horizontal layout manager on the nested list, so a reused row
        // never keeps another row's manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);

        holder.recyclerViewHeader.attachTo(holder.recyclerView);
        // A new ItemRecycAdapter is built for every bind from this section's value list, replacing
        // whatever the reused row showed before.
        itemRecycAdapter = new ItemRecycAdapter(mContext, value);

        holder.recyclerView.setAdapter(itemRecycAdapter);

        itemRecycAdapter.setOnItemClickLitener(new ItemRecycAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, DetailsActivity.class);
                // Both branches send the tapped item's id; only the source extra differs, "1" for
                // the first section and "2" for every other. For example, tapping the fourth item
                // of section 2 sends that item's id with source "2".
                if (childposition == 0) {
                    // position comes from ItemRecycAdapter's click callback and indexes this
                    // section's value list, not the outer list.
                    List<HomePageBean.ResultBean.ServicesBean.ValueBean> value = list.get(childposition).getValue();
                    String id = value.get(position).getId();
                    intent.putExtra("id", id);
                    intent.putExtra("source", "1");
                } else {
                    List<HomePageBean.ResultBean.ServicesBean.ValueBean> value = list.get(childposition).getValue();
                    String id = value.get(position).getId();
                    intent.putExtra("id", id);
                    intent.putExtra("source", "2");
                }

                mContext.startActivity(intent);
            }
        });
        holder.itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For section 0 the extra "tiyan" is "1" and no cid is sent; other sections pass
                // their own cid with "course" set to "2".
                if (childposition == 0) {
                    Intent intent = new Intent(mContext, ExperienceActivity.class);
                    intent.putExtra("tiyan", "1");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                    String cid = list.get(childposition).getCid();
                    intent.putExtra("cid", cid);
                    intent.putExtra("course", "2");
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per section, so the count follows the size of the list passed in.
        return list.size();
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView itemTv;
        RecyclerView recyclerView;
        RecyclerViewHeader recyclerViewHeader;

        ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.home_title);
            itemTv = (TextView) itemView.findViewById(R.id.ttv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.home_two_recyc);
            recyclerViewHeader = (RecyclerViewHeader) itemView.findViewById(R.id.one_header);
        }

    }


}
