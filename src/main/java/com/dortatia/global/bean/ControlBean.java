/*
 * Holds a group of string fields (company and person name, icon, seller URL, handbook and several
 * counts such as pv and store_num) and a list of HouseSelectBean entries. Each value is stored and
 * returned as given, and no field is computed or checked.
 */
package com.dortatia.global.bean;

import java.util.List;

public class ControlBean {


    private String company_name;
    private String handbook;
    private String seller_url;
    private String house_num;
    private String dongtai_num;
    private String name;
    private String icon;
    /**
     * pv and the *_num fields are Strings, so comparing them as text puts "10" before "9"; parse
     * them before sorting or doing arithmetic, and allow for null or non-numeric text.
     */
    private String pv;
    private String store_num ;//收藏数
    private String customer_num;//客户数
    private String articles_num ;
    private String short_videos_num;

    /**
     * house_select is public and also has a getter and setter, so code can replace the list either
     * way; both reach the same field.
     */
    public List<HouseSelectBean> house_select;


    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getHandbook() {
        return handbook;
    }

    public void setHandbook(String handbook) {
        this.handbook = handbook;
    }

    public String getSeller_url() {
        return seller_url;
    }

    public void setSeller_url(String seller_url) {
        this.seller_url = seller_url;
    }

    public String getHouse_num() {
        return house_num;
    }

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    public String getDongtai_num() {
        return dongtai_num;
    }

    public void setDongtai_num(String dongtai_num) {
        this.dongtai_num = dongtai_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getStore_num() {
        return store_num;
    }

    public void setStore_num(String store_num) {
        this.store_num = store_num;
    }

    public String getCustomer_num() {
        return customer_num;
    }

    public void setCustomer_num(String customer_num) {
        this.customer_num = customer_num;
    }

    public String getArticles_num() {
        return articles_num;
    }

    public void setArticles_num(String articles_num) {
        this.articles_num = articles_num;
    }

    public String getShort_videos_num() {
        return short_videos_num;
    }

    public void setShort_videos_num(String short_videos_num) {
        this.short_videos_num = short_videos_num;
    }

    public List<HouseSelectBean> getHouse_select() {
        return house_select;
    }

    public void setHouse_select(List<HouseSelectBean> house_select) {
        this.house_select = house_select;
    }

    /**
     * Static nested type, so entries can be built without a ControlBean; each one pairs a house id
     * and a name with an is_show string.
     */
    public static class HouseSelectBean {

        /**
         * is_show is a String, not a boolean, so its meaning depends on the text a caller compares
         * it against, and it is null until set.
         */
        private String is_show;
        private String name;
        private String house_id;

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }
    }
}
