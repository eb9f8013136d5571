package com.dortatia.global.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar split into one coloured part per share, left to right (the gender split:
 * female, then male).
 */
public class ScaleView extends View {

    private static final int[] COLORS = {Color.rgb(238, 104, 150), Color.rgb(50, 104, 238)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double[] scales = new double[0];

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shares of the whole, e.g. {0.6, 0.4}. */
    public void setScales(double[] scales) {
        this.scales = scales;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double total = 0;
        for (double scale : scales) {
            total += scale;
        }
        float left = 0;
        for (int i = 0; i < scales.length && total > 0; i++) {
            float right = left + (float) (scales[i] / total * getWidth());
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(left, 0, right, getHeight(), paint);
            left = right;
        }
    }
}
