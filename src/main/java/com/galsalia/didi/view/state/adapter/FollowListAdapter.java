/*
 * Fills a list of users with an avatar, a nickname and a follow icon, and lets a logged-in user
 * tap the icon to follow that user. getView binds each row from the shared list of MydtBean items,
 * and a tap records the row's position before asking FollowListPresenter to follow that user's id.
 * The presenter answers through getFollowUser, which writes the new state into that same list item
 * and redraws. Users who are not logged in are sent to LoginActivity instead. The list is kept by
 * reference, so follow states written here are visible to whoever passed it in.
 */
package com.galsalia.didi.view.state.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.state.bean.FollowListBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.state.FollowListPresenter;
import com.galsalia.didi.util.GlideRoundTransform;
import com.galsalia.didi.view.login.LoginActivity;

import java.util.List;

public class FollowListAdapter extends BaseAdapter implements FollowListPresenter.FollowUserListener {
    private List<FollowListBean.ResultBean.MydtBean> result;
    private InterClick interClick;
    private Context context;
    /**
     * The presenter reports back to this adapter through getFollowUser, which stores the code in
     * isFollow and sets the row's follow state from it.
     */
    private FollowListPresenter followListPresenter = new FollowListPresenter(this);
    private int isFollow;
    /**
     * Position of the row whose follow request was sent last.
     */
    private int currPosition;
    private boolean isLogin;
    private boolean isFollows;

    /**
     * Keeps the given list itself, not a copy; a null list shows zero rows through getCount.
     */
    public FollowListAdapter(Context context, List<FollowListBean.ResultBean.MydtBean> result, InterClick interClick) {
        this.result = result;
        this.interClick = interClick;
        this.context = context;
    }

    /**
     * Sets the row that the next getFollowUser answer is applied to; a tap in getView overwrites
     * it too.
     */
    public void setCurrItem(int pos) {
        currPosition = pos;
    }

    @Override
    public int getCount() {
        return result == null ? 0 : result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is read straight from result by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and looks up the three views only when no recycled view is offered; otherwise
        // the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_follow_like, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_add_foolow = convertView.findViewById(R.id.iv_add_foolow);
            viewHolder.iv_follow_head = convertView.findViewById(R.id.iv_follow_head);
            viewHolder.tv_follow_name = convertView.findViewById(R.id.tv_follow_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置加载图片圆角
        final FollowListBean.ResultBean.MydtBean mydtBean = result.get(position);
        Glide.with(context).load(mydtBean.getHeadimgurl()).transform(new GlideRoundTransform(context, 3)).into(viewHolder.iv_follow_head);
        viewHolder.tv_follow_name.setText(mydtBean.getNickname());
        // A recycled view shows this row's own follow state.
        viewHolder.iv_add_foolow.setImageResource(mydtBean.isFollows() ? R.drawable.state_follow_icon : R.drawable.state_follow_icon_s);

        viewHolder.iv_add_foolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the login flag on every tap, so a login done after the row was drawn takes
                // effect without rebinding; a missing key counts as logged out.
                isLogin = SharedPreferencesUtil.getInstance(context).getBoolean("isLogin", false);
                //判断是否登录，未登录不给点关注
                if (isLogin) {
                    // getFollowUser sets this row's icon from the answer to this request.
                    currPosition = position;
                    followListPresenter.follow(context, mydtBean.getId());
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_add_foolow;
        ImageView iv_follow_head;
        TextView tv_follow_name;
    }

    /**
     * -1 (failed) leaves the row as it was; any other result is the tapped row's follow state, 0
     * not followed.
     */
    @Override
    public void getFollowUser(int code) {
        this.isFollow = code;
        if (isFollow != -1) {
            isFollows = isFollow != 0;
            // Writes into the list item rather than the view, so the next getView after
            // notifyDataSetChanged draws the new icon; currPosition must still be a valid index
            // into the list, or get throws.
            result.get(currPosition).setFollows(isFollows);
            notifyDataSetChanged();
        }
    }
}
