/*
 * Groups locations as a single current location plus lists of popular and all countries, all of
 * the nested LocationBean type; it only stores and returns them.
 */
package com.dortatia.global.bean;

import java.util.List;

public class CountryBean  {

    /**
     * This is one LocationBean rather than a list, so an unset value is null and not an empty
     * list.
     */
    private LocationBean your_location;
    private List<LocationBean> popular_countries;
    private List<LocationBean> all_countries;

    public LocationBean getYour_location() {
        return your_location;
    }

    public void setYour_location(LocationBean your_location) {
        this.your_location = your_location;
    }

    public List<LocationBean> getPopular_countries() {
        return popular_countries;
    }

    public void setPopular_countries(List<LocationBean> popular_countries) {
        this.popular_countries = popular_countries;
    }

    public List<LocationBean> getAll_countries() {
        return all_countries;
    }

    public void setAll_countries(List<LocationBean> all_countries) {
        this.all_countries = all_countries;
    }

    /**
     * Static nested class used by all three fields, so an entry is handled the same way whichever
     * group it came from; each entry holds four strings: a country icon, a name, lang and locale.
     */
    public static class LocationBean {

        private String country_icon;
        private String name;
        private String lang;
        private String locale;

        public String getCountry_icon() {
            return country_icon;
        }

        public void setCountry_icon(String country_icon) {
            this.country_icon = country_icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }
    }


}
