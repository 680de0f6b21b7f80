/*
 * Binds club search results into a RecyclerView: adapter position 0 is a header row with three
 * buttons, and each later position shows the ContentBean at that position minus mHeaderCount. Each
 * header button highlights itself, greys the other two and then notifies its own listener if one
 * has been set. Content rows load a rounded image and convert the distance to kilometres. They
 * choose which prices to show from the item's state together with the is_vip and status flags
 * given to the constructor. Row clicks report the list index, not the adapter position, to the
 * item listener.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.entity.SouSuoInfoBean;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

public class MyLvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Offset between adapter positions and list indices; binding, getItemCount, getItemViewType
     * and the row click listener all add or subtract it, so changing it shifts every one of them
     * together.
     */
    private int mHeaderCount = 1; // 头部View个数
    private int mBottomCount = 1; // 底部View个数
    private LayoutInflater mLayoutInflater;
    /**
     * The assignment keeps the caller's list reference rather than a copy, so later changes to
     * that list show up here once the RecyclerView is told to refresh.
     */
    private List<SouSuoInfoBean.ResultBean.ContentBeanX.ContentBean> newList;
    /**
     * Typed as ItemRecycAdapter's listener interface rather than the OnItemClickLitener declared
     * below, so callers must pass that type to setOnItemClickLitener.
     */
    private ItemRecycAdapter.OnItemClickLitener mOnItemClickLitener;
    private Context context;
    private OnHeaderCityClickLitener onHeaderCityClickLitener;
    private OnHeaderPriceClickLitener onHeaderPriceClickLitener;
    private OnHeaderDistanceClickLitener onHeaderDistanceClickLitener;
    /**
     * is_vip and status are fixed at construction and apply to every row; onBindViewHolder only
     * acts on the four combinations where each is 0 or 1.
     */
    private int is_vip;
    private int status;

    public MyLvAdapter(Context context, List<SouSuoInfoBean.ResultBean.ContentBeanX.ContentBean> newList, int isvip, int status) {
        this.context = context;
        this.newList = newList;
        mLayoutInflater = LayoutInflater.from(context);
        this.is_vip = isvip;
        this.status = status;

    }

    public void setOnItemClickLitener(ItemRecycAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The header setters may be called before or after binding, because each button handler reads
     * its listener field at click time and skips a null one.
     */
    public void setOHeaderCityClickLitener(OnHeaderCityClickLitener onHeaderCityClickLitener) {
        this.onHeaderCityClickLitener = onHeaderCityClickLitener;
    }

    public void setOnHeaderPriceClickLitener(OnHeaderPriceClickLitener onHeaderPriceClickLitener) {
        this.onHeaderPriceClickLitener = onHeaderPriceClickLitener;
    }

    public void setOnHeaderDistanceClickLitener(OnHeaderDistanceClickLitener onHeaderDistanceClickLitener) {
        this.onHeaderDistanceClickLitener = onHeaderDistanceClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Content rows match the second branch because mHeaderCount is 1, the same value as
        // ITEM_TYPE_CONTENT; any other view type reaches return null.
        if (viewType == ITEM_TYPE_HEADER)
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.rv_header, parent, false));
        else if (viewType == mHeaderCount)
            return new MyHolder(mLayoutInflater.inflate(R.layout.lv_item, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loaded on each bind and captured by the three header click handlers below, which swap
        // them between the buttons to mark the selected one.
        final Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.shapr_raduis_check);
        final Drawable normalDrawable = context.getResources().getDrawable(R.drawable.shape_raduis);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).button1.setOnClickListener(new View.OnClickListener() {

                // View.setBackground(Drawable) exists only from API 16, which is why each handler
                // carries this annotation.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    ((HeaderViewHolder) holder).button1.setBackground(checkedDrawable);
                    ((HeaderViewHolder) holder).button2.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).button3.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).button1.setTextColor(Color.WHITE);
                    ((HeaderViewHolder) holder).button2.setTextColor(Color.GRAY);
                    ((HeaderViewHolder) holder).button3.setTextColor(Color.GRAY);
                    // The buttons are restyled before the listener runs, so the clicked button
                    // already looks selected when the callback fires.
                    if (onHeaderCityClickLitener != null) {
                        onHeaderCityClickLitener.onItemClick(v);
                    }
                }
            });
            ((HeaderViewHolder) holder).button2.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    ((HeaderViewHolder) holder).button1.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).button2.setBackground(checkedDrawable);
                    ((HeaderViewHolder) holder).button3.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).button1.setTextColor(Color.GRAY);
                    ((HeaderViewHolder) holder).button2.setTextColor(Color.WHITE);
                    ((HeaderViewHolder) holder).button3.setTextColor(Color.GRAY);
                    if (onHeaderPriceClickLitener != null) {
                        onHeaderPriceClickLitener.onItemClick(v);
                    }
                }
            });
            ((HeaderViewHolder) holder).button3.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    ((HeaderViewHolder) holder).button1.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).button2.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).button3.setBackground(checkedDrawable);
                    ((HeaderViewHolder) holder).button1.setTextColor(Color.GRAY);
                    ((HeaderViewHolder) holder).button2.setTextColor(Color.GRAY);
                    ((HeaderViewHolder) holder).button3.setTextColor(Color.WHITE);
                    if (onHeaderDistanceClickLitener != null) {
                        onHeaderDistanceClickLitener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof MyHolder) {
            // Converts adapter position to list index; with one header, position 3 reads
            // newList.get(2).
            SouSuoInfoBean.ResultBean.ContentBeanX.ContentBean contentBean = newList.get(position - mHeaderCount);
            // The image path from the bean is appended to a fixed server prefix and loaded with
            // rounded corners into mPicture.
            GlideImgManager.loadRoundCornerImage(context, "http://www.didiyundong.com/Public/" + contentBean.getUrl(), ((MyHolder) holder).mPicture);
            int state = contentBean.getState();
            // State 0 restores the layout's original price colours from mPriceColors, since a
            // recycled holder may still carry the green set by a state 1 bind.
            if (state == 0) {//平时价格
                ((MyHolder) holder).mPrice.setTextColor(((MyHolder) holder).mPriceColors);
                // Example: with is_vip 1, status 0, price 50 and vip_price 40, mPrice shows "40/人"
                // and tv_is_vip shows "¥50" struck through while mnVip is hidden; with is_vip 0
                // the member price goes into mnVip instead and tv_is_vip is hidden. Status 1 swaps
                // in the holiday prices. setPaintFlags replaces every paint flag with
                // strike-through alone.
                if (is_vip == 0 && status == 0) {//0：非会员 1：会员
                    ((MyHolder) holder).mPrice.setText(contentBean.getPrice() + "/人");
                    ((MyHolder) holder).mnVip.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).tv_is_vip.setVisibility(View.GONE);
                    ((MyHolder) holder).mnVip.setText("¥" + contentBean.getVip_price() + "超级会员卡专享");
                } else if (is_vip == 0 && status == 1) {
                    ((MyHolder) holder).mPrice.setText(contentBean.getHoliday_price() + "/人");
                    ((MyHolder) holder).mnVip.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).tv_is_vip.setVisibility(View.GONE);
                    ((MyHolder) holder).mnVip.setText("¥" + contentBean.getHoliday_vip_price() + "超级会员专享");
                } else if (is_vip == 1 && status == 0) {
                    ((MyHolder) holder).mPrice.setText(contentBean.getVip_price() + "/人");
                    ((MyHolder) holder).tv_is_vip.setText("¥" + contentBean.getPrice());
                    ((MyHolder) holder).tv_is_vip.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((MyHolder) holder).mnVip.setVisibility(View.GONE);
                    ((MyHolder) holder).tv_is_vip.setVisibility(View.VISIBLE);
                } else if (is_vip == 1 && status == 1) {
                    ((MyHolder) holder).mPrice.setText(contentBean.getHoliday_vip_price() + "/人");
                    ((MyHolder) holder).tv_is_vip.setText("¥" + contentBean.getHoliday_price());
                    ((MyHolder) holder).tv_is_vip.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((MyHolder) holder).mnVip.setVisibility(View.GONE);
                    ((MyHolder) holder).tv_is_vip.setVisibility(View.VISIBLE);
                }
            } else if (state == 1) {//当日特惠价格
                ((MyHolder) holder).mPrice.setText("¥" + contentBean.getVip_day_price() + "/人");
                // Fully opaque green parsed from an AARRGGBB string marks the same-day price.
                int color = Color.parseColor("#ff19c07e");
                ((MyHolder) holder).mPrice.setTextColor(color);
                ((MyHolder) holder).mnVip.setVisibility(View.GONE);
                ((MyHolder) holder).tv_is_vip.setVisibility(View.VISIBLE);
            }
            ((MyHolder) holder).mClubName.setText(contentBean.getName());
            // Distance arrives as a string of whole metres and must parse as an int; any other
            // text throws NumberFormatException out of onBindViewHolder.
            String s = contentBean.getDistance();
            int i = Integer.parseInt(s);
            double v = (double) i / 1000;
            // Math.round rounds half up to whole kilometres: 2600 gives 2.6 and shows "3km", 1500
            // shows "2km", and 400 shows "0km".
            long round = Math.round(v);
            ((MyHolder) holder).mDistance.setText(round + "km");
            ((MyHolder) holder).mPosition.setText(contentBean.getAddress());
        }
    }


    /**
     * A null list yields 0, so not even the header row is shown.
     */
    @Override
    public int getItemCount() {
        // 头部View个数+内容数
        return newList != null ? newList.size() + mHeaderCount : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();

        // While mHeaderCount is 1, position 0 is the header and positions 1 through list size are
        // content.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * 内容项的总条数
     */
    public int getContentItemCount() {
        return newList.size();
    }

    /**
     * Mirrors the header test in getItemViewType; if one changes, the other has to change with it.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    /**
     * button1 pairs with the city listener, button2 with the price listener and button3 with the
     * distance listener; they are looked up once per inflated header row.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        Button button1, button2, button3;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            button1 = itemView.findViewById(R.id.we);
            button2 = itemView.findViewById(R.id.wee);
            button3 = itemView.findViewById(R.id.weee);
        }
    }

    /**
     * Caches the content row's views so binds skip findViewById; the row click listener is
     * attached once here rather than on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mPicture;
        private final TextView mPrice;
        private final TextView mnVip;
        private final TextView mClubName;
        private final TextView mDistance;
        private final TextView mPosition;
        private final TextView tv_is_vip;
        private final ColorStateList mPriceColors;

        public MyHolder(View itemView) {
            super(itemView);
            mPicture = itemView.findViewById(R.id.Image_introductionPicture);
            mPrice = itemView.findViewById(R.id.tv_price);
            mnVip = itemView.findViewById(R.id.tv_vip);
            mClubName = itemView.findViewById(R.id.tv_clubName);
            mDistance = itemView.findViewById(R.id.tv_distance);
            mPosition = itemView.findViewById(R.id.tv_geographicalPosition);
            tv_is_vip = itemView.findViewById(R.id.tv_is_vip);
            // Captured before any bind changes the colour, so state 0 rows can return to the
            // layout's own colours.
            mPriceColors = mPrice.getTextColors();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // getLayoutPosition is read at click time, so the index follows the row's
                        // current place; subtracting mHeaderCount turns adapter position 1 into
                        // list index 0.
                        mOnItemClickLitener.onItemClick(v, getLayoutPosition() - mHeaderCount);
                    }
                }
            });

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Each header listener receives the clicked button as its view.
     */
    public interface OnHeaderCityClickLitener {
        void onItemClick(View view);
    }

    public interface OnHeaderPriceClickLitener {
        void onItemClick(View view);
    }

    public interface OnHeaderDistanceClickLitener {
        void onItemClick(View view);
    }

}
