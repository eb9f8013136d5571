// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    /** Sent by this user. */
    Out,
    /** Received from the other side. */
    In
}
