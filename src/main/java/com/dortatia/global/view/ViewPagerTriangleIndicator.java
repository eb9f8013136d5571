/*
 * Draws a triangle pointing up under the middle of the current page's tab, with tabs of equal
 * width across the view. setViewPager stores the pager, starts at its current page and listens to
 * scroll events. Each scroll event updates a fractional page position and redraws.
 */
package com.dortatia.global.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dortatia.global.R;

/**
 * A strip under the tabs with a small triangle under the middle of the current page's tab; it
 * follows the pager while it scrolls.
 */
public class ViewPagerTriangleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Page index plus scroll fraction, e.g. 1.5 when halfway from page 1 to page 2.
     */
    private float position;

    public ViewPagerTriangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
                position = page + offset;
                invalidate();
            }
        });
        position = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a pager or pages there is no tab width to place the triangle.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        float tab = (float) getWidth() / viewPager.getAdapter().getCount();
        // E.g. width 300 with 3 pages gives tabs of 100, so position 1.5 puts the tip at 200.
        float middle = tab * (position + 0.5f);
        // Half the base equals the view's height, so the base is twice as wide as the triangle is
        // tall.
        float half = getHeight();
        Path triangle = new Path();
        triangle.moveTo(middle - half, getHeight());
        triangle.lineTo(middle, 0);
        triangle.lineTo(middle + half, getHeight());
        triangle.close();
        canvas.drawPath(triangle, paint);
    }
}
