// Stand-in for MPAndroidChart 3.0.x Chart: keeps the data, description, legend, marker and selection
// listener, draws plainly, and a tap selects the entry drawn nearest to it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data is drawn: the view less its padding, extra offsets, legend and axis labels. */
    protected final RectF content = new RectF();
    private final float[] extraOffsets = new float[4];
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerTap = true;
    /** The selected entry: its data set and its index there, -1 when none. */
    protected int selectedSet = -1;
    protected int selectedIndex = -1;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(T data) {
        mData = data;
        select(-1, -1, false);
    }

    public T getData() {
        return mData;
    }

    /** Drops the data; the chart draws nothing until it gets data again. */
    public void clear() {
        setData(null);
        invalidate();
    }

    /** A marker that is a view becomes this chart's child, shown while an entry is selected. */
    public void setMarker(IMarker marker) {
        if (this.marker instanceof View) {
            removeView((View) this.marker);
        }
        this.marker = marker;
        if (marker instanceof View) {
            ((View) marker).setVisibility(GONE);
            addView((View) marker);
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Room kept free around the data, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
        // nothing is flung here, so there is nothing to slow down
    }

    /** The stand-in draws the end state at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Selects the entry at the first highlight's x in its data set, or none when null or empty. */
    public void highlightValues(Highlight[] highs) {
        int set = highs == null || highs.length == 0 || mData == null ? -1 : highs[0].getDataSetIndex();
        int index = -1;
        for (int i = 0; set >= 0 && i < mData.getDataSetByIndex(set).getEntryCount(); i++) {
            if (mData.getDataSetByIndex(set).getEntryForIndex(i).getX() == highs[0].getX()) {
                index = i;
            }
        }
        select(index < 0 ? -1 : set, index, false);
    }

    /** A negative data set index clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValues(dataSetIndex < 0 ? null : new Highlight[] {new Highlight(x, dataSetIndex)});
    }

    private void select(int set, int index, boolean tapped) {
        selectedSet = set;
        selectedIndex = index;
        Entry e = index < 0 ? null : mData.getDataSetByIndex(set).getEntryForIndex(index);
        Highlight h = e == null ? null : new Highlight(e.getX(), set);
        if (tapped && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
        if (marker != null && e != null) {
            marker.refreshContent(e, h);
        }
        if (marker instanceof View) {
            ((View) marker).setVisibility(e == null ? GONE : VISIBLE);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap && mData != null && mData.isHighlightEnabled()) {
            layoutContent();
            int bestSet = -1;
            int bestIndex = -1;
            float best = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                for (int i = 0; i < mData.getDataSetByIndex(s).getEntryCount(); i++) {
                    float d = distance(position(s, i), event.getX(), event.getY());
                    if (d < best) {
                        best = d;
                        bestSet = s;
                        bestIndex = i;
                    }
                }
            }
            select(bestSet, bestIndex, true);
            performClick();
        }
        return true;
    }

    /** How far a tap is from an entry drawn at p. */
    protected float distance(PointF p, float x, float y) {
        return (float) Math.hypot(p.x - x, p.y - y);
    }

    /** Where the entry is drawn, once content is laid out. */
    protected abstract PointF position(int dataSet, int index);

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (marker instanceof View) {
            int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            ((View) marker).measure(any, any);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (marker instanceof View && selectedIndex >= 0) {
            View view = (View) marker;
            layoutContent();
            PointF p = position(selectedSet, selectedIndex);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int left = (int) Math.max(0, Math.min(getWidth() - w, p.x - w / 2f));
            int top = (int) Math.max(0, p.y - h);
            view.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        layoutContent();
        drawChart(canvas);
        if (legend.isEnabled()) {
            float x = content.left;
            float y = getHeight() - getPaddingBottom() - dp(4);
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(0));
                float size = dp(legend.getTextSize());
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size * 1.5f;
                x = text(canvas, set.getLabel(), x, y, legend.getTextSize(), legend.getTextColor(), Paint.Align.LEFT) + size;
            }
        }
    }

    /** Sets content to the view less its padding, a margin, the extra offsets and the legend's line. */
    protected void layoutContent() {
        float margin = dp(10);
        content.set(getPaddingLeft() + margin + dp(extraOffsets[0]), getPaddingTop() + margin + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - margin - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - margin - dp(extraOffsets[3]) - (legend.isEnabled() ? dp(legend.getTextSize() + 8) : 0));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws text with its baseline at y; returns where it ends on the right. */
    protected float text(Canvas canvas, String text, float x, float y, float sizeDp, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text == null ? "" : text, x, y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        return x + paint.measureText(text == null ? "" : text);
    }

    /** The value's text: through the data's formatter, else the number with at most one decimal. */
    protected String valueText(float value, Entry entry, int dataSet) {
        IValueFormatter formatter = mData.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, entry, dataSet, viewPortHandler) : number(value);
    }

    protected static String number(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.1f", value);
    }
}
