/*
 * Plain holder with a getter and setter for every field. It is Serializable so it can travel whole
 * in an Intent extra. Every field is a String except user_type.
 */
package com.dortatia.global.bean;

import java.io.Serializable;

/**
 * A customer; mobile is "code-number". Passed between screens as an extra.
 */
public class CustomerDetailBean implements Serializable {

    /**
     * An int, so it reads 0 until set or parsed.
     */
    private int user_type;
    private String id;
    private String icon;
    private String name;
    private String mobile;
    private String email;
    private String remarks;
    private String comment;
    private String accid;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
