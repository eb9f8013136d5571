/*
 * Serializable holder for one policy URL string and ten lists of SelectBean, each reached through
 * a plain getter and setter with no checks or defaults. The house_type list has two pairs of
 * accessors, and nothing else here holds logic.
 */
package com.dortatia.global.bean;

import java.io.Serializable;
import java.util.List;

public class BasicInfoBean implements Serializable {

    private String policy_url;//购房政策h5路径
    /**
     * Every list stays null until it is set, not empty, so a caller that reads one early must
     * check for null.
     */
    private List<SelectBean> house_type;
    private List<SelectBean> property_type;
    private List<SelectBean> property;
    private List<SelectBean> sale_status;
    private List<SelectBean> room_facility;
    private List<SelectBean> facility;
    private List<SelectBean> price_unit;
    private List<SelectBean> buyers_purpose;
    private List<SelectBean> tenement;
    private List<SelectBean> size_type;

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public List<SelectBean> getHouse_type() {
        return house_type;
    }

    public void setHouse_type(List<SelectBean> house_type) {
        this.house_type = house_type;
    }

    public List<SelectBean> getTenement() {
        return tenement;
    }

    public void setTenement(List<SelectBean> tenement) {
        this.tenement = tenement;
    }

    public List<SelectBean> getSale_status() {
        return sale_status;
    }

    public void setSale_status(List<SelectBean> sale_status) {
        this.sale_status = sale_status;
    }

    public List<SelectBean> getFacility() {
        return facility;
    }

    public void setFacility(List<SelectBean> facility) {
        this.facility = facility;
    }

    public List<SelectBean> getRoom_facility() {
        return room_facility;
    }

    public void setRoom_facility(List<SelectBean> room_facility) {
        this.room_facility = room_facility;
    }

    public List<SelectBean> getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(List<SelectBean> price_unit) {
        this.price_unit = price_unit;
    }

    public List<SelectBean> getBuyers_purpose() {
        return buyers_purpose;
    }

    public void setBuyers_purpose(List<SelectBean> buyers_purpose) {
        this.buyers_purpose = buyers_purpose;
    }

    /**
     * This reads the same house_type field as getHouse_type, so both getters always return the
     * same list.
     */
    public List<SelectBean> getHouse_types() {
        return house_type;
    }

    /**
     * This writes the same field as setHouse_type, so the setter called last wins:
     * setHouse_type(a) followed by setHouse_types(b) leaves both getters returning b.
     */
    public void setHouse_types(List<SelectBean> house_type) {
        this.house_type = house_type;
    }

    public List<SelectBean> getProperty_type() {
        return property_type;
    }

    public void setProperty_type(List<SelectBean> property_type) {
        this.property_type = property_type;
    }

    public List<SelectBean> getProperty() {
        return property;
    }

    public void setProperty(List<SelectBean> property) {
        this.property = property;
    }

    public List<SelectBean> getSize_type() {
        return size_type;
    }

    public void setSize_type(List<SelectBean> size_type) {
        this.size_type = size_type;
    }
}
