/*
 * Shows a feed of posts from followed users, each with an avatar, nickname, trimmed time, text, a
 * like icon, a share button and zero or more pictures. getView picks one of three picture grids by
 * how many URLs a post has and sets the height of the picture area to match. It then gives that
 * grid a new LikeStateImagesAdapter over the post's URL list, which loads one picture per cell.
 * The share button opens a OnekeyShare panel built by showShare.
 */
package com.galsalia.didi.view.state.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsalia.didi.R;
import com.galsalia.didi.model.state.bean.FollowListBean;
import com.galsalia.didi.presenter.InterClick;
import com.galsalia.didi.presenter.dynamic.MyFollowStatePresenter;
import com.galsalia.didi.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowStateAdapter extends BaseAdapter implements MyFollowStatePresenter.GetFollowLike {
    private Context context;
    private List<FollowListBean.ResultBean.GzBean> gz;

    /**
     * Keeps the given list by reference; a null list shows no rows.
     */
    public FollowStateAdapter(List<FollowListBean.ResultBean.GzBean> gz, Context context, InterClick mCallback) {
        this.gz = gz;
        this.context = context;
    }

    @Override
    public int getCount() {
        return gz == null ? 0 : gz.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Finds all eleven child views once per inflated row and caches them in the tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_space_state, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_image_comment = convertView.findViewById(R.id.iv_image_comment);
            viewHolder.iv_like = convertView.findViewById(R.id.iv_like);
            viewHolder.iv_comment = convertView.findViewById(R.id.iv_comment);
            viewHolder.iv_share = convertView.findViewById(R.id.iv_share);
            viewHolder.tv_comment_userName = convertView.findViewById(R.id.tv_comment_userName);
            viewHolder.tv_dyn_commnet_createTime = convertView.findViewById(R.id.tv_dyn_commnet_createTime);
            viewHolder.tv_dynamic_content = convertView.findViewById(R.id.tv_dynamic_content);
            viewHolder.gv_one = convertView.findViewById(R.id.gv_one);
            viewHolder.gv_three = convertView.findViewById(R.id.gv_three);
            viewHolder.gv_two = convertView.findViewById(R.id.gv_two);
            viewHolder.rl_images = convertView.findViewById(R.id.rl_images);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FollowListBean.ResultBean.GzBean gzBean = gz.get(position);
        viewHolder.tv_comment_userName.setText(gzBean.getNickname());
        // Shows characters 5 through 15 of the time string, so r_time must be at least 16
        // characters long or substring throws StringIndexOutOfBoundsException.
        viewHolder.tv_dyn_commnet_createTime.setText(gzBean.getR_time().substring(5, 16));
        viewHolder.tv_dynamic_content.setText(gzBean.getR_content());
        // Any love value other than "0" shows the filled like icon; getLove must not return null,
        // since equals is called on it.
        if (gzBean.getLove().equals("0")) {
            viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_n);
        } else {
            viewHolder.iv_like.setImageResource(R.drawable.state_detital_like_s);
        }

        // Null or empty avatar URLs fall back to the bundled my_icon drawable instead of being
        // handed to GlideUtils.
        if ((gzBean.getHeadimgurl() != null) && (!gzBean.getHeadimgurl().equals(""))) {
            GlideUtils.loadRoundBitmap(context, gzBean.getHeadimgurl(), viewHolder.iv_image_comment);

        } else {
            viewHolder.iv_image_comment.setImageResource(R.drawable.my_icon);
        }
        // A null URL list hides the whole picture area; a non-null list always shows it, even when
        // empty.
        if (gzBean.getUrl() != null) {
            int imgSize = gzBean.getUrl().size();
            // One picture goes in gv_one, with the picture area set to 500 pixels tall.
            if (imgSize == 1) {
                ViewGroup.LayoutParams params = viewHolder.rl_images.getLayoutParams();
                params.height = 500;
                viewHolder.rl_images.setLayoutParams(params);
                viewHolder.gv_one.setVisibility(View.VISIBLE);
                viewHolder.gv_three.setVisibility(View.GONE);
                viewHolder.gv_two.setVisibility(View.GONE);
                viewHolder.rl_images.setVisibility(View.VISIBLE);
                LikeStateImagesAdapter myAdapter = new LikeStateImagesAdapter(gzBean.getUrl(), context);
                viewHolder.gv_one.setAdapter(myAdapter);
            } else {
                // Two or four pictures share gv_two: the area is 400 pixels tall for two and 700
                // for four.
                if (imgSize == 2 || imgSize == 4) {
                    if (imgSize == 2) {
                        ViewGroup.LayoutParams params = viewHolder.rl_images.getLayoutParams();
                        params.height = 400;
                        viewHolder.rl_images.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = viewHolder.rl_images.getLayoutParams();
                        params.height = 700;
                        viewHolder.rl_images.setLayoutParams(params);
                    }
                    viewHolder.gv_two.setVisibility(View.VISIBLE);
                    viewHolder.gv_three.setVisibility(View.GONE);
                    viewHolder.gv_one.setVisibility(View.GONE);
                    viewHolder.rl_images.setVisibility(View.VISIBLE);
                    LikeStateImagesAdapter myAdapter = new LikeStateImagesAdapter(gzBean.getUrl(), context);
                    viewHolder.gv_two.setAdapter(myAdapter);
                } else {
                    // Every other count uses gv_three, with the height stepping by count: 3 gives
                    // 400, 5 or 6 give 700, and 7 or more give 950; an empty list also falls
                    // through to 950.
                    if (imgSize == 3) {
                        ViewGroup.LayoutParams params = viewHolder.rl_images.getLayoutParams();
                        params.height = 400;
                        viewHolder.rl_images.setLayoutParams(params);
                    } else if (imgSize > 3 && imgSize < 7) {
                        ViewGroup.LayoutParams params = viewHolder.rl_images.getLayoutParams();
                        params.height = 700;
                        viewHolder.rl_images.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = viewHolder.rl_images.getLayoutParams();
                        params.height = 950;
                        viewHolder.rl_images.setLayoutParams(params);
                    }
                    // Each branch sets the visibility of all three grids, because a recycled row
                    // may still show the grid chosen for an earlier post.
                    viewHolder.gv_one.setVisibility(View.GONE);
                    viewHolder.gv_three.setVisibility(View.VISIBLE);
                    viewHolder.gv_two.setVisibility(View.GONE);
                    viewHolder.rl_images.setVisibility(View.VISIBLE);
                    // A fresh inner adapter is made on every bind, over the post's own URL list
                    // rather than a copy.
                    LikeStateImagesAdapter myAdapter = new LikeStateImagesAdapter(gzBean.getUrl(), context);
                    viewHolder.gv_three.setAdapter(myAdapter);
                }
            }
        } else {
            viewHolder.rl_images.setVisibility(View.GONE);
        }


        // The listener is replaced on each bind; it does not use the position, so every row opens
        // the same share content.
        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        return convertView;
    }

    class ViewHolder {
        GridView gv_one;
        GridView gv_three;
        RelativeLayout rl_images;
        GridView gv_two;
        ImageView iv_comment;
        ImageView iv_image_comment;
        ImageView iv_like;
        ImageView iv_share;
        TextView tv_comment_userName;
        TextView tv_dyn_commnet_createTime;
        TextView tv_dynamic_content;

    }

    /**
     * Feeds one post's picture URLs into a grid, one cell per URL, loading each image with
     * GlideUtils. As a non-static inner class, each instance holds a reference to the outer
     * adapter.
     */
    class LikeStateImagesAdapter extends BaseAdapter {
        private Context context;
        List<String> list = new ArrayList<>();

        public LikeStateImagesAdapter(List<String> url, Context context) {
            this.list = url;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The outer getView only builds this adapter for non-null URL lists, so list.size()
            // here has a list to count.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                if (list.size() == 1) {
                    convertView = View.inflate(context, R.layout.item_statedetital_image, null);

                } else {
                    convertView = View.inflate(context, R.layout.item_statedetital_image, null);

                }
                viewHolder = new ViewHolder();
                viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Loads on every call, including for recycled cells, so a reused view is pointed at
            // this position's URL.
            GlideUtils.loadImageView(context, list.get(position), viewHolder.iv_image);
            return convertView;
        }

        class ViewHolder {
            ImageView iv_image;
        }
    }

    @Override
    public void getFollowLikeData(int code) {

    }

    /**
     * Builds a OnekeyShare panel with fixed title, text, link and site fields and shows it over
     * context; nothing from the tapped post is passed in.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("标题");
        // titleUrl跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // url链接
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }
}
