/*
 * A grid layout manager whose vertical scrolling can be switched off and on again at run time.
 */
package com.dortatia.global.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose vertical scrolling can be turned off.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    /**
     * True by default, so the grid scrolls like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Horizontal scrolling is not affected; when enabled, the orientation check of
        // GridLayoutManager still applies.
        return isScrollEnabled && super.canScrollVertically();
    }
}
