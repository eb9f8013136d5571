// Stand-in for MPAndroidChart 3.0.x Description: the chart's description (empty here, so nothing is drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
