/*
 * Makes rows of the pinned header type take a whole line in grid layouts. For a GridLayoutManager
 * it wraps the current span lookup once the list is attached. For staggered grids it marks each
 * header holder full-span as it is attached to the window.
 */
package com.dortatia.global.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Makes pinned header rows span the full width in grid and staggered grid layouts.
 */
public class FullSpanUtil {

    public static void onAttachedToRecyclerView(RecyclerView recyclerView,
                                                final RecyclerView.Adapter adapter,
                                                final int pinnedHeaderType) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup already set is kept, so other rows keep the spans they had before the
            // wrap.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == pinnedHeaderType) {
                        // A header takes every column, e.g. 3 spans in a three-column grid, so it
                        // sits alone on its row.
                        return gridLayoutManager.getSpanCount();
                    }
                    // Without a previous lookup, every other row takes one column.
                    return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder,
                                              RecyclerView.Adapter adapter,
                                              int pinnedHeaderType) {
        // Only header rows are changed; other holders keep their span.
        if (holder.getItemViewType() != pinnedHeaderType) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only a staggered grid's layout params have a full-span flag; with other layout managers
        // nothing is set.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
