/*
 * Shows a list of system notices in a RecyclerView, where each notice is a JSON object with time,
 * title and content. The adapter reads the JSONArray it was given on every bind and every count,
 * so the array's current length decides how many rows appear. Each row inflates the systeminform
 * layout, and its holder caches the three text views.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfomAdapter extends RecyclerView.Adapter<SystemInfomAdapter.SystemInfoViewHolder> {
   private Context context;
   private JSONArray jsonArray;

    public SystemInfomAdapter(Context context,JSONArray jsonArray) {
        this.context=context;
        this.jsonArray=jsonArray;
    }

    @Override
    public SystemInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's root keep its XML layout
        // parameters while RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.systeminform, parent, false);
        SystemInfoViewHolder viewHolder = new SystemInfoViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SystemInfoViewHolder holder, int position) {
        try {
            // A missing key shows as empty text, so a recycled holder keeps no earlier row's
            // text. A non-object element throws
            // ClassCastException, which is not caught.
            JSONObject jsonObject = (JSONObject) jsonArray.get(position);
             holder.time.setText(jsonObject.optString("time"));
            holder.title.setText(jsonObject.optString("title"));
            holder.content.setText(jsonObject.optString("content"));

        } catch (JSONException e) {
            // JSONArray.get throws this when the index is out of range or the value is null, and
            // the row then keeps whatever text it already had.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class SystemInfoViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        TextView content;
        public SystemInfoViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.system_time);
            title= (TextView) itemView.findViewById(R.id.system_inform_tv1);
            content= (TextView) itemView.findViewById(R.id.system_inform_tv2);
        }
    }
}
