/*
 * Callback that receives the selected position as an int.
 */
package com.galsalia.didi.presenter;

public interface OnPageSelectListener {
    void select(int position);
}
