package com.dortatia.global.utils;

import android.content.res.Resources;

public class DisplayUtil {

    /** dp to pixels on the device's screen, rounded. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
