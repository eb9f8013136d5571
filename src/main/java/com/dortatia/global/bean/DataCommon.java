/*
 * Serializable holder for four lists of SelectBean: data_type, client, house_select and country.
 * Each list has a plain getter and setter and is null until set.
 */
package com.dortatia.global.bean;

import java.io.Serializable;
import java.util.List;

public class DataCommon implements Serializable {
    private List<SelectBean> data_type;
    private List<SelectBean> client;
    /**
     * This house_select holds SelectBean elements, a different element type from the
     * HouseSelectBean list of the same name in ControlBean.
     */
    private List<SelectBean> house_select;
    private List<SelectBean> country;


    public List<SelectBean> getData_type() {
        return data_type;
    }

    public void setData_type(List<SelectBean> data_type) {
        this.data_type = data_type;
    }


    public List<SelectBean> getClient() {
        return client;
    }

    public void setClient(List<SelectBean> client) {
        this.client = client;
    }

    public List<SelectBean> getHouse_select() {
        return house_select;
    }

    public void setHouse_select(List<SelectBean> house_select) {
        this.house_select = house_select;
    }

    public List<SelectBean> getCountry() {
        return country;
    }

    public void setCountry(List<SelectBean> country) {
        this.country = country;
    }
}
