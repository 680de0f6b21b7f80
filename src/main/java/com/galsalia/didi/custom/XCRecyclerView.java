/*
 * setAdapter wraps the given adapter in WrapAdapter, which appends mFooterViews after its items.
 * Footer positions map to view types counting down from -2000, and onCreateViewHolder turns such a
 * type back into a footer index. Any change reported by the inner adapter, and each added footer,
 * refreshes the whole list.
 */
package com.galsalia.didi.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that can show footer views after the items of its adapter. The adapter given to
 * setAdapter is wrapped, so footers may be added before or after it is set. A view that is already
 * a footer is not added twice.
 */
public class XCRecyclerView extends RecyclerView {
    /**
     * The inner adapter must not use view types from -2000 down to -2000 minus (footer count − 1),
     * or those types would be built as footers.
     */
    private static final int TYPE_FOOTER_BASE = -2000;
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public XCRecyclerView(Context context) {
        super(context);
    }

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        // Before an adapter is set the footer is only stored; the wrapper reads the shared list
        // each time it counts, types and creates items.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // In a grid a footer takes the whole row.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // mWrapAdapter is read at lookup time, so an adapter set after the layout
                    // manager still works. This replaces any span lookup the grid already had.
                    return mWrapAdapter != null && mWrapAdapter.isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Every inner change, even a single insert, becomes a full refresh, so no
                    // range has to be shifted past the footers, but item animations are lost.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isFooter(int position) {
            return position >= mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) {
                // Footer k gets type -2000 - k: with 5 items and 2 footers, position 5 is -2000
                // (footer 0) and position 6 is -2001 (footer 1).
                return TYPE_FOOTER_BASE - (position - mAdapter.getItemCount());
            }
            return mAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= TYPE_FOOTER_BASE && TYPE_FOOTER_BASE - viewType < mFooterViews.size()) {
                View footer = mFooterViews.get(TYPE_FOOTER_BASE - viewType);
                // A view can have only one parent, so a footer still attached from an earlier
                // holder is detached before the RecyclerView adds it again.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new ViewHolder(footer) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Footers are fixed views with nothing to bind; other positions map one to one onto
            // the inner adapter.
            if (!isFooter(position)) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + mFooterViews.size();
        }
    }
}
