package com.dortatia.global.bean;

import java.util.List;

/**
 * One group of the country-code list.
 */
public class CountryListBean {

    private String land;
    private List<CountryItem> data;

    public String getLand() {
        return land;
    }

    public List<CountryItem> getData() {
        return data;
    }
}
