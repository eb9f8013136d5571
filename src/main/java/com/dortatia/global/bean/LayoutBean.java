/*
 * Holds one floor plan as text fields plus a list of picture URLs, and flattens it to and from an
 * Android Parcel. Every scalar field is a String, counts and prices included, so values pass
 * through unparsed. writeToParcel writes the nineteen plan fields, then id, then the picture list.
 * The Parcel constructor reads them back in exactly that order, and the two must stay aligned or
 * every value after the first mismatch lands in the wrong field. The framework rebuilds instances
 * and arrays through the static CREATOR.
 */
package com.dortatia.global.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One floor plan of a listing: its name, areas, price, room counts, in-unit facility ids
 * (internal, comma separated) and picture URLs. Parcelable, because the plan screens hand plans
 * and lists of them over in Intents.
 */
public class LayoutBean implements Parcelable {
    private String unit_name;
    private String area;
    /**
     * area_unit and area_unit_name are independent fields; setting one never updates the other, so
     * callers set both.
     */
    private String area_unit;
    private String area_unit_name;
    private String land_area;
    private String land_area_unit;
    private String land_area_unit_value;
    private String tenement;
    private String tenement_name;
    /**
     * One String, not a list, so splitting it into separate ids happens outside this class.
     */
    private String internal;
    private String selling_price;
    private String selling_price_unit;
    private String selling_price_unit_name;
    /**
     * Room counts are text, so a count of 3 is stored as "3" and must be parsed before any
     * arithmetic.
     */
    private String bed;
    private String hall;
    private String kitchen;
    private String bath;
    private String balcony;
    private String garage;
    /**
     * Starts as an empty list so a new plan can take pictures at once; the Parcel constructor and
     * setPicLists replace this list wholesale.
     */
    private ArrayList<String> picLists = new ArrayList<>();
    /** The stored room's id; null for a plan not saved yet. */
    private String id;

    public LayoutBean() {
    }

    /**
     * Protected so that rebuilding from a Parcel goes through CREATOR; each read takes the next
     * value in the order writeToParcel put it.
     */
    protected LayoutBean(Parcel in) {
        unit_name = in.readString();
        area = in.readString();
        area_unit = in.readString();
        area_unit_name = in.readString();
        land_area = in.readString();
        land_area_unit = in.readString();
        land_area_unit_value = in.readString();
        tenement = in.readString();
        tenement_name = in.readString();
        internal = in.readString();
        selling_price = in.readString();
        selling_price_unit = in.readString();
        selling_price_unit_name = in.readString();
        bed = in.readString();
        hall = in.readString();
        kitchen = in.readString();
        bath = in.readString();
        balcony = in.readString();
        garage = in.readString();
        // id comes after garage and before the list on both sides; a new field must be added at
        // the same position in both methods.
        id = in.readString();
        // Read last because writeToParcel writes it last; the returned list replaces the starting
        // empty one.
        picLists = in.createStringArrayList();
    }

    /**
     * The Parcelable machinery looks up this static field by name to turn a Parcel back into a
     * LayoutBean.
     */
    public static final Creator<LayoutBean> CREATOR = new Creator<LayoutBean>() {
        @Override
        public LayoutBean createFromParcel(Parcel in) {
            return new LayoutBean(in);
        }

        @Override
        public LayoutBean[] newArray(int size) {
            return new LayoutBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted; the same fields are written the same way on every call.
        dest.writeString(unit_name);
        dest.writeString(area);
        dest.writeString(area_unit);
        dest.writeString(area_unit_name);
        dest.writeString(land_area);
        dest.writeString(land_area_unit);
        dest.writeString(land_area_unit_value);
        dest.writeString(tenement);
        dest.writeString(tenement_name);
        dest.writeString(internal);
        dest.writeString(selling_price);
        dest.writeString(selling_price_unit);
        dest.writeString(selling_price_unit_name);
        dest.writeString(bed);
        dest.writeString(hall);
        dest.writeString(kitchen);
        dest.writeString(bath);
        dest.writeString(balcony);
        dest.writeString(garage);
        dest.writeString(id);
        // writeStringList records the list's size and then each element, which
        // createStringArrayList reads back into a new ArrayList.
        dest.writeStringList(picLists);
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_unit() {
        return area_unit;
    }

    public void setArea_unit(String area_unit) {
        this.area_unit = area_unit;
    }

    public String getArea_unit_name() {
        return area_unit_name;
    }

    public void setArea_unit_name(String area_unit_name) {
        this.area_unit_name = area_unit_name;
    }

    public String getLand_area() {
        return land_area;
    }

    public void setLand_area(String land_area) {
        this.land_area = land_area;
    }

    public String getLand_area_unit() {
        return land_area_unit;
    }

    public void setLand_area_unit(String land_area_unit) {
        this.land_area_unit = land_area_unit;
    }

    public String getLand_area_unit_value() {
        return land_area_unit_value;
    }

    public void setLand_area_unit_value(String land_area_unit_value) {
        this.land_area_unit_value = land_area_unit_value;
    }

    /**
     * tenement and tenement_name have setters but no getters here, yet both are still written to
     * and read from the Parcel.
     */
    public void setTenement(String tenement) {
        this.tenement = tenement;
    }

    public void setTenement_name(String tenement_name) {
        this.tenement_name = tenement_name;
    }

    public String getInternal() {
        return internal;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getSelling_price_unit() {
        return selling_price_unit;
    }

    public void setSelling_price_unit(String selling_price_unit) {
        this.selling_price_unit = selling_price_unit;
    }

    public String getSelling_price_unit_name() {
        return selling_price_unit_name;
    }

    public void setSelling_price_unit_name(String selling_price_unit_name) {
        this.selling_price_unit_name = selling_price_unit_name;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public String getBath() {
        return bath;
    }

    public void setBath(String bath) {
        this.bath = bath;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getGarage() {
        return garage;
    }

    public void setGarage(String garage) {
        this.garage = garage;
    }

    /**
     * Returns the stored list itself, so adding to it changes this plan's pictures directly.
     */
    public ArrayList<String> getPicLists() {
        return picLists;
    }

    /**
     * Stores the given reference without copying; later changes to that list show up here, and
     * null replaces the empty default.
     */
    public void setPicLists(ArrayList<String> picLists) {
        this.picLists = picLists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
