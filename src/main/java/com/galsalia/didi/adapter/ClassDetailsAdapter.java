/*
 * Feeds a RecyclerView with one title header and one row per course option in valueList; the
 * course details come from classDetailsBean. The header shows the name of the first nested content
 * entry. Each row shows a price label built from the option's price and hour strings, with the ¥
 * sign styled separately. It also shows a member or non-member secondary price, picked by the
 * result's is_vip flag. Content position p maps to valueList[p - 1], both when binding and when
 * reporting clicks.
 */
package com.galsalia.didi.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.galsalia.didi.entity.ClassDetailsBean;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

public class ClassDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Supplies the header title and the is_vip flag. Its first nested content entry must exist on
     * every bind.
     */
    private ClassDetailsBean classDetailsBean;
    /**
     * The row data, stored by reference; list item i appears at adapter position i + 1.
     */
    private List<ClassDetailsBean.ResultBean.ContentBeanX.ContentBean.ValueBean> valueList;
    //itemClick
    private OnClassItemClickLitener mOnItemClickLitener;
    //设置头部数量
    private int mHeaderCount = 1;

    //设置底部数量
    private int mBottomCount = 1;

    //定义三种ITEM
    //头部
    public static final int ITEM_TYPE_HEADER = 0;
    //中间内容
    public static final int ITEM_TYPE_CONTENT = 1;
    //底部
    public static final int ITEM_TYPE_BOTTOM = 2;

    public ClassDetailsAdapter(Context context, ClassDetailsBean courseBean, List<ClassDetailsBean
            .ResultBean.ContentBeanX.ContentBean.ValueBean> valueList) {
        this.context = context;
        this.classDetailsBean = courseBean;
        this.valueList = valueList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //自定义接口，事件回调地址
    public interface OnClassItemClickLitener {
        /**
         * postion is the index into valueList, with the header already removed.
         */
        void onItemClick(View view, int postion);
    }

    //设置监听回调
    public void setOnItemClickLitener(OnClassItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // mHeaderCount equals ITEM_TYPE_CONTENT (1), so the second test is what creates content
        // rows.
        if (viewType == ITEM_TYPE_HEADER) {
            viewHolder = new ClassDetailsHeaderViewHolder(mLayoutInflater.inflate(R.layout
                    .coursedetailsheader, parent, false));
        } else if (viewType == mHeaderCount) {
            viewHolder = new ClassDetailsItemViewHolder(mLayoutInflater.inflate(R.layout
                    .classdetailscontent, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This is read for every row, header or not, so the result's content list must be
        // non-empty for any bind.
        ClassDetailsBean.ResultBean.ContentBeanX.ContentBean contentBean = classDetailsBean.getResult().getContent().getContent().get
                (0);
        int is_vip = classDetailsBean.getResult().getIs_vip();
        if (holder instanceof ClassDetailsHeaderViewHolder) {
            ((ClassDetailsHeaderViewHolder) holder).title_name.setText(contentBean.getName());
        } else if (holder instanceof ClassDetailsItemViewHolder) {
            // Position 1 reads valueList[0].
            ClassDetailsBean.ResultBean.ContentBeanX.ContentBean.ValueBean valueBean = valueList.get(position - mHeaderCount);
            GlideImgManager.loadRoundCornerImage(context, "http://www.sportsapp.example/Public/" + valueBean.getLogo(), ((ClassDetailsItemViewHolder) holder).img);
            // price and hour are compared with equals below, so both must be non-null.
            String price = valueBean.getPrice();
            String hour = valueBean.getHour();
            // A non-member sees price in the main label, and the badge advertises vip_price.
            if(is_vip == 0){//0非会员1会员
                // An hour of "365" gets a yearly label: a price of 299 gives "¥299/年". A price of
                // "0" skips this and shows the free label.
                if (hour.equals("365") && !price.equals("0")) {
                    String couPrice = "¥" + price + "/年";
                    SpannableString spcouPrice = new SpannableString(couPrice);
                    // The ¥ at index 0 gets style1 and everything after it gets style2.
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style1), 0,
                            1,
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style2),
                            1, couPrice
                                    .length(),
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ClassDetailsItemViewHolder) holder).price.setText(spcouPrice);

                } else if (price.equals("0")) {
                    ((ClassDetailsItemViewHolder) holder).price.setText("免费体验");
                } else if (!holder.equals("365") && !price.equals("0")) {
                    // This is the remaining paid case: a price of 199 with an hour of 12 gives
                    // "¥199/12课时".
                    String couPrice = "¥" + price + "/" + hour + "课时";
                    SpannableString spcouPrice = new SpannableString(couPrice);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style1), 0,
                            1,
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style2),
                            1, couPrice
                                    .length(),
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((ClassDetailsItemViewHolder) holder).price.setText(spcouPrice);
                }

                ((ClassDetailsItemViewHolder) holder).tv_no_vip_price.setVisibility(View.VISIBLE);
                ((ClassDetailsItemViewHolder) holder).tv_is_vip_price.setVisibility(View.GONE);

                ((ClassDetailsItemViewHolder) holder).tv_no_vip_price.setText("¥" +  valueBean.getVip_price() + ".00"+"超级会员卡专享");


            }else if(is_vip == 1){
                // A member goes through the same branches, but the label shows vip_price while the
                // free test still checks price. The regular price is shown struck through
                // underneath.
                if (hour.equals("365") && !price.equals("0")) {
                    String couPrice = "¥" + valueBean.getVip_price() + "/年";
                    SpannableString spcouPrice = new SpannableString(couPrice);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style1), 0,
                            1,
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style2),
                            1, couPrice
                                    .length(),
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ClassDetailsItemViewHolder) holder).price.setText(spcouPrice);

                } else if (price.equals("0")) {
                    ((ClassDetailsItemViewHolder) holder).price.setText("免费体验");
                } else if (!holder.equals("365") && !price.equals("0")) {
                    // Shows vip_price per hour count: a vip_price of 150 with an hour of 10 gives
                    // "¥150/10课时".
                    String couPrice = "¥" + valueBean.getVip_price() + "/" + hour + "课时";
                    SpannableString spcouPrice = new SpannableString(couPrice);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style1), 0,
                            1,
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spcouPrice.setSpan(new TextAppearanceSpan(context, R.style
                                    .coures_item_rate_text_style2),
                            1, couPrice
                                    .length(),
                            Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((ClassDetailsItemViewHolder) holder).price.setText(spcouPrice);
                }

                ((ClassDetailsItemViewHolder) holder).tv_no_vip_price.setVisibility(View.GONE);
                ((ClassDetailsItemViewHolder) holder).tv_is_vip_price.setVisibility(View.VISIBLE);

                ((ClassDetailsItemViewHolder) holder).tv_is_vip_price.setText("¥" +  valueBean.getPrice() + ".00");
                ((ClassDetailsItemViewHolder) holder).tv_is_vip_price.setPaintFlags(((ClassDetailsItemViewHolder) holder).tv_is_vip_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }


            ((ClassDetailsItemViewHolder) holder).content.setText(valueBean.getExplain());
            ((ClassDetailsItemViewHolder) holder).jianshao.setText(valueBean.getCname() + "·" + valueBean.getName());

            ((ClassDetailsItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Uses the position captured at bind time. The listener is replaced on each bind,
                // so position 2 reports index 1.
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, position - mHeaderCount);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header plus the options. For positions below this count, getItemViewType
        // never returns ITEM_TYPE_BOTTOM.
        return valueList.size() + mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is at 0 and the options come after it; this follows the same rule as
        // BookingAdapter.
        int dataItemCount = getContentItemCount();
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
     * Counts the options only, without the header.
     */
    public int getContentItemCount() {
        return valueList.size();
    }

    //刚进入页面的头部
    class ClassDetailsHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title_name;

        public ClassDetailsHeaderViewHolder(View itemView) {
            super(itemView);
            // The single title view, filled with the first content entry's name.
            title_name = (TextView) itemView.findViewById(R.id.class_details_title_name);
        }
    }

    //item的内容
    class ClassDetailsItemViewHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView content;
        TextView jianshao;
        ImageView img;
        private TextView tv_is_vip_price;
        private TextView tv_no_vip_price;

        public ClassDetailsItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.class_details_item_image);
            price = (TextView) itemView.findViewById(R.id.class_details_item_price);
            content = (TextView) itemView.findViewById(R.id.class_details_item_deatil);
            jianshao = (TextView) itemView.findViewById(R.id.class_details_item_jianshao);
            tv_is_vip_price = (TextView) itemView.findViewById(R.id.tv_is_vip_price);
            // tv_no_vip_price is looked up by the id yes_vip, while tv_is_vip_price uses
            // tv_is_vip_price.
            tv_no_vip_price = (TextView) itemView.findViewById(R.id.yes_vip);
        }
    }
}
