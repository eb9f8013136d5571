// Stand-in for MPAndroidChart 3.0.x PieChart: the slices of its one data set round a hole, the selected
// slice moved out, values (maybe as percentages) inside or outside on a line, and the slice labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private boolean drawSliceText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are written as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // the stand-in's pie is not turned by dragging
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Whether the slices' labels are written. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    private float total() {
        float total = 0;
        IPieDataSet set = mData.getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }

    private float startAngle(int index) {
        float angle = rotationAngle;
        float total = total();
        for (int i = 0; i < index && total > 0; i++) {
            angle += 360f * mData.getDataSetByIndex(0).getEntryForIndex(i).getY() / total;
        }
        return angle;
    }

    private float sweep(int index) {
        float total = total();
        return total > 0 ? 360f * mData.getDataSetByIndex(0).getEntryForIndex(index).getY() / total : 0;
    }

    private float radius() {
        boolean outside = mData.getDataSetByIndex(0).getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        return Math.min(content.width(), content.height()) / 2 * (outside ? 0.7f : 0.95f);
    }

    private PointF at(float angle, float distance) {
        double radians = Math.toRadians(angle);
        return new PointF(content.centerX() + (float) Math.cos(radians) * distance, content.centerY() + (float) Math.sin(radians) * distance);
    }

    /** The middle of the slice's ring. */
    @Override
    protected PointF position(int dataSet, int index) {
        return at(startAngle(index) + sweep(index) / 2, radius() * (1 + (drawHole ? holeRadius / 100 : 0)) / 2);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSetByIndex(0);
        float r = radius();
        float total = total();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float middle = startAngle(i) + sweep(i) / 2;
            PointF shift = at(middle, i == selectedIndex ? dp(set.getSelectionShift()) : 0);
            RectF oval = new RectF(shift.x - r, shift.y - r, shift.x + r, shift.y + r);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, startAngle(i), sweep(i), true, paint);
            // This stub draws each gap as a stroke in the hole colour from the centre along the
            // slice's start edge, whereas MPAndroidChart cuts the gap out of the slices and leaves
            // the background showing.
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                paint.setColor(holeColor);
                PointF edge = at(startAngle(i), r);
                canvas.drawLine(content.centerX(), content.centerY(), edge.x, edge.y, paint);
            }
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(content.centerX(), content.centerY(), r * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(content.centerX(), content.centerY(), r * holeRadius / 100, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            text(canvas, centerText.toString(), content.centerX(), content.centerY(), 12, Color.BLACK, Paint.Align.CENTER);
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float middle = startAngle(i) + sweep(i) / 2;
            PointF inner = position(0, i);
            if (mData.isDrawValuesEnabled()) {
                float value = usePercentValues && total > 0 ? e.getY() / total * 100 : e.getY();
                PointF where = inner;
                if (outside) {
                    PointF start = at(middle, r * set.getValueLinePart1OffsetPercentage() / 100);
                    PointF bend = at(middle, r * (1 + set.getValueLinePart1Length()));
                    float end = bend.x + (bend.x < content.centerX() ? -1 : 1) * r * set.getValueLinePart2Length();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1));
                    paint.setColor(set.getColor(i));
                    canvas.drawLine(start.x, start.y, bend.x, bend.y, paint);
                    canvas.drawLine(bend.x, bend.y, end, bend.y, paint);
                    where = new PointF(end, bend.y - dp(2));
                }
                text(canvas, valueText(value, e, 0), where.x, where.y, mData.getValueTextSize(), mData.getValueTextColor(), Paint.Align.CENTER);
            }
            if (drawSliceText) {
                text(canvas, e.getLabel(), inner.x, inner.y + dp(12), 10, entryLabelColor, Paint.Align.CENTER);
            }
        }
    }
}
