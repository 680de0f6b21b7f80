/*
 * Shows one section's service items as cards with a combined category-and-name title, an
 * explanation, a price label built from price and hour, and a rounded image. Taps go to a listener
 * set through setOnItemClickLitener, which gets the view and the row's layout position;
 * HomeRecyclAdapter uses that position to look up the item's id.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.application.MyApp;
import com.galsalia.didi.entity.HomePageBean;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

public class ItemRecycAdapter extends RecyclerView.Adapter<ItemRecycAdapter.ItemHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<HomePageBean.ResultBean.ServicesBean.ValueBean> value;
    private OnItemClickLitener mOnItemClickLitener;

    public ItemRecycAdapter(Context mContext, List<HomePageBean.ResultBean.ServicesBean.ValueBean> value) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.value = value;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.functionitem, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Category name and item name are joined with a middle dot between them.
        holder.home_tv1.setText(value.get(position).getC_name() + "·" + value.get(position).getName());
        holder.home_tv2.setText(value.get(position).getExplain());
        // price and hour are strings compared as text, so "365" and "0" must match exactly, and
        // equals is called on both, so neither may be null.
        String price = value.get(position).getPrice();
        String hour = value.get(position).getHour();
        // Case selection: hour "365" with nonzero price shows the price with the year suffix; any
        // other hour with price "0" shows a fixed label; other hours with nonzero price show a
        // per-person price when hour is "1", otherwise a per-hours suffix, e.g. price "200" and
        // hour "10" give "¥200/10课时".
        if (hour.equals("365") && !price.equals("0")) {
            holder.home_tv3.setText("¥" + price + "/年");

        } else if (!hour.equals("365") && price.equals("0")) {
            holder.home_tv3.setText("免费");
        } else if (!hour.equals("365") && !price.equals("0")) {
            if (hour.equals("1")) {
                holder.home_tv3.setText("¥" + price + "/人");
            } else {
                holder.home_tv3.setText("¥" + price + "/" + hour + "课时");
            }
        } else {
            // Only hour "365" with price "0" reaches here; the text is cleared so a reused row
            // keeps no earlier label.
            holder.home_tv3.setText("");
        }

        // The image uses the app-wide instance as context and appends the item's image path to the
        // fixed server prefix.
        GlideImgManager.loadRoundCornerImage1(MyApp.getInstance(), "http://www.sports-app.example/Public//" + value.get(position).getImg_url(), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView home_tv1, home_tv2, home_tv3;

        ItemHolder(View itemView) {
            super(itemView);
            home_tv1 = (TextView) itemView.findViewById(R.id.home_tv1);
            home_tv2 = (TextView) itemView.findViewById(R.id.home_tv2);
            home_tv3 = (TextView) itemView.findViewById(R.id.home_tv3);
            imageView = (ImageView) itemView.findViewById(R.id.home_img1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set.
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
