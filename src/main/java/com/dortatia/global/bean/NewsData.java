/*
 * Carries one customer or message row as mutable text fields, each with a plain getter and setter;
 * nothing is validated, derived or linked between fields. Every field starts null, so any field
 * the reply leaves out stays null until a setter fills it.
 */
package com.dortatia.global.bean;

/**
 * One customer or message row; type is "user", "chat", "house", "video" or "article".
 */
public class NewsData {

    /**
     * type is compared as text, so branch on it with equals rather than ==, and allow for null or
     * for a value outside the five listed.
     */
    private String type;
    /**
     * id and accid are separate Strings; setting one leaves the other untouched.
     */
    private String id;
    private String accid;
    private String crm_name;
    /**
     * time_rule is kept as the server sent it; no date parsing or formatting happens here.
     */
    private String time_rule;
    private String intention_house;
    private String text;
    private String name;
    private String title;
    private String mobile;
    /**
     * verify_condition and verify_condition_type are stored independently, with reason beside them
     * as free text.
     */
    private String verify_condition;
    private String verify_condition_type;
    private String reason;
    /**
     * now_content_content and now_title_content are two more text fields, separate from text and
     * title.
     */
    private String now_content_content;
    private String now_title_content;
    /**
     * icon is a String as received; nothing here loads or checks it.
     */
    private String icon;
    /**
     * value is text even when it holds a number, so parse it before comparing or summing.
     */
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getCrm_name() {
        return crm_name;
    }

    public void setCrm_name(String crm_name) {
        this.crm_name = crm_name;
    }

    public String getTime_rule() {
        return time_rule;
    }

    public void setTime_rule(String time_rule) {
        this.time_rule = time_rule;
    }

    public String getIntention_house() {
        return intention_house;
    }

    public void setIntention_house(String intention_house) {
        this.intention_house = intention_house;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerify_condition() {
        return verify_condition;
    }

    public void setVerify_condition(String verify_condition) {
        this.verify_condition = verify_condition;
    }

    public String getVerify_condition_type() {
        return verify_condition_type;
    }

    public void setVerify_condition_type(String verify_condition_type) {
        this.verify_condition_type = verify_condition_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNow_content_content() {
        return now_content_content;
    }

    public void setNow_content_content(String now_content_content) {
        this.now_content_content = now_content_content;
    }

    public String getNow_title_content() {
        return now_title_content;
    }

    public void setNow_title_content(String now_title_content) {
        this.now_title_content = now_title_content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
