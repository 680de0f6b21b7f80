/*
 * Shows a list of strings as rows of destroy_record_item. Each string is split at its first space
 * into a time part and a count part, with a divider under every row except the last.
 */
package com.galsalia.didi.view.my.destroyorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.my.destroyorder.DestroyRecordsBean;

import java.util.List;

public class DestroyRecordsAdapter extends BaseAdapter<DestroyRecordsBean, DestroyRecordsAdapter.ViewHolder> {
    private List<String> time;

    public DestroyRecordsAdapter(List<String> time) {
        this.time = time;
    }

    @Override
    public DestroyRecordsAdapter.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.destroy_record_item, viewGroup, false);

        ViewHolder viewHolder=new ViewHolder(inflate);
        viewHolder.tv_time = inflate.findViewById(R.id.tv_time);
        viewHolder.tv_count = inflate.findViewById(R.id.tv_count);
        viewHolder.v_line = inflate.findViewById(R.id.v_line);

        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(DestroyRecordsAdapter.ViewHolder viewHolder, int position) {
        // Both branches are needed, because a holder recycled from the last row would otherwise
        // keep its divider hidden.
        if(position==time.size()-1) {
            viewHolder.v_line.setVisibility(View.GONE);
        } else {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }
        String timeStr = time.get(position);
        // Everything before the first space goes to tv_time and everything after it goes to
        // tv_count, so "A B C" shows "A" and "B C". Each string must contain a space.
        String substring_time = timeStr.substring(0, timeStr.indexOf(" "));
        String substring_count = timeStr.substring(timeStr.indexOf(" ")+1, timeStr.length());

        viewHolder.tv_count.setText(substring_count);
        viewHolder.tv_time.setText(substring_time);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return time==null?0:time.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_count;
        private View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
