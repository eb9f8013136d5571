/*
 * Carries three strings, up_token, img_domain and url_key, through plain accessors with no parsing
 * or checks; each is null until set.
 */
package com.dortatia.global.bean;

public class FileTokenData {

    private String up_token;
    private String img_domain;
    private String url_key;

    public String getUp_token() {
        return up_token;
    }

    public void setUp_token(String up_token) {
        this.up_token = up_token;
    }

    public String getImg_domain() {
        return img_domain;
    }

    public void setImg_domain(String img_domain) {
        this.img_domain = img_domain;
    }

    public String getUrl_key() {
        return url_key;
    }

    public void setUrl_key(String url_key) {
        this.url_key = url_key;
    }
}
