// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.api.NimUIKit.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public final class NimUIKit {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS =
            new HashMap<>();
    private static SessionCustomization commonP2PSessionCustomization;

    private NimUIKit() {
    }

    public static void startP2PSession(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Messages whose attachment is of this class are drawn by this view holder.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    /**
     * The view holder registered for the attachment's class; a message without one shows its text.
     */
    public static Class<? extends MsgViewHolderBase> viewHolderFor(MsgAttachment attachment) {
        // Only the attachment's exact class is looked up, so a subclass of a registered attachment
        // class gets no holder of its own. Any message without a match is drawn as text, whether
        // or not its attachment is custom.
        Class<? extends MsgViewHolderBase> viewHolder = attachment == null ? null : VIEW_HOLDERS.get(attachment.getClass());
        return viewHolder == null ? MsgViewHolderText.class : viewHolder;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }
}
