/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker): one picked image, passed between screens
 * in intents (Serializable). path is the image file's path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** The image file's absolute path. */
    public String path;
}
