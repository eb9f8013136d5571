/*
 * Formats chart bar values as percentages, keeping at most one decimal digit and adding a percent
 * sign.
 */
package com.dortatia.global.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Writes a bar's value (a share in percent) as "25%" or "12.5%".
 */
public class DortatiaIValueFormatter implements IValueFormatter {

    /**
     * "0.#" drops a zero fraction and rounds to one digit: 25 gives "25", 12.46 gives "12.5".
     */
    private final DecimalFormat format = new DecimalFormat("0.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + "%";
    }
}
