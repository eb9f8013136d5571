// Stand-in for the Tencent open SDK (open_sdk) com.tencent.open.utils.Global.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {

    private static Context context;

    private Global() {
    }

    public static void setContext(Context ctx) {
        if (ctx == null) {
            context = null;
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
