/*
 * Holds two int counts, foot_print and fav_houses, each 0 until set and returned unchanged.
 */
package com.dortatia.global.bean;

public class HaveFavBean {

    private int foot_print;
    private int fav_houses;

    public int getFav_houses() {
        return fav_houses;
    }

    public void setFav_houses(int fav_houses) {
        this.fav_houses = fav_houses;
    }

    public int getFoot_print() {
        return foot_print;
    }

    public void setFoot_print(int foot_print) {
        this.foot_print = foot_print;
    }
}
