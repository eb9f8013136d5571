/*
 * Getter and setter for each of six String fields, all null until set or parsed. yigong holds the
 * full notice text. No positions are stored, so a reader who links notice_1 and notice_2 has to
 * search for them inside yigong.
 */
package com.dortatia.global.bean;

/**
 * The user agreement notice. notice_1 and notice_2 are parts of yigong that link to the two URLs.
 */
public class HomeNoticeBean {

    private String title;
    private String yigong;
    private String notice_1;
    private String notice_2;
    private String user_agreement_url;
    private String policy_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYigong() {
        return yigong;
    }

    public void setYigong(String yigong) {
        this.yigong = yigong;
    }

    public String getNotice_1() {
        return notice_1;
    }

    public void setNotice_1(String notice_1) {
        this.notice_1 = notice_1;
    }

    public String getNotice_2() {
        return notice_2;
    }

    public void setNotice_2(String notice_2) {
        this.notice_2 = notice_2;
    }

    public String getUser_agreement_url() {
        return user_agreement_url;
    }

    public void setUser_agreement_url(String user_agreement_url) {
        this.user_agreement_url = user_agreement_url;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }
}
