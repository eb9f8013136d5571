package com.dortatia.global.im.session.extension;

/**
 * Assigns integer type codes to custom attachment kinds, and each attachment hands its code to its
 * base class or packing call. The values are all distinct, so each kind is identified by exactly
 * one code.
 */
public interface CustomAttachmentType {
    /**
     * 石头剪刀布
     */
    public final static int Guess = 1;

    /**
     * 阅后即焚
     */
    public final static int SnapChat = 2;

    /**
     * 贴图表情
     */
    public final static int Sticker = 3;

    /**
     * 红包
     */
    public final static int RedPacket = 5;

    /**
     * 红包被领取
     */
    public final static int OpenedRedPacket = 6;

    /**
     * 自定义类型的图文分享链接
     */
    public final static int LINK = 100;


    //自定义消息类型
    public final static int USER_DEFINE_96 = 96;
    public final static int USER_DEFINE_97 = 97;
    public final static int USER_DEFINE_98 = 98;
    public final static int USER_DEFINE_99 = 99;
}
