/*
 * Rebuilds attachments from the JSON that packData and CustomAttachment.toJson produce, choosing
 * the class by the type code. The same two keys are used for writing and reading.
 */
package com.dortatia.global.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Custom attachments travel as {"type": code, "data": fields}; parse gives back the attachment of
 * the code, or null for a code this app has no class for.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        // May be null when the sender packed no data; fromJson then skips parseData.
        JSONObject data = object.getJSONObject(KEY_DATA);
        CustomAttachment attachment;
        switch (object.getIntValue(KEY_TYPE)) {
            case CustomAttachmentType.LINK:
                attachment = new LinkAttachment();
                break;
            case CustomAttachmentType.USER_DEFINE_99:
                attachment = new UserDefineAttachment();
                break;
            case CustomAttachmentType.USER_DEFINE_97:
                attachment = new UserUnDefineAttachment();
                break;
            // SnapChatAttachment is built from data directly and returned, so it bypasses
            // fromJson.
            case CustomAttachmentType.SnapChat:
                return new SnapChatAttachment(data);
            default:
                return null;
        }
        // Runs only for the three classes chosen above; the attachment fills its own fields from
        // data.
        attachment.fromJson(data);
        return attachment;
    }

    /**
     * Writes the type always and data only when it is present: passing null data yields an object
     * with just the type key.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
