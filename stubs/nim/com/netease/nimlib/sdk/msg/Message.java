// Part of the NetEase NIM SDK stand-in: the messages that MessageBuilder and MsgService hand out.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Only these four fields are held. The SDK's messages also carry an id, a time and a send status.
 */
class Message implements IMMessage {

    private final String sessionId;
    private final MsgDirectionEnum direct;
    private final String content;
    private final MsgAttachment attachment;

    Message(String sessionId, MsgDirectionEnum direct, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.direct = direct;
        this.content = content;
        this.attachment = attachment;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }
}
