/*
 * Carries account data for a seller: a staff account id and token, a CRM account id and token, and
 * three flags. is_seller is an int that reads 0 when unset, while is_bind and is_create_im are
 * Strings that read null, so callers test them differently, by number versus by string equality.
 * Each accessor reads or writes one field with no checks.
 */
package com.dortatia.global.bean;

public class SellerIdBean {

    private String staff_accid;
    private int is_seller;
    private String crm_accid;
    private String crm_token;
    private String is_bind;
    private String is_create_im;
    private String staff_token;

    public String getStaff_token() {
        return staff_token;
    }

    public void setStaff_token(String staff_token) {
        this.staff_token = staff_token;
    }

    public String getIs_create_im() {
        return is_create_im;
    }

    public void setIs_create_im(String is_create_im) {
        this.is_create_im = is_create_im;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getCrm_accid() {
        return crm_accid;
    }

    public void setCrm_accid(String crm_accid) {
        this.crm_accid = crm_accid;
    }

    public String getCrm_token() {
        return crm_token;
    }

    public void setCrm_token(String crm_token) {
        this.crm_token = crm_token;
    }

    public int getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public String getStaff_accid() {
        return staff_accid;
    }

    public void setStaff_accid(String staff_accid) {
        this.staff_accid = staff_accid;
    }
}
