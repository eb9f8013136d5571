/*
 * One name with a getter and setter; it is null until set.
 */
package com.dortatia.global.bean;

/**
 * A popular search.
 */
public class HotBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
