package com.dortatia.global.bean;

/**
 * A language the app offers: its tag and its name.
 */
public class LanguageBean {

    private String lang;
    private String des;

    public String getLang() {
        return lang;
    }

    public String getDes() {
        return des;
    }
}
