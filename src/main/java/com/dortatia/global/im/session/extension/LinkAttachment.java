/*
 * Carries the fields of a link card message and converts them to and from a JSON object under
 * fixed key names. packData writes every field, set or not, into a new JSONObject. parseData reads
 * the same keys back into the fields, so the keys in both must match for a round trip to keep its
 * values. The constructor tags the attachment with the LINK code (100). Getters and setters only
 * read and write the fields, without checks.
 */
package com.dortatia.global.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义图文链接消息附件
 */
public class LinkAttachment extends CustomAttachment {
    /**
     * Every field is a String, including price and new_price, so no numeric parsing happens on
     * read or write.
     */
    private String title;       // 标题
    private String describe;    // 描述
    private String linkUrl;     // 跳转链接
    private String imageUrl;    // 显示的图片链接
    private String house_id;
    private String money_type;
    private String price;
    private String mobile_url;
    private String up;
    private String new_price;
    private String new_money_type;

    /**
     * Key names used in the JSON payload; some differ from the field names, such as image_url for
     * imageUrl and link_url for linkUrl.
     */
    private final String KEY_TITLE     = "title";
    private final String KEY_DESCRIBE  = "describe";
    private final String KEY_IMAGE_URL = "image_url";
    private final String KEY_LINK_URL  = "link_url";
    private final String KEY_HOUSE_ID = "house_id";
    private final String KEY_MONEY_TYPE = "money_type";
    private final String KEY_PRICE = "price";
    private final String KEY_MOBILE_URL = "mobile_url";
    private final String KEY_UP = "up";
    private final String KEY_NEW_PRICE = "new_price";
    private final String KEY_NEW_MONEY_TYPE = "new_money_type";

    public LinkAttachment() {
        super(CustomAttachmentType.LINK);

    }

    /**
     * Exposes the title key name rather than the title itself.
     */
    public String getKEY_TITLE() {
        return KEY_TITLE;
    }

    public String getNew_price() {
        return new_price;
    }

    public void setNew_price(String new_price) {
        this.new_price = new_price;
    }

    public String getNew_money_type() {
        return new_money_type;
    }

    public void setNew_money_type(String new_money_type) {
        this.new_money_type = new_money_type;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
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

    /**
     * A key missing from data leaves the matching field null, since fastjson's getString returns
     * null for absent keys. This overwrites any value set earlier through a setter.
     */
    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_TITLE);
        describe = data.getString(KEY_DESCRIBE);
        linkUrl = data.getString(KEY_LINK_URL);
        imageUrl = data.getString(KEY_IMAGE_URL);
        house_id=data.getString(KEY_HOUSE_ID);
        money_type=data.getString(KEY_MONEY_TYPE);
        price=data.getString(KEY_PRICE);
        mobile_url=data.getString(KEY_MOBILE_URL);
        up=data.getString(KEY_UP);
        new_price=data.getString(KEY_NEW_PRICE);
        new_money_type=data.getString(KEY_NEW_MONEY_TYPE);
    }

    /**
     * For example, with only title set to A, the result maps title to A and the other ten keys to
     * null.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, getTitle());
        data.put(KEY_DESCRIBE, getDescribe());
        data.put(KEY_IMAGE_URL, getImageUrl());
        data.put(KEY_LINK_URL, getLinkUrl());
        data.put(KEY_HOUSE_ID,getHouse_id());
        data.put(KEY_MONEY_TYPE,getMoney_type());
        data.put(KEY_PRICE,getPrice());
        data.put(KEY_MOBILE_URL,getMobile_url());
        data.put(KEY_UP,getUp());
        data.put(KEY_NEW_PRICE,getNew_price());
        data.put(KEY_NEW_MONEY_TYPE,getNew_money_type());
        return data;
    }
}
