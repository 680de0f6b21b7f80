/*
 * Feeds a RecyclerView with one header row of sort buttons, followed by one row per venue entry in
 * newList. getItemViewType and getItemCount put the header at position 0 and shift every content
 * position by mHeaderCount, so content position p reads newList[p - 1]. onBindViewHolder wires the
 * header's city, price and distance buttons to local style changes and then to the registered
 * header listeners. For item rows it fills in a price chosen from the entry's state, the member
 * flag getVip and staust. getCityText writes to the city view that was remembered during header
 * binding, so the header must be bound before it is called.
 */
package com.galsalia.didi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.entity.BookingBean;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

/**
 * getVip and staust are set only in the constructor, so switching member or holiday pricing means
 * building a new adapter. Only the listeners and the remembered header views change after
 * construction.
 */
@SuppressLint("NewApi")
public class BookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Receives item row clicks. It is typed by ItemRecycAdapter's listener interface and is
     * registered through setOnItemClickLitener.
     */
    private ItemRecycAdapter.OnItemClickLitener mOnItemClickLitener;
    private OnHeaderCityClickLitener onHeaderCityClickLitener;
    private OnHeaderPriceClickLitener onHeaderPriceClickLitener;
    private OnHeaderDistanceClickLitener onHeaderDistanceClickLitener;
    private BookingBean bookingBean;
    private BookingBean.ResultBean result;
    //设置头部数量
    private int mHeaderCount = 1;
    //设置数据集合
    private List<BookingBean.ResultBean.ContentBeanX.ContentBean> newList;
    /**
     * Is 0 or 1, as the binding comment says. Together with staust it picks which price fields an
     * item row shows.
     */
    private int getVip;
    /**
     * The header's city view, captured in onBindViewHolder. getCityText writes to it, so it stays
     * null until the header row has been bound.
     */
    private TextView booking_tv_city;
    private int view_price;
    private String city;
    /**
     * Holds the last header holder that onCreateViewHolder built.
     */
    private HeaderViewHolder headerViewHolder;
    //设置底部数量

    private int mBottomCount = 1;

    public static final int ITEM_TYPE_HEADER = 0;
    /**
     * Item的类型：中间
     */
    public static final int ITEM_TYPE_CONTENT = 1;
    /**
     * Item的类型：底部
     */
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * When an item's state is 0, a value of 0 here selects the regular price fields and 1 selects
     * the holiday price fields.
     */
    private int staust;

    /**
     * The list is stored by reference, so the caller must notify the adapter after changing it.
     */
    public BookingAdapter(List<BookingBean.ResultBean.ContentBeanX.ContentBean> newList, Context context, String
            city, int getVip, int view_price, int staust) {
        this.newList = newList;
        this.context = context;
        this.city = city;
        this.getVip = getVip;
        this.view_price = view_price;
        this.staust = staust;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //自定义接口，用于回调按钮点击事件到Activity
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    public interface OnHeaderCityClickLitener {
        void onItemClick(View view);
    }


    public interface OnHeaderPriceClickLitener {
        void onItemClick(View view);
    }

    public interface OnHeaderDistanceClickLitener {
        void onItemClick(View view);
    }


    /*
       *
       *判断异
       * Item的类型
       * */
    @Override
    public int getItemViewType(int position) {
        // The header is at 0 and content at 1..size. Because getItemCount stops at size +
        // mHeaderCount, the bottom branch is not reached for any position below that count.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Counts data rows only, without the header.
     */
    public int getContentItemCount() {
        return newList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // mHeaderCount is 1, the same value as ITEM_TYPE_CONTENT, so the second test is what
        // creates content rows. The header holder is also kept in headerViewHolder.
        if (viewType == ITEM_TYPE_HEADER) {
            View itemView = mLayoutInflater.inflate(R.layout.bookingheader, parent, false);
            viewHolder = headerViewHolder = new HeaderViewHolder(itemView);
        } else if (viewType == mHeaderCount) {
            viewHolder = new ItemHolder(mLayoutInflater.inflate(R.layout.bookingadapter,
                    parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The price and distance listeners below both use these two drawables to swap the selected
        // and unselected backgrounds.
        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.shapr_raduis_check);
        Drawable normalDrawable = context.getResources().getDrawable(R.drawable.shape_raduis);
        if (holder instanceof HeaderViewHolder) {
            // Remembered here so that getCityText can change the city label later.
            booking_tv_city = ((HeaderViewHolder) holder).booking_tv_city;
            ((HeaderViewHolder) holder).booking_tv_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((HeaderViewHolder) holder).booking_tv_city.setBackground(
                            context.getResources().getDrawable(R.drawable.shapr_raduis_check));

                    ((HeaderViewHolder) holder).booking_tv_city.setTextColor(Color.WHITE);

                    // The city button's checked look is applied before the callback runs, and this
                    // adapter never puts it back.
                    if (onHeaderCityClickLitener != null) {
                        onHeaderCityClickLitener.onItemClick(v);
                    }
                }
            });

            ((HeaderViewHolder) holder).booking_tv_price.setOnClickListener(new View.OnClickListener() {
                // Choosing price highlights it and greys distance. It also disables the price
                // button so that repeat taps do nothing until distance is chosen.
                @Override
                public void onClick(View v) {

                    ((HeaderViewHolder) holder).booking_tv_distance.setBackground(normalDrawable);
                    ((HeaderViewHolder) holder).booking_tv_price.setBackground(checkedDrawable);

                    ((HeaderViewHolder) holder).booking_tv_distance.setTextColor(Color.GRAY);
                    ((HeaderViewHolder) holder).booking_tv_price.setTextColor(Color.WHITE);
                    ((HeaderViewHolder) holder).booking_tv_price.setEnabled(false);
                    ((HeaderViewHolder) holder).booking_tv_distance.setEnabled(true);

                    if (onHeaderPriceClickLitener != null) {
                        onHeaderPriceClickLitener.onItemClick(v);
                    }
                }
            });

            ((HeaderViewHolder) holder).booking_tv_distance.setOnClickListener(new View.OnClickListener() {
                // This mirrors the price handler. Distance becomes selected and disabled, and
                // price is re-enabled, so exactly one of the two can be tapped.
                @Override
                public void onClick(View v) {
                    ((HeaderViewHolder) holder).booking_tv_distance.setBackground(checkedDrawable);
                    ((HeaderViewHolder) holder).booking_tv_price.setBackground(normalDrawable);

                    ((HeaderViewHolder) holder).booking_tv_distance.setTextColor(Color.WHITE);
                    ((HeaderViewHolder) holder).booking_tv_price.setTextColor(Color.GRAY);
                    ((HeaderViewHolder) holder).booking_tv_price.setEnabled(true);
                    ((HeaderViewHolder) holder).booking_tv_distance.setEnabled(false);

                    if (onHeaderDistanceClickLitener != null) {
                        onHeaderDistanceClickLitener.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ItemHolder) {
            // Content positions start after the header: position 3 reads newList[2].
            BookingBean.ResultBean.ContentBeanX.ContentBean contentBean = newList.get(position - mHeaderCount);
            int state = contentBean.getState();
            // State 0 picks regular or holiday prices by member status, and state 1 shows the
            // member-day price. Any other state leaves the price and badge views as they were last
            // bound.
            if (state == 0) {
                // For a non-member on a regular day, the main price is price and the badge offers
                // vip_price. The badge's saved colors and background are put back because a
                // state-1 row may have restyled this recycled holder.
                if (getVip == 0 && staust == 0) {//0非会员 1会员
                    String price = "¥" + contentBean.getPrice() + "/人";
                    SpannableString spannableString = getBookingTextStyle(price);
                    ((ItemHolder) holder).price.setText(spannableString);
                    ((ItemHolder) holder).no_vip.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).yes_vip.setVisibility(View.GONE);

                    ((ItemHolder) holder).no_vip.setTextColor(((ItemHolder) holder).noVipTextColors);
                    ((ItemHolder) holder).no_vip.setBackgroundDrawable(((ItemHolder) holder).noVipBackground);
                    ((ItemHolder) holder).no_vip.setText("¥" + contentBean.getVip_price() + ".00" +
                            "超级会员卡专享");

                }else if(getVip == 0 && staust == 1){
                    // For a non-member on a holiday, holiday_price is the main price and the badge
                    // offers holiday_vip_price, with the same restoring of the badge style.
                    String price = "¥" + contentBean.getHoliday_price() + "/人";
                    SpannableString spannableString = getBookingTextStyle(price);
                    ((ItemHolder) holder).price.setText(spannableString);
                    ((ItemHolder) holder).no_vip.setVisibility(View.VISIBLE);
                    ((ItemHolder) holder).yes_vip.setVisibility(View.GONE);

                    ((ItemHolder) holder).no_vip.setTextColor(((ItemHolder) holder).noVipTextColors);
                    ((ItemHolder) holder).no_vip.setBackgroundDrawable(((ItemHolder) holder).noVipBackground);
                    ((ItemHolder) holder).no_vip.setText("¥" + contentBean.getHoliday_vip_price() + ".00" +
                            "超级会员卡专享");
                } else if (getVip == 1 && staust == 0) {
                    // A member sees vip_price as the main price, with the regular price struck
                    // through beside it. For example, a price of 50 shows "¥50.00" with a line
                    // through it.
                    String price = "¥" + contentBean.getVip_price() + "/人";
                    SpannableString spannableString = getBookingTextStyle(price);
                    ((ItemHolder) holder).price.setText(spannableString);
                    ((ItemHolder) holder).yes_vip.setText("¥" + contentBean.getPrice() + ".00");
                    ((ItemHolder) holder).yes_vip.setPaintFlags(((ItemHolder) holder).yes_vip.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((ItemHolder) holder).no_vip.setVisibility(View.GONE);
                    ((ItemHolder) holder).yes_vip.setVisibility(View.VISIBLE);
                }else if (getVip == 1 && staust == 1) {
                    // A member on a holiday sees holiday_vip_price as the main price, with
                    // holiday_price struck through.
                    String price = "¥" + contentBean.getHoliday_vip_price() + "/人";
                    SpannableString spannableString = getBookingTextStyle(price);
                    ((ItemHolder) holder).price.setText(spannableString);
                    ((ItemHolder) holder).yes_vip.setText("¥" + contentBean.getHoliday_price() + ".00");
                    ((ItemHolder) holder).yes_vip.setPaintFlags(((ItemHolder) holder).yes_vip.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((ItemHolder) holder).no_vip.setVisibility(View.GONE);
                    ((ItemHolder) holder).yes_vip.setVisibility(View.VISIBLE);
                }

            } else if (state == 1) {
                // The member-day price gets its own spans: style3 on the ¥ at index 0 and style4
                // on the rest, instead of getBookingTextStyle.
                String price = "¥" + contentBean.getVip_day_price() + "/人";
                SpannableString spantext = new SpannableString(price);
                spantext.setSpan(new TextAppearanceSpan(context, R.style.booking_item_rate_text_style3), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spantext.setSpan(new TextAppearanceSpan(context, R.style.booking_item_rate_text_style4), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ItemHolder) holder).price.setText(spantext);
                ((ItemHolder) holder).yes_vip.setVisibility(View.GONE);
                ((ItemHolder) holder).no_vip.setVisibility(View.VISIBLE);
                ((ItemHolder) holder).no_vip.setText("会员日专享价");
                ((ItemHolder) holder).no_vip.setTextColor(Color.parseColor("#FF9F1C"));
                // This member-day badge restyles no_vip. The state-0 branches undo it by using the
                // colors and background that ItemHolder saved.
                Drawable drawable = context.getResources().getDrawable(R.drawable.shape_vip_day);
                ((ItemHolder) holder).no_vip.setBackgroundDrawable(drawable);
            }

            // The distance string is either "error" or a whole number that is divided by 1000 and
            // labeled km. For example, "2500" gives 2 and "2km", and "999" gives "0km". Any other
            // non-numeric text makes parseInt throw.
            if (contentBean.getDistance().equals("error")) {
                ((ItemHolder) holder).book_distance.setText("0km");
            } else {
                int distance = Integer.parseInt(contentBean.getDistance());
                ((ItemHolder) holder).book_distance.setText(distance / 1000 + "km");
            }
            ((ItemHolder) holder).book_deatil.setText(contentBean.getName());
            ((ItemHolder) holder).book_address.setText(contentBean.getAddress());
            // The entry's image path is appended to a fixed server prefix and loaded with rounded
            // corners.
            GlideImgManager.loadRoundCornerImage(context, "http://www.sportsapp.example/Public/" + contentBean.getUrl(), ((ItemHolder) holder).imageView);
        }
    }


    @Override
    public int getItemCount() {
        // Counts one header plus the data rows; no bottom row is included.
        return newList.size() + mHeaderCount;
    }

    //创建普通ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The ImageView that shows the venue picture.
         */
        ImageView imageView;// 店铺图片
        TextView price;
        TextView book_deatil;//内容
        TextView book_address;//地址
        TextView book_distance;//距离
        TextView yes_vip;
        TextView no_vip;
        /**
         * The original text colors and background of no_vip, captured before any binding. The
         * state-0 branches use them to restore the badge after a state-1 row has restyled it.
         */
        ColorStateList noVipTextColors;
        Drawable noVipBackground;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.book_image);
            price = (TextView) itemView.findViewById(R.id.book_price);
            no_vip = (TextView) itemView.findViewById(R.id.no_vip);
            noVipTextColors = no_vip.getTextColors();
            noVipBackground = no_vip.getBackground();
            yes_vip = (TextView) itemView.findViewById(R.id.yes_vip);
            book_address = (TextView) itemView.findViewById(R.id.book_address);
            book_deatil = (TextView) itemView.findViewById(R.id.book_deatil);
            book_distance = (TextView) itemView.findViewById(R.id.book_distance);
            // Reports the index into newList by removing the header from the layout position. For
            // example, layout position 4 becomes index 3.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getLayoutPosition() - mHeaderCount);
                    }
                }
            });
        }
    }


    //创建头部ViewHolder
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView booking_tv_city;
        TextView booking_tv_price;
        TextView booking_tv_distance;

        /**
         * Looks up the three header buttons once, so each bind can attach listeners without
         * searching again.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            booking_tv_city = (TextView) itemView.findViewById(R.id.booking_tv_city);
            booking_tv_price = (TextView) itemView.findViewById(R.id.booking_tv_price);
            booking_tv_distance = (TextView) itemView.findViewById(R.id.booking_tv_distance);

        }
    }


    //普通方法
    public void setOnItemClickLitener(ItemRecycAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The setters only store the listener. The header click handlers read these fields at click
     * time, so a listener set after binding still takes effect.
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

    /**
     * Uses the same header test as getItemViewType.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // Uses the same bottom test as getItemViewType, so with the current getItemCount it is
        // false for every bound position.
        return mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount()));
    }

    /**
     * Needs the header to have been bound first, because booking_tv_city is null until then.
     */
    public void getCityText(String city1) {
        booking_tv_city.setText(city1);
    }

    /**
     * Styles the first character, the ¥ sign, with style1 and the rest with style2. For "¥30/人"
     * the spans cover 0–1 and 1–5. Every caller builds the string starting with "¥", so index 1 is
     * always in range.
     */
    public SpannableString getBookingTextStyle(String price){
        SpannableString spcouPrice = new SpannableString(price);
        spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                        .booking_item_rate_text_style1), 0,
                1,
                Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                        .booking_item_rate_text_style2),
                1, price
                        .length(),
                Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

        return spcouPrice;
    }
}
