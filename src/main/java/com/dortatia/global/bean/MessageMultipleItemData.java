/*
 * Wraps one NewsData with an int row type so a multi-item RecyclerView adapter can pick a layout
 * from getItemType; both values are fixed at construction and have no setters.
 */
package com.dortatia.global.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息页面集合类
 */

public class MessageMultipleItemData implements MultiItemEntity {
    private int itemType;
    private NewsData data;

    /**
     * 新导航
     */
    public static final int NAV_LEAVE = 1;
    public static final int NAV_NEW_CUSTOMER = 2;
    public static final int NAV_REVIEW = 3;

    public MessageMultipleItemData(int itemType, NewsData data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public NewsData getData() {
        return data;
    }
}
