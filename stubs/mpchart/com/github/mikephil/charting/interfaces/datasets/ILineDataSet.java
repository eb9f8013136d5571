// Stand-in for MPAndroidChart 3.0.x ILineDataSet: a series drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();
}
