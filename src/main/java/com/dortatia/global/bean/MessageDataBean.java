package com.dortatia.global.bean;

import java.util.List;

/**
 * The message feed (plus/notice): the latest message of each kind.
 */
public class MessageDataBean {

    private List<NewsData> list;

    public List<NewsData> getList() {
        return list;
    }

    public void setList(List<NewsData> list) {
        this.list = list;
    }
}
