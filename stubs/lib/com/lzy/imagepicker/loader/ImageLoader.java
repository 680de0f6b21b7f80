/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker): the app's way of loading an image file
 * into an ImageView (the app gives a Glide-based one to ImagePicker.setImageLoader).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** Loads the image at path into imageView; width/height are a size hint (0 when none). */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
