// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** A chat between two accounts. */
    P2P
}
