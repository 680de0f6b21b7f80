package com.galsalia.didi.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    /**
     * 圆形图片（头像）
     */
    public static void loadRoundBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new GlideTransform(context)).into(imageView);
    }

    /**
     * 普通加载
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载并缓存原图与结果图
     */
    public static void loadImageViewCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
