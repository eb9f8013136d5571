package com.dortatia.global.bean;

import java.util.List;

/**
 * A group of search suggestions: its name (places, projects or schools) and its entries.
 */
public class SearchDataBean {

    private String name;
    private List<SeachBean.PlacesBean> places;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SeachBean.PlacesBean> getPlaces() {
        return places;
    }

    public void setPlaces(List<SeachBean.PlacesBean> places) {
        this.places = places;
    }
}
