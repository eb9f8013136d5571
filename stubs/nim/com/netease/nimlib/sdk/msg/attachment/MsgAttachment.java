// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.attachment.MsgAttachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * A message's attachment; it travels as the JSON that toJson makes.
 */
public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}
