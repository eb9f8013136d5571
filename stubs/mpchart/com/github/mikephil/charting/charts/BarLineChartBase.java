// Stand-in for MPAndroidChart 3.0.x BarLineChartBase: a chart on an x axis and a left and right y axis,
// drawn over the whole x range of its data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        // the stand-in never zooms
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        // the stand-in shows the whole x range
    }

    /** Room beside the outer entries, in x units (half a bar for bar charts). */
    protected float xSpace() {
        return 0;
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void layoutContent() {
        super.layoutContent();
        xMin = mData.bound(true, false) - xSpace();
        xMax = mData.bound(true, true) + xSpace();
        Float min = axisLeft.getAxisMinimum();
        yMin = min != null ? min : Math.min(0, mData.bound(false, false));
        yMax = Math.max(mData.bound(false, true), yMin + 1);
        yMax += (yMax - yMin) * 0.1f;
        if (shows(axisLeft)) {
            content.left += labelWidth(axisLeft) + dp(4);
        }
        if (shows(axisRight)) {
            content.right -= labelWidth(axisRight) + dp(4);
        }
        if (shows(xAxis)) {
            float height = dp(xAxis.getTextSize()) * 1.5f;
            for (float x : xLabels()) {
                paint.setTextSize(dp(xAxis.getTextSize()));
                height = Math.max(height, paint.measureText(xText(x)) * (float) Math.abs(Math.sin(Math.toRadians(xAxis.getLabelRotationAngle()))) + dp(xAxis.getTextSize()));
            }
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= height;
            } else {
                content.top += height;
            }
        }
    }

    private static boolean shows(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        return Math.max(paint.measureText(yText(axis, yMax)), paint.measureText(yText(axis, yMin)));
    }

    protected float px(float x) {
        return xMax == xMin ? content.centerX() : content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected PointF position(int dataSet, int index) {
        Entry e = mData.getDataSetByIndex(dataSet).getEntryForIndex(index);
        return new PointF(px(e.getX()), py(e.getY()));
    }

    /** A tap picks the entry nearest along x. */
    @Override
    protected float distance(PointF p, float x, float y) {
        return Math.abs(p.x - x);
    }

    /** The x values that get a label: exactly the label count when forced, else steps of the granularity. */
    private List<Float> xLabels() {
        List<Float> labels = new ArrayList<>();
        float first = mData.bound(true, false);
        float last = mData.bound(true, true);
        int count = xAxis.getLabelCount();
        if (xAxis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                labels.add(first + (last - first) * i / (count - 1));
            }
        } else {
            float granularity = Math.max(xAxis.getGranularity(), 1e-3f);
            // In this stub the step is the x span per label gap rounded up to a multiple of the
            // granularity, and the labels start at the smallest x. For example, x from 1 to 11
            // with six labels and granularity 1 gives a step of 2 and labels at 1, 3, 5, 7, 9 and
            // 11. The library instead rounds its step to a round number and starts the labels at a
            // multiple of that step.
            float step = Math.max(granularity, (float) Math.ceil((last - first) / (count - 1) / granularity) * granularity);
            for (float x = first; x <= last + 1e-3f; x += step) {
                labels.add(x);
            }
        }
        return labels;
    }

    private String xText(float x) {
        return xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : number(x);
    }

    private static String yText(YAxis axis, float y) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(y, axis) : number(y);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        paint.setStrokeWidth(dp(1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (xAxis.isEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float size = dp(xAxis.getTextSize());
            for (float x : xLabels()) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFFEEEEEE);
                    canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    float y = bottom ? content.bottom + size * 1.2f : content.top - size * 0.4f;
                    canvas.save();
                    canvas.rotate(xAxis.getLabelRotationAngle(), px(x), y);
                    text(canvas, xText(x), px(x), y, xAxis.getTextSize(), xAxis.getTextColor(),
                            xAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
                    canvas.restore();
                }
            }
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawData(canvas);
        if (mData.isDrawValuesEnabled()) {
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                for (int i = 0; i < mData.getDataSetByIndex(s).getEntryCount(); i++) {
                    Entry e = mData.getDataSetByIndex(s).getEntryForIndex(i);
                    text(canvas, valueText(e.getY(), e, s), px(e.getX()), py(e.getY()) - dp(5),
                            mData.getValueTextSize(), mData.getValueTextColor(), Paint.Align.CENTER);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float y = yMin + (yMax - yMin) * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFEEEEEE);
                canvas.drawLine(content.left, py(y), content.right, py(y), paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                text(canvas, yText(axis, y), left ? content.left - dp(4) : content.right + dp(4), py(y) + dp(axis.getTextSize()) / 3,
                        axis.getTextSize(), axis.getTextColor(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }
    }
}
