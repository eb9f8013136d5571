// Stand-in for MPAndroidChart 3.0.x BarChart: each entry as a bar from the axis minimum, the selected one
// in its data set's highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setColor(s == selectedSet && i == selectedIndex ? set.getHighLightColor() : set.getColor(i));
                // Bars rise from the content bottom, the y minimum, so negative values fill
                // upward; the library's bars grow from zero.
                canvas.drawRect(px(e.getX() - half), py(e.getY()), px(e.getX() + half), content.bottom, paint);
            }
        }
    }
}
