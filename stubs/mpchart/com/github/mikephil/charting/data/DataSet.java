// Stand-in for MPAndroidChart 3.0.x DataSet: the entries of one series, its label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSet<T extends Entry> implements IDataSet<T> {

    protected final List<T> mValues;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));

    /**
     * Unlike the library, this stub works out no minimum or maximum x and y of the entries here or
     * when they change.
     */
    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }
}
