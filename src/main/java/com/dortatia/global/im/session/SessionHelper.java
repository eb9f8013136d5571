package com.dortatia.global.im.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens the app's IM sessions through the NIM UI kit.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
