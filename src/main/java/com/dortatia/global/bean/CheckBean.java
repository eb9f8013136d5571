/*
 * Holds an agreement URL string, a house id string and an int status through plain accessors;
 * status reads 0 until it is set.
 */
package com.dortatia.global.bean;

public class CheckBean {

    private String agreement_h5_url;
    private String house_id;
    private int status;

    public String getAgreement_h5_url() {
        return agreement_h5_url;
    }

    public void setAgreement_h5_url(String agreement_h5_url) {
        this.agreement_h5_url = agreement_h5_url;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
