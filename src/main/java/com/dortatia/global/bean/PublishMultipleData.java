/*
 * Pairs a PublishData with one of five row types, 1 to 5, for a multi-item adapter; getItemType
 * returns the constructor's value unchanged, and nothing here rejects a value outside that range.
 */
package com.dortatia.global.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 顺应发布动态页面
 */

public class PublishMultipleData implements MultiItemEntity {
    private int itemType;
    private PublishData data;

    /**
     * 发布的类型
     */
    public static final int PUBLISH_HOUSE = 1;//发布房产
    public static final int PUBLISH_TRENDS = 2;//发布动态
    public static final int PUBLISH_VIDEO = 3;//发布视频
    public static final int PUBLISH_ARTICLE = 4;//双列大图显示
    public static final int PUBLISH_ARTICLE_THREE = 5;//一列三图



    public PublishMultipleData(int itemType, PublishData data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public PublishData getData() {
        return data;
    }
}
