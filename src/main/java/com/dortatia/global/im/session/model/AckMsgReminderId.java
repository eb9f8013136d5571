/*
 * Integer flags for whether an acknowledgement reminder has been read.
 */
package com.dortatia.global.im.session.model;

public class AckMsgReminderId {
    public static final int READ = 1;
    public static final int UNREAD = 0;
}
