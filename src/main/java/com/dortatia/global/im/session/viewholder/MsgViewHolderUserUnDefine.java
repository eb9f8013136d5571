/*
 * Registers a chat row for listing attachments that inflates `msg_user_undefine` and binds nothing
 * from the message, so the row always looks the same. The row is centred, shows no avatar and
 * shows no read receipt. Inflate, click and bind hooks are left empty, so tapping does nothing.
 */
package com.dortatia.global.im.session.viewholder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dortatia.global.R;
import com.dortatia.global.im.session.extension.UserUnDefineAttachment;

/**
 * 用户自定义消息：房源
 */
public class MsgViewHolderUserUnDefine extends MsgViewHolderBase {

    private UserUnDefineAttachment attachment;

    public MsgViewHolderUserUnDefine(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.msg_user_undefine;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void onItemClick() {
    }

    @Override
    protected void bindContentView() {
    }

    /**
     * Turns off the read-receipt indicator for this row type.
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
