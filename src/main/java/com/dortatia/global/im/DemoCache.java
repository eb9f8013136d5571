package com.dortatia.global.im;

import android.content.Context;

import com.dortatia.global.utils.ApplicationContextHolder;

/**
 * The application context for the IM code (the one App sets in ApplicationContextHolder).
 */
public class DemoCache {

    public static Context getContext() {
        return ApplicationContextHolder.getContext();
    }
}
