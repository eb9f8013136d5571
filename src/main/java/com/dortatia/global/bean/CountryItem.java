/*
 * Has a header constructor and a no-argument one that leaves the item type at 0. country, num and
 * short_name have getters only, so a field-writing parser fills them, and setItemType then marks
 * such rows as type 2. getItemType is what a multi-type adapter reads to pick the row layout.
 */
package com.dortatia.global.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the country-code list: a group header (type 1, pinnedHeaderName) or a country (type 2).
 */
public class CountryItem implements MultiItemEntity {

    public String pinnedHeaderName;
    private int itemType;
    private String country;
    private String num;
    private String short_name;

    public CountryItem() {
    }

    public CountryItem(int itemType, String pinnedHeaderName) {
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCountry() {
        return country;
    }

    public String getNum() {
        return num;
    }

    public String getShort_name() {
        return short_name;
    }
}
