/*
 * Integer identifiers for reminder targets; INVALID (-1) lies outside the valid values 0 and 1.
 */
package com.dortatia.global.im.main.reminder;

/**
 * 类描述：会话列表上方的提示界面ID
 */
public class ReminderId {
    public static final int SESSION = 0; // 会话列表
    public static final int CONTACT = 1; // 通讯录列表
    public static final int INVALID = -1;
}
