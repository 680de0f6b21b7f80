/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker): the app only names the crop frame's shape,
 * CropImageView.Style, when setting up the picker.
 */
package com.lzy.imagepicker.view;

public final class CropImageView {

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
