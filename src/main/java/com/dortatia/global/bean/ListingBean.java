/*
 * Serializable holder for a listing's form fields, all Strings, including years and months, so
 * nothing here checks ranges or formats. Eleven fields have a twin with the suffix _value, as
 * house_type has house_type_value; project_name, total_households and planning_area have no twin.
 * Each twin is set separately, so changing one side leaves the other unchanged.
 */
package com.dortatia.global.bean;

import java.io.Serializable;

public class ListingBean implements Serializable {

    /**
     * project_name has no _value twin, and its getter and setter are the last ones in the class.
     */
    private String project_name;
    private String house_type;
    private String property_type;
    private String year_property;
    /**
     * total_households is a String, so a count such as 1200 is held as the text "1200" and must be
     * parsed before any arithmetic.
     */
    private String total_households;
    /**
     * planning_area has no _value twin, but its unit field planning_area_unit does.
     */
    private String planning_area;
    /**
     * The unit is kept apart from the area figure, so showing the area with its unit means joining
     * the two strings.
     */
    private String planning_area_unit;
    /**
     * Start, build and delivery dates are each split into a year string and a month string, six
     * fields in all, each with its own _value twin; nothing joins them or checks that a month lies
     * between 1 and 12.
     */
    private String year_start;
    private String month_start;
    private String year_build;
    private String month_build;
    private String year_delivery;
    private String month_delivery;
    private String purpose;
    /**
     * The _value fields begin here and follow the named fields in a different order;
     * year_delivery_value and month_delivery_value come after purpose_value.
     */
    private String house_type_value;
    private String property_type_value;
    private String year_property_value;
    private String planning_area_unit_value;
    private String year_start_value;
    private String month_start_value;
    private String year_build_value;
    private String month_build_value;
    private String purpose_value;
    private String year_delivery_value;
    private String month_delivery_value;

    /**
     * The accessors for purpose and the delivery fields come first, before the order in which the
     * fields are declared.
     */
    public String getPurpose_value() {
        return purpose_value;
    }

    public void setPurpose_value(String purpose_value) {
        this.purpose_value = purpose_value;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getYear_delivery() {
        return year_delivery;
    }

    public void setYear_delivery(String year_delivery) {
        this.year_delivery = year_delivery;
    }

    public String getYear_delivery_value() {
        return year_delivery_value;
    }

    public void setYear_delivery_value(String year_delivery_value) {
        this.year_delivery_value = year_delivery_value;
    }

    public String getMonth_delivery() {
        return month_delivery;
    }

    public void setMonth_delivery(String month_delivery) {
        this.month_delivery = month_delivery;
    }

    public String getMonth_delivery_value() {
        return month_delivery_value;
    }

    public void setMonth_delivery_value(String month_delivery_value) {
        this.month_delivery_value = month_delivery_value;
    }

    public String getHouse_type_value() {
        return house_type_value;
    }

    public void setHouse_type_value(String house_type_value) {
        this.house_type_value = house_type_value;
    }

    public String getProperty_type_value() {
        return property_type_value;
    }

    public void setProperty_type_value(String property_type_value) {
        this.property_type_value = property_type_value;
    }

    public String getYear_property_value() {
        return year_property_value;
    }

    public void setYear_property_value(String year_property_value) {
        this.year_property_value = year_property_value;
    }

    public String getPlanning_area_unit_value() {
        return planning_area_unit_value;
    }

    public void setPlanning_area_unit_value(String planning_area_unit_value) {
        this.planning_area_unit_value = planning_area_unit_value;
    }

    public String getYear_start_value() {
        return year_start_value;
    }

    public void setYear_start_value(String year_start_value) {
        this.year_start_value = year_start_value;
    }

    public String getMonth_start_value() {
        return month_start_value;
    }

    public void setMonth_start_value(String month_start_value) {
        this.month_start_value = month_start_value;
    }

    public String getYear_build_value() {
        return year_build_value;
    }

    public void setYear_build_value(String year_build_value) {
        this.year_build_value = year_build_value;
    }

    public String getMonth_build_value() {
        return month_build_value;
    }

    public void setMonth_build_value(String month_build_value) {
        this.month_build_value = month_build_value;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getYear_property() {
        return year_property;
    }

    public void setYear_property(String year_property) {
        this.year_property = year_property;
    }

    public String getTotal_households() {
        return total_households;
    }

    public void setTotal_households(String total_households) {
        this.total_households = total_households;
    }

    public String getPlanning_area() {
        return planning_area;
    }

    public void setPlanning_area(String planning_area) {
        this.planning_area = planning_area;
    }

    public String getPlanning_area_unit() {
        return planning_area_unit;
    }

    public void setPlanning_area_unit(String planning_area_unit) {
        this.planning_area_unit = planning_area_unit;
    }

    public String getYear_start() {
        return year_start;
    }

    public void setYear_start(String year_start) {
        this.year_start = year_start;
    }

    public String getMonth_start() {
        return month_start;
    }

    public void setMonth_start(String month_start) {
        this.month_start = month_start;
    }

    public String getYear_build() {
        return year_build;
    }

    public void setYear_build(String year_build) {
        this.year_build = year_build;
    }

    public String getMonth_build() {
        return month_build;
    }

    public void setMonth_build(String month_build) {
        this.month_build = month_build;
    }

    /**
     * An unset field returns null, not an empty string, here and for every other field in the
     * class, since none has an initial value.
     */
    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }
}
