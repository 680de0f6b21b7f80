/*
 * Declares a Glide transformation type whose behaviour comes entirely from its GlideTransform
 * parent; it only forwards the Context.
 */
package com.galsalia.didi.util.netutils;

import android.content.Context;

import com.galsalia.didi.util.GlideTransform;

/**
 * Glide 圆形图片变换
 */
public class GlideCircleTransform extends GlideTransform {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
