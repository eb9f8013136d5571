package com.dortatia.global.bean;

import java.util.List;

/**
 * One group of messages of a kind (plus/get_type_list): their day and the messages.
 */
public class MessageBean {

    private String time;
    private List<NewsData> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<NewsData> getData() {
        return data;
    }

    public void setData(List<NewsData> data) {
        this.data = data;
    }
}
