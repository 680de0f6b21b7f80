package com.galsalia.didi.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动布局里的列表用的 LinearLayoutManager（随内容测量高度）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
        // With auto-measure on, the RecyclerView sizes itself to its items, which lets it wrap its
        // content height.
        setAutoMeasureEnabled(true);
    }
}
