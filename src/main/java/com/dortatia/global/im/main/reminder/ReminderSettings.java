/*
 * Caps an unread count for display at MAX_UNREAD_SHOW_NUMBER.
 */
package com.dortatia.global.im.main.reminder;

public class ReminderSettings {
    public static final int MAX_UNREAD_SHOW_NUMBER = 99; // 显示未读数的最大值

    /**
     * For example, 150 becomes 99, while 5 stays 5.
     */
    public static int unreadMessageShowRule(int unread) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
