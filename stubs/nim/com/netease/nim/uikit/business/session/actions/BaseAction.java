// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.business.session.actions.BaseAction: a button
// of the session screen's action bar.
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private P2PMessageActivity container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    /** The session screen the action is shown on. */
    public void setContainer(P2PMessageActivity container) {
        this.container = container;
    }

    public String getAccount() {
        return container.getAccount();
    }

    /**
     * This stub always returns P2P, whatever the container is. The UIKit action returns its
     * container's session type.
     */
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    public void sendMessage(IMMessage message) {
        container.sendMessage(message);
    }

    public abstract void onClick();
}
