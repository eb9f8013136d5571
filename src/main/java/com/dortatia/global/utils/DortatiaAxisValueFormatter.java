/*
 * Labels chart axis positions by looking up the exact float position in a supplied map. It returns
 * an empty string when the map is null or has no entry.
 */
package com.dortatia.global.utils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Map;

public class DortatiaAxisValueFormatter implements IAxisValueFormatter{
	
	private BarLineChartBase<?> chart;
	
	private Map<Float, String> xValues;
	
	public DortatiaAxisValueFormatter(BarLineChartBase<?> chart, Map<Float, String> xValues) {
		this.chart = chart;
		this.xValues = xValues;
		
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// The lookup uses Float key equality, so 2.0f finds a label only under a key of exactly
		// 2.0f, and a position like 2.5f with no key gets "".
		String val = "";
        if(xValues == null){
			val = "";
		} else if(xValues.get(value) == null) {
			val = "";
		} else {
        	val = xValues.get(value);
		}

		return val;
	}

}
