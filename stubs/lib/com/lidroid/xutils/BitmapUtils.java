/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): loads an image from a URL into an ImageView,
 * done with Glide 3.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    private final Context mContext;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    public void display(ImageView container, String uri) {
        Glide.with(mContext).load(uri).into(container);
    }
}
