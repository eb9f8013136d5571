package com.dortatia.global.utils;

import android.content.Context;

public class WifiUtil {

    /**
     * True while the device has a connection.
     */
    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
