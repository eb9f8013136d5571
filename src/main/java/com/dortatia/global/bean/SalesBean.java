package com.dortatia.global.bean;

/**
 * One amenity or feature row: its tag and whether it is ticked.
 */
public class SalesBean {

    private String tag;
    private boolean select;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
