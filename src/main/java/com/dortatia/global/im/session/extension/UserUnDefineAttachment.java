/*
 * Defines the custom chat attachment for listing messages and converts it to and from a JSON
 * object. The base class is given type USER_DEFINE_97, and the two overrides map the same nine
 * keys. `parseData` fills each field from the incoming object, and `packData` builds a fresh
 * object from the getters. All values are kept as strings, including the price and the ids.
 */
package com.dortatia.global.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户自定义消息：房源
 */
public class UserUnDefineAttachment extends CustomAttachment {

    /**
     * Wire key names shared by `parseData` and `packData`, so that a packed object reads back into
     * the same fields. Renaming one breaks messages already stored under the old key.
     */
    private final String KEY_TITLE = "title";
    private final String KEY_DESCRIBE = "describe";
    private final String KEY_IMAGE_URL = "image_url";
    private final String KEY_LINK_URL = "link_url";
    private final String KEY_HOUSE_ID = "house_id";
    private final String KEY_MONEY_TYPE = "money_type";
    private final String KEY_PRICE = "price";
    private final String KEY_MOBILE_URL = "mobile_url";
    private final String KEY_CRM_ID = "crm_id";
    /**
     * Each field starts as null and stays null until a setter or `parseData` assigns it.
     */
    private String title;
    private String describe;
    private String imageUrl;
    private String linkUrl;
    private String house_id;
    private String money_type;
    private String price;
    private String mobile_url;
    private String crm_id;

    /**
     * Fixes the attachment type code that the base class records for this message kind.
     */
    public UserUnDefineAttachment() {
        super(CustomAttachmentType.USER_DEFINE_97);
    }

    public String getCrm_id() {
        return crm_id;
    }

    public void setCrm_id(String crm_id) {
        this.crm_id = crm_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Overwrites every field, so an instance re-parsed from new data keeps nothing from
        // before. A key that is absent becomes null, and numeric JSON values come back as their
        // string form.
        title = data.getString(KEY_TITLE);
        describe = data.getString(KEY_DESCRIBE);
        linkUrl = data.getString(KEY_LINK_URL);
        imageUrl = data.getString(KEY_IMAGE_URL);
        house_id = data.getString(KEY_HOUSE_ID);
        money_type = data.getString(KEY_MONEY_TYPE);
        price = data.getString(KEY_PRICE);
        mobile_url = data.getString(KEY_MOBILE_URL);
        crm_id = data.getString(KEY_CRM_ID);
    }

    @Override
    protected JSONObject packData() {
        // Each call builds a new object, so edits made to the result do not reach this attachment.
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, getTitle());
        data.put(KEY_DESCRIBE, getDescribe());
        data.put(KEY_IMAGE_URL, getImageUrl());
        data.put(KEY_LINK_URL, getLinkUrl());
        data.put(KEY_HOUSE_ID, getHouse_id());
        data.put(KEY_MONEY_TYPE, getMoney_type());
        data.put(KEY_PRICE, getPrice());
        data.put(KEY_MOBILE_URL, getMobile_url());
        data.put(KEY_CRM_ID, getCrm_id());
        return data;

    }

}
