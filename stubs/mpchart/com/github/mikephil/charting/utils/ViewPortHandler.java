// Stand-in for MPAndroidChart 3.0.x ViewPortHandler: handed to value formatters; the charts here keep their area themselves.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
