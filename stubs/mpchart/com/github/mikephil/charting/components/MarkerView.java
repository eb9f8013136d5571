// Stand-in for MPAndroidChart 3.0.x MarkerView: a marker made from a layout. The chart holds it as a child
// view and places it above the selected entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout implements IMarker {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Subclasses fill in the entry's content first, then call this. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        requestLayout();
    }
}
