// Stand-in for MPAndroidChart 3.0.x IMarker: shown at the selected entry; told which entry that is.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {

    void refreshContent(Entry e, Highlight highlight);
}
