package com.dortatia.global.bean;

/**
 * The user as stored under the "user_info" setting.
 */
public class UserInfoBean {

    private String name;

    public String getName() {
        return name;
    }
}
