/*
 * Holds the account fields with getters only, and is Serializable so the whole object can go in an
 * Intent extra. There are no setters or constructor, so only something that writes fields
 * directly, such as Gson, fills the values.
 */
package com.dortatia.global.bean;

import java.io.Serializable;

/**
 * The account shown on the Me tab; passed to the profile screen as an extra.
 */
public class AccountData implements Serializable {

    private String name;
    private String email;
    private String develop_name;
    private String icon;
    private String language;
    private String created_at;
    private String policy_url;
    private String about;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDevelop_name() {
        return develop_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLanguage() {
        return language;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public String getAbout() {
        return about;
    }
}
