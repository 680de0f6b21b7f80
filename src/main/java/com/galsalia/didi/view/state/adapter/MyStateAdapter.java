/*
 * Binds a list of posts into rows of item_space_state. Each row shows the text, time, nickname, a
 * round avatar, an image grid picked by image count, and a like icon drawn from the post's status.
 * Comment and delete taps go to the InterClick callback with the row position. Like and delete
 * taps also call MyStateLikePresenter, which gets this adapter as both of its listeners, so
 * getStateLikeData and getDelResult are its callbacks. The viewHolder and isFollows fields are
 * shared by all rows and overwritten on each bind, so the click listeners work from the captured
 * dynamicBean and position instead.
 */
package com.galsalia.didi.view.state.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsalia.didi.R;
import com.galsalia.didi.model.my.state.MyStateBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.my.state.MyStateLikePresenter;
import com.galsalia.didi.util.GlideUtils;
import com.galsalia.didi.view.my.state.adapter.LikeStateImagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态适配器
 */
public class MyStateAdapter extends BaseAdapter implements MyStateLikePresenter.GetStateLikeListener, MyStateLikePresenter.GetDelResult {
    private Context context;
    private InterClick mCallback;
    /**
     * Holder of the row bound most recently; reassigned on every getView call, so no listener
     * reads it after binding.
     */
    private ViewHolder viewHolder;
    /**
     * Built at field initialisation with this adapter passed for both the like-result and
     * delete-result listener roles.
     */
    private MyStateLikePresenter myStateLikePresenter = new MyStateLikePresenter(this, this);
    /**
     * Like flag of whichever row was bound or tapped last, not of any one row, so each tap
     * recomputes it from that row's status before using it.
     */
    private boolean isFollows;
    /**
     * Last value handed to getStateLikeData by the presenter.
     */
    private int reponseResult;
    private List<MyStateBean.ResultBean.DynamicBean> dynamic = new ArrayList<>();

    /**
     * Keeps the caller's list reference itself, so changes the caller makes to that list appear
     * after notifyDataSetChanged.
     */
    public MyStateAdapter(Context context, List<MyStateBean.ResultBean.DynamicBean> dynamic, InterClick mCallback) {
        this.context = context;
        this.dynamic = dynamic;
        this.mCallback = mCallback;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in that case.
        return dynamic == null ? 0 : dynamic.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // Inflate and look up children only for a fresh row; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_space_state, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
            viewHolder.iv_image_comment = (ImageView) view.findViewById(R.id.iv_image_comment);
            viewHolder.iv_like = (ImageView) view.findViewById(R.id.iv_like);
            viewHolder.iv_share = (ImageView) view.findViewById(R.id.iv_share);
            viewHolder.tv_comment_userName = (TextView) view.findViewById(R.id.tv_comment_userName);
            viewHolder.tv_dyn_commnet_createTime = (TextView) view.findViewById(R.id.tv_dyn_commnet_createTime);
            viewHolder.tv_dynamic_content = (TextView) view.findViewById(R.id.tv_dynamic_content);
            viewHolder.tv_del = (TextView) view.findViewById(R.id.tv_del);
            viewHolder.rl_images = (RelativeLayout) view.findViewById(R.id.rl_images);
            viewHolder.ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            viewHolder.ll_made = (LinearLayout) view.findViewById(R.id.ll_made);
            viewHolder.gv_three = (GridView) view.findViewById(R.id.gv_three);
            viewHolder.gv_one = (GridView) view.findViewById(R.id.gv_one);
            viewHolder.gv_two = (GridView) view.findViewById(R.id.gv_two);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reset on every bind because a recycled row may carry an earlier row's state; tv_del ends
        // up hidden for every row even though its click listener is still set further down.
        viewHolder.ll_made.setVisibility(View.VISIBLE);
        viewHolder.tv_del.setVisibility(View.GONE);

       final MyStateBean.ResultBean.DynamicBean dynamicBean = dynamic.get(position);
        viewHolder.tv_dynamic_content.setText(dynamicBean.getR_content());
        viewHolder.tv_dyn_commnet_createTime.setText(dynamicBean.getR_time());
        viewHolder.tv_comment_userName.setText(dynamicBean.getNickname());
        // A null or empty avatar URL falls back to my_icon, which also replaces any avatar left
        // over from a recycled row.
        if (dynamicBean.getHeadimgurl() != null && !dynamicBean.getHeadimgurl().equals("")) {
            GlideUtils.loadRoundBitmap(context, dynamicBean.getHeadimgurl(), viewHolder.iv_image_comment);
        } else {
            viewHolder.iv_image_comment.setImageResource(R.drawable.my_icon);
        }

        // Grid choice by image count: 1 goes to gv_one, 2 or 4 to gv_two, and any other count to
        // gv_three. For example, 4 images use gv_two and 5 use gv_three. The other two grids are
        // set GONE each time so a recycled row never shows two grids, and every bind builds a new
        // LikeStateImagesAdapter.
        if (dynamicBean.getUrl() != null && dynamicBean.getUrl().size() > 0) {
            int imageSize = dynamicBean.getUrl().size();
            if (imageSize == 1) {
                viewHolder.gv_one.setVisibility(View.VISIBLE);
                viewHolder.gv_three.setVisibility(View.GONE);
                viewHolder.gv_two.setVisibility(View.GONE);
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                LikeStateImagesAdapter myAdapter = new LikeStateImagesAdapter(dynamicBean.getUrl(), context);
                viewHolder.gv_one.setAdapter(myAdapter);

            } else if (imageSize == 2 || imageSize == 4) {
                viewHolder.gv_two.setVisibility(View.VISIBLE);
                viewHolder.gv_three.setVisibility(View.GONE);
                viewHolder.gv_one.setVisibility(View.GONE);
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                LikeStateImagesAdapter myAdapter = new LikeStateImagesAdapter(dynamicBean.getUrl(), context);
                viewHolder.gv_two.setAdapter(myAdapter);


            } else {
                viewHolder.gv_one.setVisibility(View.GONE);
                viewHolder.gv_three.setVisibility(View.VISIBLE);
                viewHolder.gv_two.setVisibility(View.GONE);
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                LikeStateImagesAdapter myAdapter = new LikeStateImagesAdapter(dynamicBean.getUrl(), context);
                viewHolder.gv_three.setAdapter(myAdapter);
            }
        } else {
            // Only the container is hidden here; the three grids keep whatever visibility an
            // earlier bind gave them.
            viewHolder.rl_images.setVisibility(View.GONE);
        }

        // Only the exact status "1" counts as liked; null or any other value shows the unliked
        // icon.
        if (dynamicBean.getStatus() != null && dynamicBean.getStatus().equals("1")) {
            viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_s);
            isFollows = true;
        } else {
            viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_n);
            isFollows = false;
        }

        /**
         * 朋友圈分享
         */
        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first image URL is shared, or null when the post has no images.
                String imageUrl = dynamicBean.getUrl() != null && !dynamicBean.getUrl().isEmpty() ? dynamicBean.getUrl().get(0) : null;
                // The title is the nickname plus a fixed suffix, and the same fixed site URL
                // serves as title link, link and site address.
                showShare(dynamicBean.getNickname() + "分享给您的动态", dynamicBean.getR_content(), imageUrl, "http://www.share-demo.example");
            }
        });
        viewHolder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.commentItemClick(v, position);
            }
        });
        viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the row's own like state, kept in its status as the server does.
                isFollows = !"1".equals(dynamicBean.getStatus());
                // Writing the new status back makes a later rebind after scrolling show the same
                // icon. For example, status null gives isFollows true and stores "1", and a second
                // tap gives false and stores "0".
                dynamicBean.setStatus(isFollows ? "1" : "0");

                // v 就是本行的点赞图标
                if (isFollows) {
                    ((ImageView) v).setImageResource(R.drawable.state_detital_like_s);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.state_detital_like_n);
                }

                // The request goes out after the icon has already changed; its result only reaches
                // getStateLikeData, and nothing here resets the icon.
                myStateLikePresenter.requestLike(context, dynamicBean.getId());


            }
        });

        //删除自己发布的动态
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete request and the callback with response 0 both run in the same tap,
                // without waiting for getDelResult.
                myStateLikePresenter.del(context, dynamicBean.getId());
                mCallback.commentItemLikeClick(v, position, 0);

            }
        });
        return view;
    }

    @Override
    public void getStateLikeData(int result) {
        reponseResult = result;

    }


    @Override
    public void getDelResult(String code) {

    }


    /**
     * Child views of one inflated row, found once at inflation and kept with the row through its
     * tag.
     */
    class ViewHolder {
        ImageView iv_image_comment;
        TextView tv_del;
        TextView tv_dyn_commnet_createTime;
        TextView tv_comment_userName;
        TextView tv_dynamic_content;
        private ImageView iv_like;
        private ImageView iv_share;
        private ImageView iv_comment;
        private RelativeLayout rl_images;
        private LinearLayout ll_layout, ll_made;
        private GridView gv_three, gv_one, gv_two;

    }


    /**
     * Assembles a one-key share: title and text come from the post, the image is the optional
     * first URL, and siteUrl fills the title link, link and site address. The comment is left
     * empty, and show opens the share UI with the adapter's context.
     */
    private void showShare(String title, String content, String url, String siteUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 标题链接
        oks.setTitleUrl(siteUrl);
        // 分享文本
        oks.setText(content);
        // 网络图片的url地址
        oks.setImageUrl(url);
        // 网络链接
        oks.setUrl(siteUrl);
        // 评论
        oks.setComment("");
        // 分享此内容的网站名称
        oks.setSite("示例应用");
        // 分享此内容的网站地址
        oks.setSiteUrl(siteUrl);

        // 启动分享GUI
        oks.show(context);
    }
}
