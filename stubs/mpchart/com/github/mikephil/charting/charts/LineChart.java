// Stand-in for MPAndroidChart 3.0.x LineChart: each data set as a line (straight or smoothed) with a circle per point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            Path path = new Path();
            PointF previous = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PointF p = position(s, i);
                if (previous == null) {
                    path.moveTo(p.x, p.y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Both control points sit at the horizontal midpoint here, whereas
                    // MPAndroidChart derives them from neighbouring points and the set's cubic
                    // intensity.
                    float middle = (previous.x + p.x) / 2;
                    path.cubicTo(middle, previous.y, middle, p.y, p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                previous = p;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                PointF p = position(s, i);
                paint.setColor(set.getCircleColor());
                // A selected point only gets a larger circle here, whereas MPAndroidChart draws
                // highlight lines.
                canvas.drawCircle(p.x, p.y, dp(s == selectedSet && i == selectedIndex ? 5 : 3.5f), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, dp(1.75f), paint);
                }
            }
        }
    }
}
