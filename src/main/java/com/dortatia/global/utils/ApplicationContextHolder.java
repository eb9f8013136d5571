package com.dortatia.global.utils;

import android.content.Context;

/**
 * The application context, set by App at start, for code that has no context of its own.
 */
public class ApplicationContextHolder {

    private static Context context;

    public static void setContext(Context context) {
        ApplicationContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
