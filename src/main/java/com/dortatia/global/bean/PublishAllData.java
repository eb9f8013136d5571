package com.dortatia.global.bean;

import java.util.List;

/**
 * One page of the user's listings, posts or videos; count is the total over all pages.
 */
public class PublishAllData {

    private String count;
    private List<PublishData> list;

    public String getCount() {
        return count;
    }

    public List<PublishData> getList() {
        return list;
    }
}
