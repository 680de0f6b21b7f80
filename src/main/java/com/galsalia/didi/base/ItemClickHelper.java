/*
 * Holds only the callback type that BaseAdapter calls with the tapped row view and its adapter
 * position.
 */
package com.galsalia.didi.base;

import android.view.View;

/**
 * 列表项点击回调
 */
public class ItemClickHelper {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
