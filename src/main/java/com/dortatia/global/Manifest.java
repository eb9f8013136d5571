package com.dortatia.global;

/**
 * 类似 Android SDK 中的 Manifest 类，定义了一些共用的常量/权限等
 *
 */

public final class Manifest {
    public final static class permission {

        /**
         * Custom permission name; senders and receivers must use this exact string.
         */
        public static final String RECEIVE_MSG = "com.dortatia.global.permission.RECEIVE_MSG";

    }
}
