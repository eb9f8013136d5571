/*
 * Every server field has only a getter, so rows are filled by deserialization and read as they
 * are. Fields the reply omits stay null, or 0 for the two ints.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * A row of the publish lists: a listing, a post (dynamic), an article or a video. edit and select
 * are the list's own flags (edit mode, ticked row), not the server's.
 */
public class PublishData {

    private String id;
    private String title;
    private String city_name;
    private String tenement;
    private String beds;
    private String status;
    private String price;
    private String img;
    /**
     * is_check and state are ints, unlike the other server fields; a missing value reads as 0,
     * which cannot be told apart from a sent 0.
     */
    private int is_check;
    private String date;
    private String type;
    private String content;
    /**
     * Pictures come in four fields: img and cover as single Strings, imgs and content_img as
     * lists.
     */
    private List<String> imgs;
    private String cover;
    /**
     * pv and like_count are counts held as text; parse them before doing arithmetic.
     */
    private String pv;
    private String state_str;
    private int state;
    private String like_count;
    private String lupai_url;
    private List<String> content_img;
    /**
     * Both flags start false and are the only fields with setters, so toggling them changes this
     * row object in place.
     */
    private boolean edit;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getTenement() {
        return tenement;
    }

    public String getBeds() {
        return beds;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public int getIs_check() {
        return is_check;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getCover() {
        return cover;
    }

    public String getPv() {
        return pv;
    }

    public String getState_str() {
        return state_str;
    }

    public int getState() {
        return state;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getLupai_url() {
        return lupai_url;
    }

    public List<String> getContent_img() {
        return content_img;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
