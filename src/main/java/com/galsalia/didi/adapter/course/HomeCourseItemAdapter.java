/*
 * Fills one horizontal strip of cards from a list of value beans, showing "cname·name", an
 * explanation, a price label and a logo image. Each holder registers its click handler once, when
 * it is created. The handler forwards the tapped position to the listener from
 * setOnItemClickLitener, which HomeCourseAdapter uses to open the detail screen.
 */
package com.galsalia.didi.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.entity.CourseBean;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

public class HomeCourseItemAdapter extends RecyclerView.Adapter<HomeCourseItemAdapter.ItemHolder> {
    private List<CourseBean.ResultBean.ContentBeanX.ContentBean.ValueBean> list;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public HomeCourseItemAdapter(List<CourseBean.ResultBean.ContentBeanX.ContentBean.ValueBean> list, Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public HomeCourseItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.functionitem, parent, false);
        return new HomeCourseItemAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeCourseItemAdapter.ItemHolder holder, int position) {
        CourseBean.ResultBean.ContentBeanX.ContentBean.ValueBean valueBean = list.get(position);
        holder.home_tv1.setText(valueBean.getCname() + "·" + valueBean.getName());
        holder.home_tv2.setText(valueBean.getExplain());
        String price = valueBean.getPrice();
        String hour = valueBean.getHour();
        // String comparisons pick the label. Hour "365" with price "98" gives "¥98/年". Price "0"
        // gives "免费体验" whatever the hour. Any other nonzero price, such as hour "10" with price
        // "120", gives "¥120/10课时". getPrice and getHour must not return null.
        if (hour.equals("365") && !price.equals("0")) {
            holder.home_tv3.setText("¥" + price + "/年");
        } else if (price.equals("0")) {
            holder.home_tv3.setText("免费体验");
        } else if (!holder.equals("365") && !price.equals("0")) {
            holder.home_tv3.setText("¥" + price + "/" + hour + "课时");
        }
        // The logo value is appended to a fixed server path to form the image URL.
        GlideImgManager.loadRoundCornerImage(mContext, "http://www.sportsapp.example/Public/" + valueBean.getLogo(), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView home_tv1;
        TextView home_tv2;
        TextView home_tv3;
        ImageView imageView;//图片

        ItemHolder(View itemView) {
            super(itemView);
            home_tv1 = (TextView) itemView.findViewById(R.id.home_tv1);
            home_tv2 = (TextView) itemView.findViewById(R.id.home_tv2);
            home_tv3 = (TextView) itemView.findViewById(R.id.home_tv3);
            imageView = (ImageView) itemView.findViewById(R.id.home_img1);

            //点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set after holders exist;
                    // without one, a tap does nothing.
                    if (mOnItemClickLitener != null) {
                        // getLayoutPosition gives the row's position in the current layout, not
                        // the position it was bound at.
                        mOnItemClickLitener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
