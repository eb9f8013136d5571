/*
 * Carries the fields of a custom card message tagged with type code USER_DEFINE_99 (99) and maps
 * them to and from JSON. packData writes all twelve fields under fixed keys into a new JSONObject,
 * and parseData reads those same keys back. The two key lists must stay in step for values to
 * survive a round trip. Unlike LinkAttachment, it has three description fields plus staff and
 * passort ids, and it lacks up, new_price and new_money_type.
 */
package com.dortatia.global.im.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：自定义消息附件
 */

public class UserDefineAttachment extends CustomAttachment {
    /**
     * All fields are Strings, so price travels as text.
     */
    private String title;       // 标题
    private String describe;    // 描述
    private String describe_1;
    private String describe_2;
    private String linkUrl;     // 跳转链接
    private String imageUrl;    // 显示的图片链接
    private String house_id;
    private String money_type;
    private String price;
    private String mobile_url;
    /**
     * Stored under the JSON key new_staff_id, not new_staff_accid, so incoming data must use that
     * key.
     */
    private String new_staff_accid;
    private String crm_passort_id;


    /**
     * Key names for the payload; image_url and link_url differ in form from imageUrl and linkUrl.
     */
    private final String KEY_TITLE     = "title";
    private final String KEY_DESCRIBE  = "describe";
    private final String KEY_DESCRIBE_1  = "describe_1";
    private final String KEY_DESCRIBE_2  = "describe_2";
    private final String KEY_IMAGE_URL = "image_url";
    private final String KEY_LINK_URL  = "link_url";
    private final String KEY_HOUSE_ID = "house_id";
    private final String KEY_MONEY_TYPE = "money_type";
    private final String KEY_PRICE = "price";
    private final String KEY_MOBILE_URL = "mobile_url";
    private final String KEY_STAFF_ID = "new_staff_id";
    private final String KEY_PASSORT_ID = "crm_passort_id";


    /**
     * Passes code 99; codes 96 to 98 are defined alongside it but are not used by this class.
     */
    public UserDefineAttachment() {
        super(CustomAttachmentType.USER_DEFINE_99);
    }


    /**
     * Plain accessors with no validation; any String, including null, is accepted.
     */
    public String getCrm_passort_id() {
        return crm_passort_id;
    }

    public void setCrm_passort_id(String crm_passort_id) {
        this.crm_passort_id = crm_passort_id;
    }

    public String getNew_staff_accid() {
        return new_staff_accid;
    }

    public void setNew_staff_accid(String new_staff_accid) {
        this.new_staff_accid = new_staff_accid;
    }

    public String getDescribe_1() {
        return describe_1;
    }

    public void setDescribe_1(String describe_1) {
        this.describe_1 = describe_1;
    }

    public String getDescribe_2() {
        return describe_2;
    }

    public void setDescribe_2(String describe_2) {
        this.describe_2 = describe_2;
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
     * Missing keys set fields to null, since fastjson's getString returns null for absent keys,
     * and this overwrites any earlier setter values.
     */
    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_TITLE);
        describe = data.getString(KEY_DESCRIBE);
        describe_1 = data.getString(KEY_DESCRIBE_1);
        describe_2 = data.getString(KEY_DESCRIBE_2);
        linkUrl = data.getString(KEY_LINK_URL);
        imageUrl = data.getString(KEY_IMAGE_URL);
        house_id=data.getString(KEY_HOUSE_ID);
        money_type=data.getString(KEY_MONEY_TYPE);
        price=data.getString(KEY_PRICE);
        mobile_url=data.getString(KEY_MOBILE_URL);
        new_staff_accid=data.getString(KEY_STAFF_ID);
        crm_passort_id=data.getString(KEY_PASSORT_ID);
    }

    /**
     * For example, with only price set to 100, the result maps price to 100 and the other eleven
     * keys to null.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, getTitle());
        data.put(KEY_DESCRIBE, getDescribe());
        data.put(KEY_DESCRIBE_1, getDescribe_1());
        data.put(KEY_DESCRIBE_2, getDescribe_2());
        data.put(KEY_IMAGE_URL, getImageUrl());
        data.put(KEY_LINK_URL, getLinkUrl());
        data.put(KEY_HOUSE_ID,getHouse_id());
        data.put(KEY_MONEY_TYPE,getMoney_type());
        data.put(KEY_PRICE,getPrice());
        data.put(KEY_MOBILE_URL,getMobile_url());
        data.put(KEY_STAFF_ID,getNew_staff_accid());
        data.put(KEY_PASSORT_ID,getCrm_passort_id());
        return data;
    }
}
