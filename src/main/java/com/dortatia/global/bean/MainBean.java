/*
 * Holds the home-page data as one object: current and located language and country strings, two
 * URL strings, one first-country block, a block of site counts, and lists of banners, hot
 * countries, house groups, country choices, partners and splash items. Each getter returns its
 * field as stored, and each setter replaces it with no checks, so object fields stay null and
 * is_diff stays 0 until set. Lists are kept by reference, so code that edits a list it got from a
 * getter also changes this bean. The nested static classes model the nested JSON objects held in
 * those fields.
 */
package com.dortatia.global.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainBean {

    private String locale;//当前语言环境标识符
    private String curr_lang; //app当前语言标识
    private String curr_country;//最后选择的国家名称
    private String country_icon;
    /**
     * is_diff is an int, so it reads 0 when never set; this class gives no meaning to any of its
     * values.
     */
    private int is_diff;
    /**
     * The location_ fields form a second set of country, language, locale and icon strings kept
     * apart from the current-selection fields above; nothing in this class copies one set into the
     * other.
     */
    private String location_country;
    private String location_language;
    private String location_locale;
    private String location_country_icon;
    private String loan_url;
    private String data_url;
    /**
     * first_country_data holds a full IndiceBean for one country, while country_data_list only
     * carries name and id pairs.
     */
    private IndiceBean first_country_data;
    private NumbersBean numbers;
    private List<String> banner;//海报地址（图片）
    private List<HotCountriesBean> hot_countries;
    private List<HousesArrayBean> houses_array;
    private List<CountryDataListBean> country_data_list;
    private List<PartnersBean> partners;
    /**
     * banner_arr holds SplashBean items beside banner's plain strings; its getter and setter sit
     * below the nested classes instead of with the other accessors.
     */
    private List<SplashBean> banner_arr;


    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCurr_country() {
        return curr_country;
    }

    public void setCurr_country(String curr_country) {
        this.curr_country = curr_country;
    }

    public String getCurr_lang() {
        return curr_lang;
    }

    public void setCurr_lang(String curr_lang) {
        this.curr_lang = curr_lang;
    }

    public String getCountry_icon() {
        return country_icon;
    }

    public void setCountry_icon(String country_icon) {
        this.country_icon = country_icon;
    }

    public int getIs_diff() {
        return is_diff;
    }

    public void setIs_diff(int is_diff) {
        this.is_diff = is_diff;
    }

    public String getLocation_country() {
        return location_country;
    }

    public void setLocation_country(String location_country) {
        this.location_country = location_country;
    }

    public String getLocation_language() {
        return location_language;
    }

    public void setLocation_language(String location_language) {
        this.location_language = location_language;
    }

    public String getLocation_locale() {
        return location_locale;
    }

    public void setLocation_locale(String location_locale) {
        this.location_locale = location_locale;
    }

    public String getLocation_country_icon() {
        return location_country_icon;
    }

    public void setLocation_country_icon(String location_country_icon) {
        this.location_country_icon = location_country_icon;
    }

    public String getLoan_url() {
        return loan_url;
    }

    public void setLoan_url(String loan_url) {
        this.loan_url = loan_url;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public IndiceBean getFirst_country_data() {
        return first_country_data;
    }

    public void setFirst_country_data(IndiceBean first_country_data) {
        this.first_country_data = first_country_data;
    }

    public NumbersBean getNumbers() {
        return numbers;
    }

    public void setNumbers(NumbersBean numbers) {
        this.numbers = numbers;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes what
     * this bean holds.
     */
    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<HotCountriesBean> getHot_countries() {
        return hot_countries;
    }

    public void setHot_countries(List<HotCountriesBean> hot_countries) {
        this.hot_countries = hot_countries;
    }

    public List<HousesArrayBean> getHouses_array() {
        return houses_array;
    }

    public void setHouses_array(List<HousesArrayBean> houses_array) {
        this.houses_array = houses_array;
    }

    public List<CountryDataListBean> getCountry_data_list() {
        return country_data_list;
    }

    public void setCountry_data_list(List<CountryDataListBean> country_data_list) {
        this.country_data_list = country_data_list;
    }

    public List<PartnersBean> getPartners() {
        return partners;
    }

    public void setPartners(List<PartnersBean> partners) {
        this.partners = partners;
    }

    /**
     * Site-wide counts, all kept as String, so a caller must parse them before any arithmetic.
     * With Gson's default naming a JSON key is matched against the exact field name, so changing
     * the capital first letters changes which keys fill these fields.
     */
    public static class NumbersBean {

        private String Cities;
        private String Developers;
        private String Users;

        public String getCities() {
            return Cities;
        }

        public void setCities(String Cities) {
            this.Cities = Cities;
        }

        public String getDevelopers() {
            return Developers;
        }

        public void setDevelopers(String Developers) {
            this.Developers = Developers;
        }

        public String getUsers() {
            return Users;
        }

        public void setUsers(String Users) {
            this.Users = Users;
        }
    }

    /**
     * One hot-country entry; country_id is a String, so ids are compared with equals, not ==.
     */
    public static class HotCountriesBean {

        private String locale;
        /**
         * short is a Java keyword and cannot name a field, so this annotation makes Gson read the
         * JSON key "short" into shortX; without it Gson would look for a key named shortX.
         */
        @SerializedName("short")
        private String shortX;
        private String icon;
        private String country_id;
        private String iso_code;

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getShortX() {
            return shortX;
        }

        public void setShortX(String shortX) {
            this.shortX = shortX;
        }

        public String getIso_code() {
            return iso_code;
        }

        public void setIso_code(String iso_code) {
            this.iso_code = iso_code;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * A named group of houses: data holds the HousesBean entries, and country_house_num is a
     * separate String, so nothing here keeps that number equal to the list's size.
     */
    public static class HousesArrayBean {

        private String id;
        private String name;
        private String country_house_num;
        private List<HousesBean> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCountry_house_num() {
            return country_house_num;
        }

        public void setCountry_house_num(String country_house_num) {
            this.country_house_num = country_house_num;
        }

        public List<HousesBean> getData() {
            return data;
        }

        public void setData(List<HousesBean> data) {
            this.data = data;
        }
    }

    /**
     * Name and id pair for one selectable country; both are plain strings.
     */
    public static class CountryDataListBean {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A named partner group whose data list holds DataBeanX entries, each with an id, name and
     * icon.
     */
    public static class PartnersBean {

        private String name;
        private List<DataBeanX> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Nested inside PartnersBean, so code outside refers to it as
         * MainBean.PartnersBean.DataBeanX.
         */
        public static class DataBeanX {

            private String id;
            private String name;
            private String icon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
        }
    }

    /**
     * Like the other list getters, returns the stored reference itself, null until setBanner_arr
     * is called.
     */
    public List<SplashBean> getBanner_arr() {
        return banner_arr;
    }

    public void setBanner_arr(List<SplashBean> banner_arr) {
        this.banner_arr = banner_arr;
    }

}
