/*
 * Defines a message action that, on click, fills a link attachment with fixed literal values. It
 * wraps the attachment in a custom message addressed to the current session's account and type,
 * with the title prefixed by a label as the message text. It then sends that message through the
 * inherited sendMessage.
 */
package com.dortatia.global.im.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dortatia.global.R;
import com.dortatia.global.im.session.extension.LinkAttachment;

/**
 * 类描述：自定义的链接消息
 */
public class LinkAction extends BaseAction {
    public LinkAction() {
        super(R.drawable.message_plus_guess_selector, R.string.detail_picture_txt);
    }

    @Override
    public void onClick() {
        LinkAttachment attachment = new LinkAttachment();
        attachment.setTitle("菲律宾 马尼拉 Pris ma");
        attachment.setDescribe("¥999");
        attachment.setLinkUrl("点击消息后跳转的地址");
        attachment.setImageUrl("显示的图片url");

        // 构建消息
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "图文链接：" + attachment.getTitle(), attachment);

        // 发送给对方
        sendMessage(message);
    }
}
