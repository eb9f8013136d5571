// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.model.IMMessage.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * One message of a session.
 */
public interface IMMessage {

    /** The other account of the session. */
    String getSessionId();

    String getContent();

    MsgAttachment getAttachment();

    MsgDirectionEnum getDirect();
}
