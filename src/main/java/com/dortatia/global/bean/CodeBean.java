package com.dortatia.global.bean;

/**
 * A telephone area code: name is the code, value and zu_name what the row shows.
 */
public class CodeBean {

    private String name;
    private String value;
    private String zu_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getZu_name() {
        return zu_name;
    }

    public void setZu_name(String zu_name) {
        this.zu_name = zu_name;
    }
}
