/*
 * Builds a map model from the string array china_provinces, one Province per entry, in array order
 * and with the default grey colour.
 */
package com.dortatia.global.mapview.util;

import android.content.Context;
import android.support.v4.graphics.PathParser;

import com.dortatia.global.R;
import com.dortatia.global.mapview.model.ChinaMapModel;

/**
 * Reads the provinces from the string array china_provinces: "name|SVG path data" each.
 */
public class SvgUtil {

    private final Context context;

    public SvgUtil(Context context) {
        this.context = context;
    }

    public ChinaMapModel getProvinces() {
        ChinaMapModel model = new ChinaMapModel();
        for (String item : context.getResources().getStringArray(R.array.china_provinces)) {
            // String.split takes a regex, so the bar is escaped; an entry without a bar has no
            // parts[1] and throws.
            String[] parts = item.split("\\|");
            // PathParser turns the SVG path data into an android Path in map units.
            model.getProvinces().add(new ChinaMapModel.Province(parts[0], PathParser.createPathFromPathData(parts[1])));
        }
        return model;
    }
}
