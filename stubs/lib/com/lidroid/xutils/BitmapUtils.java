/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): loads an image from a URL into an ImageView,
 * done with Glide 3. The view's tag stays the caller's: Glide's request is kept in the target.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class BitmapUtils {

    private final Context mContext;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    public void display(ImageView container, String uri) {
        Glide.with(mContext).load(uri).into(new GlideDrawableImageViewTarget(container) {
            private Request request;

            @Override
            public void setRequest(Request request) {
                this.request = request;
            }

            @Override
            public Request getRequest() {
                return request;
            }
        });
    }
}
