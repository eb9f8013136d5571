/*
 * Draws the header of the section at the top of the list over the rows, using the list's own
 * adapter. On each frame onDrawOver walks back from the first visible row to the nearest row of
 * the header view type. It binds that row's data into one cached holder, lays it out at the list's
 * inner width and draws it at the top padding. Builder is the only way to create it, and it fixes
 * the header view type.
 */
package com.dortatia.global.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the current section's header row pinned at the top of a RecyclerView.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The adapter view type that marks a section's header row; rows of any other type are never
     * pinned.
     */
    private final int headerType;
    /**
     * Created once, on the first frame that finds a header, then rebound on every frame, so
     * scrolling does not inflate new views.
     */
    private RecyclerView.ViewHolder headerHolder;

    private PinnedHeaderItemDecoration(int headerType) {
        this.headerType = headerType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter or no laid-out children there is no first row to start the search from.
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // A child that is being removed can report NO_POSITION (-1); the loop below then does not
        // run and the method returns.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = firstPosition;
        // Walks back to the header of the first visible row's section, e.g. rows 0 (header), 1, 2
        // with row 2 on top give headerPosition 0.
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != headerType) {
            headerPosition--;
        }
        // Rows above the first header belong to no section, so nothing is pinned.
        if (headerPosition < 0) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = adapter.onCreateViewHolder(parent, headerType);
        }
        adapter.onBindViewHolder(headerHolder, headerPosition);
        View header = headerHolder.itemView;
        // The header is measured at exactly the list's inner width; its height is the fixed layout
        // height if one is set, otherwise whatever its content needs.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The save and translate are undone afterwards, so the shift by the padding does not move
        // later drawing on the same canvas.
        int save = c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        header.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Builds a decoration pinning rows of the given view type.
     */
    public static class Builder {

        private final int headerType;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(headerType);
        }
    }
}
