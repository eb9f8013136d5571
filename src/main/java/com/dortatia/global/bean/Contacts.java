package com.dortatia.global.bean;

/**
 * A row of a lettered list: popular rows (top) carry an icon and an empty header, the others
 * the first letter of their name.
 */
public class Contacts {

    public String name;
    public boolean top;
    public int resId;

    public String getHeader() {
        if (top || name == null || name.isEmpty()) {
            return "";
        }
        return name.substring(0, 1).toUpperCase();
    }
}
