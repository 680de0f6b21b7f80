/*
 * Loads a URL into an ImageView with Glide, either plain, cropped to a circle, or center-cropped
 * with rounded corners; the three round-corner methods run exactly the same chain. Glide.with ties
 * each request to the lifecycle of the given Context.
 */
package com.galsalia.didi.utils.photomanager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.galsalia.didi.util.GlideRoundTransform;
import com.galsalia.didi.util.netutils.GlideCircleTransform;

/**
 * Glide 图片加载：普通、圆形、圆角
 */
public class GlideImgManager {

    /**
     * 圆形图片
     *
     * @param erroImg  加载失败时的图
     * @param emptyImg 加载中的占位图
     */
    public static void loadCircleImage2(Context context, String url, int erroImg, int emptyImg, ImageView iv) {
        // emptyImg shows while loading and erroImg replaces it if the load fails; no disk cache
        // strategy is set here, so Glide's default applies.
        Glide.with(context).load(url).placeholder(emptyImg).error(erroImg)
                .transform(new GlideCircleTransform(context)).into(iv);
    }

    /**
     * 圆角图片
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView iv) {
        // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the already
        // cropped bitmap; ALL keeps both the source and the transformed result on disk.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideRoundTransform(context)).into(iv);
    }

    /**
     * 圆角图片（首页分类）
     */
    public static void loadRoundCornerImage1(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideRoundTransform(context)).into(iv);
    }

    /**
     * 圆角图片（我的课程）
     */
    public static void loadRoundCornerImagecourse(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideRoundTransform(context)).into(iv);
    }

    /**
     * 普通图片
     */
    public static void loadImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }
}
