/*
 * Offers a static provide() hook whose body performs no work.
 */
package com.dortatia.global.im.preference;

/**
 * app额外的配置
 */
public class ExtraOptions {

    public static void provide() {
    }
}
