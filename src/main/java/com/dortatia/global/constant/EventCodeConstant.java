/*
 * Defines integer codes that name app events such as login, logout, switching currency, closing a
 * web view and refreshing listings, with one constant per event.
 */
package com.dortatia.global.constant;

/**
 * Interface fields are implicitly public static final, and every value here is a different hex
 * literal. Because they are hex, 0x19 and 0x20 are 25 and 32, and the codes 0x1A to 0x1F are not
 * used.
 */
public interface EventCodeConstant {
    /**
     * 搜索列表点击事件
     */
    int SERACH_LIST_CLICK_EVENT = 0x00000011;
    //登录
    int EVENT_LOGIN = 0x00000012;
    //退出
    int EVENT_LOGOUT = 0x00000013;
    //跳转消息tab页
    int EVENT_JUMP_TO_IM = 0x00000014;
    //获取IM信息
    int EVENT_IM_LOGIN = 0x00000015;
    //获取IM信息
    int EVENT_IM_CHAT = 0x00000017;
    //手机号绑定
    int EVENT_PHONE_BIND = 0x00000016;
    //刷新搜索收藏
    int EVENT_REFERSH_SAVED = 0x00000018;
    //刷新数据
    int EVENT_REFERSH_DATA = 0x00000019;
    //切换币种
    int EVENT_SWITCH_COIN = 0x00000020;
    //关闭webview
    int EVENT_CLOSE_WEBVIEW = 0x00000021;
    //刷新个人中心数据
    int EVENT_REFERSH_ME = 0x00000022;
    //售卖房源成功
    int EVENT_SELL_FINISH = 0x00000023;
    //页面加载成功
    int EVENT_PAGE_FINISH = 0x00000024;
    //跳转IM
    int EVENT_IM_JUMP = 0x00000025;
    //滑动homeActivity布局管理器
    int EVENT_SLID_DRAWLAYOUT = 0x00000026;
    //发布房源房源id
    int EVENT_SEND_HOUSE_ID = 0x00000027;
    //跳转视频播放
    int EVENT_FINISH_VIDEO = 0x00000028;
    //修改发布房源
    int EVENT_PUBLISH_EDIT = 0x00000029;
    //回收房源列表
    int EVENT_PUBLISH_REFERSH = 0x00000031;
    //关闭发布房源
    int EVENT_PUBLISH_CLOSE = 0x00000030;
    //关闭主页
    int EVENT_FINISH_HOME = 0x00000032;
    //刷新房源
    int EVENT_REFERSH_HOUSE = 0x00000033;
}
