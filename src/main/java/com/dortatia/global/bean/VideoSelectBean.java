/*
 * Holds two lists of SelectBean, house_select and type, both null until set; it implements
 * Serializable, so Java serialization can write it whole, which also needs the stored lists and
 * their SelectBean items to be serializable.
 */
package com.dortatia.global.bean;

import java.io.Serializable;
import java.util.List;

public class VideoSelectBean implements Serializable {


    private List<SelectBean> house_select;
    private List<SelectBean> type;

    public List<SelectBean> getHouse_select() {
        return house_select;
    }

    public void setHouse_select(List<SelectBean> house_select) {
        this.house_select = house_select;
    }

    public List<SelectBean> getType() {
        return type;
    }

    public void setType(List<SelectBean> type) {
        this.type = type;
    }


}
