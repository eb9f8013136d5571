/*
 * Connects the app's custom IM messages and session actions to the NIM UI kit, then opens
 * one-to-one chats. init must run before any session opens, so that incoming custom attachments
 * are parsed by CustomAttachParser and drawn by the matching view holders. startP2PSession only
 * passes the account on to the kit.
 */
package com.dortatia.global.im.session;

import android.content.Context;

import com.dortatia.global.im.session.action.LinkAction;
import com.dortatia.global.im.session.extension.CustomAttachParser;
import com.dortatia.global.im.session.extension.LinkAttachment;
import com.dortatia.global.im.session.extension.UserDefineAttachment;
import com.dortatia.global.im.session.extension.UserUnDefineAttachment;
import com.dortatia.global.im.session.viewholder.MsgViewHolderLink;
import com.dortatia.global.im.session.viewholder.MsgViewHolderUserDefine;
import com.dortatia.global.im.session.viewholder.MsgViewHolderUserUnDefine;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

/**
 * Opens the app's IM sessions through the NIM UI kit.
 */
public class SessionHelper {

    /**
     * Called once at start: the custom messages' parser and view holders, and the session's actions.
     */
    public static void init() {
        // Every custom attachment the message service receives is parsed from JSON by
        // CustomAttachParser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Each attachment class is paired with the view holder that draws it in the chat list.
        NimUIKit.registerMsgItemViewHolder(LinkAttachment.class, MsgViewHolderLink.class);
        NimUIKit.registerMsgItemViewHolder(UserDefineAttachment.class, MsgViewHolderUserDefine.class);
        NimUIKit.registerMsgItemViewHolder(UserUnDefineAttachment.class, MsgViewHolderUserUnDefine.class);
        // A single customization holding LinkAction is shared by every one-to-one session.
        SessionCustomization p2pCustomization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new LinkAction());
        p2pCustomization.actions = actions;
        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization);
    }

    public static void startP2PSession(Context context, String account) {
        // The custom messages are shown as intended only if init has already registered the parser
        // and holders.
        NimUIKit.startP2PSession(context, account);
    }
}
