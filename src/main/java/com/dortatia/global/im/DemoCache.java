package com.dortatia.global.im;

import android.content.Context;

/**
 * The application context for the IM code, set by App at start.
 */
public class DemoCache {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }
}
