package com.galsalia.didi.custom;

import android.content.Context;

/**
 * Rounded-corner Glide transformation for the home category logos; the drawing is the one of
 * util.GlideRoundTransform.
 */
public class GlideRoundTransform extends com.galsalia.didi.util.GlideRoundTransform {

    public GlideRoundTransform(Context context) {
        super(context);
    }
}
