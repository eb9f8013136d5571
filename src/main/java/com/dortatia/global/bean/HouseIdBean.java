/*
 * Serializable record of one house id, eight boolean flags (one per listing section) and an int
 * sales_status. Each flag starts false and sales_status starts at 0, so a new instance reports
 * every section as false until a setter is called. The accessors only store and return values, and
 * nothing here checks whether the flags agree with one another.
 */
package com.dortatia.global.bean;

import java.io.Serializable;

public class HouseIdBean implements Serializable {
    private String house_id;
    private boolean basic_info;//基础资料
    private boolean detailed_introduction;//详细介绍
    private boolean property_address;//楼盘地点
    private boolean payment_information;//付款方式
    private boolean layout;//户型图
    private boolean marketing_control;//营销管理
    private boolean img;//图片
    private boolean release_status;//发布形式
    /**
     * Unlike the flags above, this is an int and can hold more than two states; its default of 0
     * looks the same as an explicit 0.
     */
    private int sales_status;//销售状态

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    /**
     * Boolean properties use is- getters instead of get-, following JavaBeans naming.
     */
    public boolean isBasic_info() {
        return basic_info;
    }

    public void setBasic_info(boolean basic_info) {
        this.basic_info = basic_info;
    }

    public boolean isProperty_address() {
        return property_address;
    }

    public void setProperty_address(boolean property_address) {
        this.property_address = property_address;
    }

    public boolean isPayment_information() {
        return payment_information;
    }

    public void setPayment_information(boolean payment_information) {
        this.payment_information = payment_information;
    }

    public boolean isLayout() {
        return layout;
    }

    public void setLayout(boolean layout) {
        this.layout = layout;
    }

    public boolean isMarketing_control() {
        return marketing_control;
    }

    public void setMarketing_control(boolean marketing_control) {
        this.marketing_control = marketing_control;
    }

    public boolean isImg() {
        return img;
    }

    public void setImg(boolean img) {
        this.img = img;
    }

    public boolean isRelease_status() {
        return release_status;
    }

    public void setRelease_status(boolean release_status) {
        this.release_status = release_status;
    }

    public int getSales_status() {
        return sales_status;
    }

    public void setSales_status(int sales_status) {
        this.sales_status = sales_status;
    }

    public boolean isDetailed_introduction() {
        return detailed_introduction;
    }

    public void setDetailed_introduction(boolean detailed_introduction) {
        this.detailed_introduction = detailed_introduction;
    }
}
