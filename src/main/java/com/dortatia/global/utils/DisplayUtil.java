package com.dortatia.global.utils;

/**
 * Converts sizes for the screen the app runs on.
 */
public class DisplayUtil {

    public static int dip2px(float dpValue) {
        float scale = ApplicationContextHolder.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
