/*
 * Shows experience listings in a RecyclerView whose position 0 is a header of three TextView tabs
 * and whose later positions each show one ContentBean from list, offset by mHeaderCount. A tab
 * click gives that tab the checked background and white text and the other two the normal
 * background and grey text. It then disables the chosen tab, enables the others and notifies that
 * tab's listener if one is set. Content rows show a logo, a combined name, an explanation, a
 * styled or free price and a count. Each row click reports its list index.
 */
package com.galsalia.didi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.galsalia.didi.entity.ExperienceBean;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import java.util.List;

/**
 * Silences lint's API-level checks for the whole class, covering setBackground, which needs API
 * 16.
 */
@SuppressLint("NewApi")
public class RecyclerViewAdapter extends RecyclerView.Adapter {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * Offset between adapter positions and list indices used by binding, counting, view typing and
     * row clicks; its value 1 also equals ITEM_TYPE_CONTENT, which onCreateViewHolder relies on.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Stored by reference; getItemCount and getContentItemCount call size() on it directly, so it
     * must not be null.
     */
    private List<ExperienceBean.ResultBean.ContentBeanX.ContentBean> list;
    private RecyclerViewAdapter.ExpericeOnItemClickLitener mOnItemClickLitener;
    private OnYonggerExperienceLinter onYonggerExperienceLinter;
    private OnDoultExperienceLinter onDoultExperienceLinter;
    private OnQuanButExperienceLinter onQuanBuExperienceLinter;

    public RecyclerViewAdapter(List<ExperienceBean.ResultBean.ContentBeanX.ContentBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Content rows are created because mHeaderCount (1) equals ITEM_TYPE_CONTENT; any other
        // view type gets null.
        if (viewType == ITEM_TYPE_HEADER) {
            return new ExperienceHeaderViewHolder(mLayoutInflater.inflate(R.layout.experienceheader, parent, false));
        } else if (viewType == mHeaderCount) {
            return new ExperienceViewHolder(mLayoutInflater.inflate(R.layout.exper_recycler_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loaded on every bind; each tab gets its own copy in the three tab listeners below.
        final Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.shapr_raduis_check);
        final Drawable normalDrawable = context.getResources().getDrawable(R.drawable.shape_raduis);
        if (holder instanceof ExperienceHeaderViewHolder) {
            ((ExperienceHeaderViewHolder) holder).experTennger.setOnClickListener(new View.OnClickListener() {
                // Disabling the selected tab stops further clicks on it, so its listener fires
                // once per switch until another tab is chosen.
                @Override
                public void onClick(View v) {
                    ((ExperienceHeaderViewHolder) holder).quanBu.setBackground(normalDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experTennger.setBackground(checkedDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experAdult.setBackground(normalDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experTennger.setTextColor(Color.WHITE);
                    ((ExperienceHeaderViewHolder) holder).experAdult.setTextColor(Color.GRAY);
                    ((ExperienceHeaderViewHolder) holder).quanBu.setTextColor(Color.GRAY);
                    ((ExperienceHeaderViewHolder) holder).quanBu.setEnabled(true);
                    ((ExperienceHeaderViewHolder) holder).experAdult.setEnabled(true);
                    ((ExperienceHeaderViewHolder) holder).experTennger.setEnabled(false);
                    // The listener runs after the tab states are updated, so it sees the new
                    // selection; a null listener is simply skipped.
                    if (onYonggerExperienceLinter != null) {
                        onYonggerExperienceLinter.onItemClick(v);
                    }
                }
            });
            ((ExperienceHeaderViewHolder) holder).experAdult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ExperienceHeaderViewHolder) holder).quanBu.setBackground(normalDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experTennger.setBackground(normalDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experAdult.setBackground(checkedDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experTennger.setTextColor(Color.GRAY);
                    ((ExperienceHeaderViewHolder) holder).experAdult.setTextColor(Color.WHITE);
                    ((ExperienceHeaderViewHolder) holder).quanBu.setTextColor(Color.GRAY);
                    ((ExperienceHeaderViewHolder) holder).quanBu.setEnabled(true);
                    ((ExperienceHeaderViewHolder) holder).experAdult.setEnabled(false);
                    ((ExperienceHeaderViewHolder) holder).experTennger.setEnabled(true);
                    if (onDoultExperienceLinter != null) {
                        onDoultExperienceLinter.onItemClick(v);
                    }

                }
            });
            ((ExperienceHeaderViewHolder) holder).quanBu.setOnClickListener(new View.OnClickListener() {
                // The three handlers differ only in which tab gets checkedDrawable, white text and
                // setEnabled(false).
                @Override
                public void onClick(View v) {
                    ((ExperienceHeaderViewHolder) holder).quanBu.setBackground(checkedDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experTennger.setBackground(normalDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experAdult.setBackground(normalDrawable.getConstantState().newDrawable());
                    ((ExperienceHeaderViewHolder) holder).experTennger.setTextColor(Color.GRAY);
                    ((ExperienceHeaderViewHolder) holder).experAdult.setTextColor(Color.GRAY);
                    ((ExperienceHeaderViewHolder) holder).quanBu.setTextColor(Color.WHITE);
                    ((ExperienceHeaderViewHolder) holder).quanBu.setEnabled(false);
                    ((ExperienceHeaderViewHolder) holder).experAdult.setEnabled(true);
                    ((ExperienceHeaderViewHolder) holder).experTennger.setEnabled(true);
                    if (onQuanBuExperienceLinter != null) {
                        onQuanBuExperienceLinter.onItemClick(v);
                    }
                }
            });
        } else if (holder instanceof ExperienceViewHolder) {
            // With one header, adapter position 2 maps to list index 1.
            ExperienceBean.ResultBean.ContentBeanX.ContentBean contentBean = list.get(position - mHeaderCount);
            // The logo path from the bean is appended to a fixed server prefix and loaded with
            // rounded corners.
            GlideImgManager.loadRoundCornerImage(context, "http://www.didiyundong.com/Public/" + contentBean.getLogo(), ((ExperienceViewHolder) holder).imageItem);
            ((ExperienceViewHolder) holder).nameItem.setText(contentBean.getCname() + "·" + contentBean.getName());
            ((ExperienceViewHolder) holder).titleItem.setText(contentBean.getExplain());
            // This is a string comparison, so only the exact text "0" shows 免费; "0.00" or "00"
            // take the priced branch.
            if (contentBean.getPrice().equals("0"))
                ((ExperienceViewHolder) holder).priceItem.setText("免费");
            else {
                String price = "¥" + contentBean.getPrice() + "/人";
                SpannableString spannableString = new SpannableString(price);
                // For price "30" the text is "¥30/人", five characters: style1 covers index 0 to 1,
                // the ¥ sign, and style2 covers 1 to 5, the amount and unit.
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.item_rate_text_style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.item_rate_text_style2), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ExperienceViewHolder) holder).priceItem.setText(spannableString);
            }
            ((ExperienceViewHolder) holder).tiyanItem.setText(contentBean.getCount() + "人体验过");
            ((ExperienceViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // Uses the position captured at bind time, and a new listener replaces the
                        // old one on each bind, so the index matches the row as last bound.
                        mOnItemClickLitener.onItemClick(v, position - mHeaderCount);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Header plus one row per list item; an empty list still shows the header.
        return list.size() + mHeaderCount;
    }

    public void setOnItemClickLitener(ExpericeOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();

        // While mHeaderCount is 1, position 0 is the header and positions 1 through list.size()
        // are content.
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
        return list.size();
    }

    public boolean isHeaderView(int position) {
        // Mirrors the header test in getItemViewType; if one changes, the other has to change with
        // it.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    /**
     * Receives the list index, already reduced by mHeaderCount, not the adapter position.
     */
    public interface ExpericeOnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * The tab setters may be called at any time, because each tab handler reads its field when
     * clicked.
     */
    public void setOnYounngerClickLitener(OnYonggerExperienceLinter onYonggerExperienceLinter) {
        this.onYonggerExperienceLinter = onYonggerExperienceLinter;
    }

    public interface OnYonggerExperienceLinter {
        void onItemClick(View view);
    }

    public void setOnDoultClickLitener(OnDoultExperienceLinter onDoultExperienceLinter) {
        this.onDoultExperienceLinter = onDoultExperienceLinter;
    }

    public interface OnDoultExperienceLinter {
        void onItemClick(View view);
    }

    public void setOnQuanBuClickLitener(OnQuanButExperienceLinter onQuanBuExperienceLinter) {
        this.onQuanBuExperienceLinter = onQuanBuExperienceLinter;
    }

    public interface OnQuanButExperienceLinter {
        void onItemClick(View view);
    }

    /**
     * The tabs are found once per header inflation: teenager pairs with OnYonggerExperienceLinter,
     * adult with OnDoultExperienceLinter and quanbu with OnQuanButExperienceLinter.
     */
    class ExperienceHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView experTennger, experAdult, quanBu;

        public ExperienceHeaderViewHolder(View itemView) {
            super(itemView);
            experTennger = itemView.findViewById(R.id.teenager);
            experAdult = itemView.findViewById(R.id.adult);
            quanBu = itemView.findViewById(R.id.quanbu);

        }
    }

    /**
     * Caches the content row's views; unlike MyLvAdapter's rows, its click listener is set in
     * onBindViewHolder on every bind.
     */
    class ExperienceViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItem;
        TextView nameItem, titleItem, priceItem, tiyanItem;

        ExperienceViewHolder(View view) {
            super(view);
            imageItem = view.findViewById(R.id.image_item);
            priceItem = view.findViewById(R.id.price_item);
            tiyanItem = view.findViewById(R.id.tiyan_item);
            titleItem = view.findViewById(R.id.title_item);
            nameItem = view.findViewById(R.id.name_item);

        }
    }

}
