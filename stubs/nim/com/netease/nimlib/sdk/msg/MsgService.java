// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.MsgService. The IM cloud can't be had here:
// the sessions' messages stay in memory, each attachment kept as the JSON the cloud would carry and
// read back through the registered parser.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgService {

    private static final class Stored {
        final String sessionId;
        final MsgDirectionEnum direct;
        final String content;
        final String attach;

        Stored(String sessionId, MsgDirectionEnum direct, String content, String attach) {
            this.sessionId = sessionId;
            this.direct = direct;
            this.content = content;
            this.attach = attach;
        }
    }

    private final List<Stored> stored = new ArrayList<>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized void sendMessage(IMMessage message, boolean resend) {
        String attach = message.getAttachment() == null ? null : message.getAttachment().toJson(false);
        stored.add(new Stored(message.getSessionId(), MsgDirectionEnum.Out, message.getContent(), attach));
    }

    /**
     * The cloud's part: the session's other account sent a message, its attachment as JSON.
     */
    public synchronized void receive(String sessionId, String content, String attach) {
        stored.add(new Stored(sessionId, MsgDirectionEnum.In, content, attach));
    }

    /**
     * The session's messages, oldest first.
     */
    public synchronized List<IMMessage> queryMessageList(String sessionId) {
        List<IMMessage> messages = new ArrayList<>();
        for (Stored message : stored) {
            if (message.sessionId.equals(sessionId)) {
                messages.add(new Message(sessionId, message.direct, message.content,
                        message.attach == null || parser == null ? null : parser.parse(message.attach)));
            }
        }
        return messages;
    }
}
