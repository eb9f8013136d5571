/*
 * Finds the largest share, then colours each province either grey or with a blend from light to
 * deep blue scaled by that maximum. Names must match exactly for a province to get its value.
 */
package com.dortatia.global.mapview.util;

import android.graphics.Color;

import com.dortatia.global.bean.PortraitBean;
import com.dortatia.global.mapview.model.ChinaMapModel;

import java.util.List;

/**
 * Colours each province by its share of the visitors: the larger the share, the deeper the blue;
 * a province without visitors stays grey.
 */
public class ColorChangeUtil {

    private static final int NONE = Color.rgb(221, 221, 221);
    private static final int LOW = Color.rgb(206, 222, 252);
    private static final int HIGH = Color.rgb(50, 104, 238);

    public static void changeMapColors(ChinaMapModel map, List<PortraitBean.ChinaDataBean> data) {
        // The largest share becomes the top of the scale; with all shares zero, every province
        // stays grey.
        float max = 0;
        for (PortraitBean.ChinaDataBean bean : data) {
            max = Math.max(max, share(bean));
        }
        for (ChinaMapModel.Province province : map.getProvinces()) {
            // Reset first, so a province missing from data loses any colour from an earlier call.
            province.setColor(NONE);
            for (PortraitBean.ChinaDataBean bean : data) {
                if (bean.getName().equals(province.getName()) && share(bean) > 0) {
                    // max is above zero here because this share is. With shares 50 and 25, f is 1
                    // and 0.5, and 0.5 blends to rgb(128, 163, 245).
                    float f = share(bean) / max;
                    province.setColor(Color.rgb(mix(Color.red(LOW), Color.red(HIGH), f),
                            mix(Color.green(LOW), Color.green(HIGH), f), mix(Color.blue(LOW), Color.blue(HIGH), f)));
                }
            }
        }
    }

    /** "25%" or "25" gives 25. */
    private static float share(PortraitBean.ChinaDataBean bean) {
        // Throws if the text without "%" is not a number.
        return Float.parseFloat(bean.getValue().replace("%", ""));
    }

    private static int mix(int from, int to, float f) {
        // Linear blend rounded to an int: mix(206, 50, 0.5f) = 206 - 78 = 128.
        return Math.round(from + (to - from) * f);
    }
}
