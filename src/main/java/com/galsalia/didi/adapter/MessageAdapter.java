/*
 * Lists message entries read straight from a JSONArray, each row showing an image, title, start
 * time and a status badge. Each holder keeps the url and title from its last successful bind so
 * its click listener can hand them to the callback along with the row's position. Parsing errors
 * are caught per row, so a bad entry leaves a blank row rather than stopping the list.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.IntemHolder> {
    private JSONArray jsonArray;
    private Context context;
    /**
     * img_url, url, title and status are adapter fields overwritten on every bind; only the copies
     * stored on the holder stay tied to a particular row.
     */
    private String img_url;
    private String url;
    private String title;
    private int status;
    private OnItemClickLitener mOnItemClickLitener;

    public MessageAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;

    }

    @Override
    public IntemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's XML layout params from its root element are not applied, and
        // RecyclerView supplies its own.
        View inflate = View.inflate(context, R.layout.messageadapter, null);
        IntemHolder intemHolder = new IntemHolder(inflate);
        return intemHolder;
    }

    @Override
    public void onBindViewHolder(IntemHolder holder, int position) {
        // getString and getInt throw JSONException when a key is missing. The exception is only
        // printed, and the row is then cleared so it shows nothing from an earlier entry.
        holder.itemUrl = null;
        holder.itemTitle = null;
        holder.imageView.setImageDrawable(null);
        holder.details.setText("");
        holder.time.setText("");
        holder.stauts.setText("");
        try {
            // jsonArray.get throws JSONException if the position has no value, which is caught
            // below like a missing key.
            JSONObject messAgeInfo = (JSONObject) jsonArray.get(position);
            img_url = messAgeInfo.getString("img_url");
            url = messAgeInfo.getString("url");
            title = messAgeInfo.getString("title");
            status = messAgeInfo.getInt("status");
            // Each row keeps its own link and title for the click callback
            holder.itemUrl = url;
            holder.itemTitle = title;
            String start_time = messAgeInfo.getString("start_time");
            // The entry's image path is appended to the fixed server prefix and loaded into the
            // row's image view.
            GlideImgManager.loadImage(context, "http://www.sports-app.example/Public/" + img_url, holder.imageView);
            holder.details.setText(title);
            holder.time.setText(start_time);
            // Status 0 and 2 use grey text on the grey shape. Status 1 uses the corner shape and
            // the default text color. Other values change nothing.
            if (status == 0) {
                holder.stauts.setText("未开始");
                holder.stauts.setTextColor(Color.parseColor("#909090"));
                Drawable drawable=context.getResources().getDrawable(R.drawable.shape_hui);
                holder.stauts.setBackgroundDrawable(drawable);
            } else if (status == 1) {
                holder.stauts.setText("进行中");
                // stautsColors holds the badge's original text colors, so status 1 restores them
                // after a recycled row was greyed by status 0 or 2.
                holder.stauts.setTextColor(holder.stautsColors);
                Drawable drawable=context.getResources().getDrawable(R.drawable.shape_corner);
                holder.stauts.setBackgroundDrawable(drawable);
            } else if(status == 2) {
                holder.stauts.setText("活动过期");
                holder.stauts.setTextColor(Color.parseColor("#909090"));
                Drawable drawable=context.getResources().getDrawable(R.drawable.shape_hui);
                holder.stauts.setBackgroundDrawable(drawable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the array length, including entries that fail to parse and show blank.
        return jsonArray.length();
    }

    public class IntemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView details,time,stauts;
        String itemUrl;
        String itemTitle;
        ColorStateList stautsColors;
        public IntemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mess_line_image);
            details = (TextView) itemView.findViewById(R.id.mess_line_detaile);
            time= (TextView) itemView.findViewById(R.id.mess_line_time);
            stauts= (TextView) itemView.findViewById(R.id.mess_line_staus);
            // Read before any bind changes the color, so it keeps the layout's default text
            // colors.
            stautsColors = stauts.getTextColors();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // itemUrl and itemTitle are null when the row's last bind failed to parse,
                        // and the callback receives them as they are.
                        mOnItemClickLitener.onItemClick(v, getLayoutPosition(),itemUrl,itemTitle);
                    }
                }
            });
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position,String url,String title);
    }

    /**
     * Passing null disables taps, since onClick checks the field before calling it.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
