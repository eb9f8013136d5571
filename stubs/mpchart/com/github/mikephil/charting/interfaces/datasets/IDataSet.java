// Stand-in for MPAndroidChart 3.0.x IDataSet: a labelled series of entries and its colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The colour of the entry at index; the colours repeat when there are fewer. */
    int getColor(int index);

    String getLabel();
}
