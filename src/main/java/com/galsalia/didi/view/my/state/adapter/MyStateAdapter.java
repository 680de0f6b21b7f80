/*
 * Turns each post in a list shared with the activity into a row with author, time, text, avatar,
 * an image grid chosen by picture count, and a like icon set from the post's status. The row
 * buttons share the post, pass comment taps to the InterClick callback, toggle the like locally
 * while asking the presenter to record it, and ask the presenter to delete the post. A delete
 * keeps the row's view and position in fields until getDelResult arrives. On code "200" it posts
 * the removal to the main thread, where the callback edits the shared list. Only one delete is
 * tracked at a time, so a second tap before the answer replaces the first.
 */
package com.galsalia.didi.view.my.state.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseAdapter;
import com.galsalia.didi.model.my.state.MyStateBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.my.state.MyStateLikePresenter;
import com.galsalia.didi.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStateAdapter extends BaseAdapter implements MyStateLikePresenter.GetStateLikeListener, MyStateLikePresenter.GetDelResult {

    /**
     * Built with this adapter as both its like listener and its delete listener.
     */
    private MyStateLikePresenter myStateLikePresenter;
    /**
     * Replaced in the constructor by the caller's list reference; the activity removes deleted
     * posts from that same list.
     */
    private List<MyStateBean.ResultBean.DynamicBean> dynamic = new ArrayList<>();
    private Context context;
    private InterClick mCallback;
    private ViewHolder viewHolder;
    /**
     * One flag for the whole adapter: it holds the last value set by a bind or a like tap, not the
     * state of any particular row.
     */
    private boolean isFollows;//当前是否已点赞
    /**
     * Code of the last delete answer; reset to "" before each delete request.
     */
    private String code = "";
    /**
     * Result of the last like request, as reported by the presenter.
     */
    private int reponseResult;
    /**
     * View and position of the delete awaiting an answer; delView is null when none is pending,
     * and delPosition stays -1 until the first delete.
     */
    private View delView;
    private int delPosition = -1;

    public MyStateAdapter(Context context, List<MyStateBean.ResultBean.DynamicBean> dynamic, InterClick mCallback) {
        this.myStateLikePresenter = new MyStateLikePresenter(this, this);
        this.context = context;
        this.dynamic = dynamic;
        this.mCallback = mCallback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dynamic == null ? 0 : dynamic.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_space_state, viewGroup, false);
        // The holder is also stored in `viewHolder`; onBindDataViewHolder binds through the
        // `holder` it is given.
        viewHolder = new ViewHolder(view);
        viewHolder.iv_comment = ((ImageView) view.findViewById(R.id.iv_comment));
        viewHolder.iv_image_comment = ((ImageView) view.findViewById(R.id.iv_image_comment));
        viewHolder.iv_like = ((ImageView) view.findViewById(R.id.iv_like));
        viewHolder.iv_share = ((ImageView) view.findViewById(R.id.iv_share));
        viewHolder.tv_comment_userName = ((TextView) view.findViewById(R.id.tv_comment_userName));
        viewHolder.tv_dyn_commnet_createTime = ((TextView) view.findViewById(R.id.tv_dyn_commnet_createTime));
        viewHolder.tv_dynamic_content = ((TextView) view.findViewById(R.id.tv_dynamic_content));
        viewHolder.tv_del = ((TextView) view.findViewById(R.id.tv_del));

        viewHolder.rl_images = ((RelativeLayout) view.findViewById(R.id.rl_images));
        viewHolder.ll_layout = ((LinearLayout) view.findViewById(R.id.ll_layout));
        viewHolder.ll_made = ((LinearLayout) view.findViewById(R.id.ll_made));

        viewHolder.gv_three = (GridView) view.findViewById(R.id.gv_three);
        viewHolder.gv_one = (GridView) view.findViewById(R.id.gv_one);
        viewHolder.gv_two = (GridView) view.findViewById(R.id.gv_two);
        return viewHolder;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.ll_made.setVisibility(View.VISIBLE);
        // position is the index at bind time and the click listeners below capture it. They stay
        // correct after a removal only because the activity calls notifyDataSetChanged, which
        // rebinds the rows.
        final MyStateBean.ResultBean.DynamicBean dynamicBean = dynamic.get(position);
        viewHolder.tv_dynamic_content.setText(dynamicBean.getR_content());
        viewHolder.tv_dyn_commnet_createTime.setText(dynamicBean.getR_time());
        viewHolder.tv_comment_userName.setText(dynamicBean.getNickname());
        if (dynamicBean.getHeadimgurl() != null && !dynamicBean.getHeadimgurl().equals("")) {
            GlideUtils.loadRoundBitmap(context, dynamicBean.getHeadimgurl(), viewHolder.iv_image_comment);
        } else {
            viewHolder.iv_image_comment.setImageResource(R.drawable.my_icon);
        }

        // Rows are recycled, so each branch sets all three grids and rl_images explicitly.
        // Example: 1 picture uses gv_one, 2 or 4 use gv_two, and 3 or 5 and more use gv_three; a
        // post with no pictures hides the whole block.
        if (dynamicBean.getUrl() != null && dynamicBean.getUrl().size() > 0) {
            int imageSize = dynamicBean.getUrl().size();
            switch (imageSize) {
                case 1:
                    viewHolder.gv_one.setVisibility(View.VISIBLE);
                    viewHolder.gv_three.setVisibility(View.GONE);
                    viewHolder.gv_two.setVisibility(View.GONE);
                    viewHolder.rl_images.setVisibility(View.VISIBLE);
                    // A new images adapter is made on every bind for the row's URL list.
                    LikeStateImagesAdapter myadapter = new LikeStateImagesAdapter(dynamicBean.getUrl(), context);
                    viewHolder.gv_one.setAdapter(myadapter);
                    break;
                case 2:
                case 4:
                    viewHolder.gv_two.setVisibility(View.VISIBLE);
                    viewHolder.gv_three.setVisibility(View.GONE);
                    viewHolder.gv_one.setVisibility(View.GONE);
                    viewHolder.rl_images.setVisibility(View.VISIBLE);
                    myadapter = new LikeStateImagesAdapter(dynamicBean.getUrl(), context);
                    viewHolder.gv_two.setAdapter(myadapter);
                    break;
                default:
                    viewHolder.gv_one.setVisibility(View.GONE);
                    viewHolder.gv_three.setVisibility(View.VISIBLE);
                    viewHolder.gv_two.setVisibility(View.GONE);
                    viewHolder.rl_images.setVisibility(View.VISIBLE);
                    myadapter = new LikeStateImagesAdapter(dynamicBean.getUrl(), context);
                    viewHolder.gv_three.setAdapter(myadapter);
                    break;
            }
        } else {
            viewHolder.rl_images.setVisibility(View.GONE);
        }
        // Only the exact status "1" shows the liked icon; null or any other value shows the
        // unliked one.
        if (dynamicBean.getStatus() != null && dynamicBean.getStatus().equals("1")) {
            viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_s);
            isFollows = true;
        } else {
            viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_n);
            isFollows = false;
        }
        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first picture, if there is one, becomes the share image; a post without
                // pictures shares none.
                String imageUrl = dynamicBean.getUrl() != null && dynamicBean.getUrl().size() > 0 ? dynamicBean.getUrl().get(0) : null;
                showShare(dynamicBean.getNickname() + "分享给您的动态", dynamicBean.getR_content(), imageUrl, "http://www.share.example");
            }
        });
        viewHolder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound index, which the activity uses to tag its send button.
                mCallback.commentItemClick(v, position);
            }
        });
        viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the row's own like state, kept in its status as the server does.
                isFollows = !"1".equals(dynamicBean.getStatus());
                // Example: status "1" gives isFollows false and status "0"; status null or "0"
                // gives true and "1". The icon is swapped before the request is sent, without
                // waiting for its result.
                dynamicBean.setStatus(isFollows ? "1" : "0");

                if (isFollows) {
                    viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_s);
                } else {
                    viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_n);
                }

                myStateLikePresenter.requestLike(context, dynamicBean.getId());
            }
        });
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous answer and records which row this request is for before it
                // is sent.
                code = "";
                delView = v;
                delPosition = position;
                myStateLikePresenter.del(context, dynamicBean.getId());
            }
        });
    }

    @Override
    public void getStateLikeData(int result) {
        reponseResult = result;
    }

    @Override
    public void getDelResult(String code) {
        this.code = code;
        // Takes a copy of the pending row, then clears delView so a repeated answer cannot remove
        // a second row.
        final View view = delView;
        final int pos = delPosition;
        delView = null;
        // Any code other than "200", or an answer with no pending delete, leaves the list
        // unchanged.
        if (view != null && "200".equals(code)) {
            // 删除成功后通知页面移除该条; passes the bound position, and the activity removes
            // that index from the shared list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    mCallback.commentItemLikeClick(view, pos, 0);
                }
            });
        }
    }


    /**
     * 一键分享
     */
    private void showShare(String title, String text, String url, String siteUrl) {
        // siteUrl is used for the title link, the share link and the site address; url is only the
        // image and may be null.
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(siteUrl);
        // text是分享文本
        oks.setText(text);
        // 分享网络图片
        oks.setImageUrl(url);
        // url链接
        oks.setUrl(siteUrl);
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite("示例应用");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(siteUrl);

// 启动分享GUI
        oks.show(context);
    }

    /**
     * Holds the row's views; the constructor only keeps the root, and onCreateDataViewHolder fills
     * these fields by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView iv_comment;
        ImageView iv_image_comment;
        ImageView iv_like;
        ImageView iv_share;
        TextView tv_comment_userName;
        TextView tv_dyn_commnet_createTime;
        TextView tv_dynamic_content;
        TextView tv_del;
        RelativeLayout rl_images;
        LinearLayout ll_layout;
        LinearLayout ll_made;
        GridView gv_one;
        GridView gv_two;
        GridView gv_three;
    }
}
