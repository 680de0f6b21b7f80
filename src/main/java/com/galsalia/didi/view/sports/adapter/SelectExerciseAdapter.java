/*
 * Shows exercise offers as rows with a title, usage count, intro text and a price whose leading
 * currency sign is drawn smaller, and opens a detail screen from each row's more button. Rows are
 * read from the list given to the constructor. The activity passed in is used only to set the
 * transition animation right after the detail screen is started.
 */
package com.galsalia.didi.view.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.play.SelectExerciseBean;
import com.galsalia.didi.util.DensityUtil;
import com.galsalia.didi.view.sports.activity.MoreCommentActivity;
import com.galsalia.didi.view.sports.activity.SelectExerciseActivity;

import java.util.List;

public class SelectExerciseAdapter extends BaseAdapter<List<SelectExerciseBean.ResultBean>,SelectExerciseAdapter.ViewHolder> {
    private Context context;
    private List<SelectExerciseBean.ResultBean> resultBeen;
    private SelectExerciseActivity selectExerciseActivity;

    public SelectExerciseAdapter(Context context, List<SelectExerciseBean.ResultBean> resultBeen, SelectExerciseActivity selectExerciseActivity) {
        this.resultBeen = resultBeen;
        this.context = context;
        this.selectExerciseActivity = selectExerciseActivity;
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with no parent; the holder finds its own child views in its constructor.
        ViewHolder viewHolder = new ViewHolder(View.inflate(context, R.layout.item_exercose_service, null));
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title.setText(resultBeen.get(position).getName());
        // The count is shown with the 次 suffix, e.g. 5 becomes "5次".
        holder.tv_count.setText(resultBeen.get(position).getNumber() + "次");
        holder.tv_content.setText(resultBeen.get(position).getIntro());
        // The span range 0 to 1 covers only the "¥" sign, so a price of 99 shows as "¥99" with
        // just the sign at 10.4sp converted to pixels and the digits at the view's own text size.
        SpannableString spannableString = new SpannableString("¥" + resultBeen.get(position).getM_price());
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 10.4f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_price.setText(spannableString);
        // The listener captures the bound position and reads the intro and name from the list when
        // tapped, not when bound.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the intro as "comment" and the name as "title" to the detail screen.
                Intent intent = new Intent(context, MoreCommentActivity.class);
                intent.putExtra("comment", resultBeen.get(position).getIntro());
                intent.putExtra("title", resultBeen.get(position).getName());
                context.startActivity(intent);
                // overridePendingTransition takes effect for the transition only when called right
                // after startActivity, so this order is needed.
                selectExerciseActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return resultBeen == null ? 0 : resultBeen.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_content;
        private TextView tv_price;
        private TextView tv_more;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }
}
