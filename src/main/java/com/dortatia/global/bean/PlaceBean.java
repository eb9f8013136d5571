/*
 * Holds one place's id, name and coordinates as text; only getters exist, so values come in
 * through deserialization.
 */
package com.dortatia.global.bean;

/**
 * A country, state or city of v1_2/house/get_place.
 */
public class PlaceBean {

    private String id;
    private String name;
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
