/*
 * Pairs a NewsData with a row type for a multi-item adapter, using the same three values as
 * MessageMultipleItemData plus NAV_VIDEO = 4; the constructor does not check that itemType is one
 * of them.
 */
package com.dortatia.global.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description：MultiItemEntity 示例
 *  二级导航
 */
public class NavMultipleItemData implements MultiItemEntity {
    private int itemType;
    private NewsData data;

    /**
     * 新导航
     */
    public static final int NAV_LEAVE = 1;
    public static final int NAV_NEW_CUSTOMER = 2;
    public static final int NAV_REVIEW = 3;
    public static final int NAV_VIDEO = 4;

    public NavMultipleItemData(int itemType, NewsData data) {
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
