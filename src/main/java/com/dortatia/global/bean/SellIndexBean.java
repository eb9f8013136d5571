/*
 * Holds the texts, links and lists for the become-an-agent (sell) page as one data object. Plain
 * getters and setters store each field as given, with no checks, so every field is null until set.
 * Each list sits beside text fields with a matching name (obtain_text1 and obtain_text2 with
 * obtains, advantages_text with advantages, business_cooperation_text with business_cooperations),
 * but the class links none of them, so their contents are not kept in step.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * 成为地产代理人（卖房）接口
 */
public class SellIndexBean {

    private String sell_properties_text1;
    private String sell_properties_text2;
    /**
     * cooperate_link groups three strings, agency, broker and developer, in one nested object
     * instead of three top-level fields.
     */
    private CooperateLinkBean cooperate_link;
    private String obtain_text1;
    private String obtain_text2;
    private String advantages_text;
    private String business_cooperation_text;
    /**
     * agreement_h5_url is a plain String; nothing here checks that it is a well-formed URL.
     */
    private String agreement_h5_url;
    /**
     * obtains holds ObtainsBean pairs of first and second strings, while business_cooperations and
     * advantages are plain string lists.
     */
    private List<ObtainsBean> obtains;
    private List<String> business_cooperations;
    private List<String> advantages;

    public String getSell_properties_text1() {
        return sell_properties_text1;
    }

    public void setSell_properties_text1(String sell_properties_text1) {
        this.sell_properties_text1 = sell_properties_text1;
    }

    public String getSell_properties_text2() {
        return sell_properties_text2;
    }

    public void setSell_properties_text2(String sell_properties_text2) {
        this.sell_properties_text2 = sell_properties_text2;
    }

    public CooperateLinkBean getCooperate_link() {
        return cooperate_link;
    }

    public void setCooperate_link(CooperateLinkBean cooperate_link) {
        this.cooperate_link = cooperate_link;
    }

    public String getObtain_text1() {
        return obtain_text1;
    }

    public void setObtain_text1(String obtain_text1) {
        this.obtain_text1 = obtain_text1;
    }

    public String getObtain_text2() {
        return obtain_text2;
    }

    public void setObtain_text2(String obtain_text2) {
        this.obtain_text2 = obtain_text2;
    }

    public String getAdvantages_text() {
        return advantages_text;
    }

    public void setAdvantages_text(String advantages_text) {
        this.advantages_text = advantages_text;
    }

    public String getBusiness_cooperation_text() {
        return business_cooperation_text;
    }

    public void setBusiness_cooperation_text(String business_cooperation_text) {
        this.business_cooperation_text = business_cooperation_text;
    }

    public String getAgreement_h5_url() {
        return agreement_h5_url;
    }

    public void setAgreement_h5_url(String agreement_h5_url) {
        this.agreement_h5_url = agreement_h5_url;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this bean.
     */
    public List<ObtainsBean> getObtains() {
        return obtains;
    }

    public void setObtains(List<ObtainsBean> obtains) {
        this.obtains = obtains;
    }

    public List<String> getBusiness_cooperations() {
        return business_cooperations;
    }

    public void setBusiness_cooperations(List<String> business_cooperations) {
        this.business_cooperations = business_cooperations;
    }

    public List<String> getAdvantages() {
        return advantages;
    }

    public void setAdvantages(List<String> advantages) {
        this.advantages = advantages;
    }

    /**
     * Three strings, one per cooperation kind; the getters are in a different order from the
     * fields, which has no effect at runtime.
     */
    public static class CooperateLinkBean {

        private String agency;
        private String broker;
        private String developer;

        public String getDeveloper() {
            return developer;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public String getAgency() {
            return agency;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public String getBroker() {
            return broker;
        }

        public void setBroker(String broker) {
            this.broker = broker;
        }
    }

    /**
     * A two-string row; first and second are independent, and either is null if never set.
     */
    public static class ObtainsBean {

        private String first;
        private String second;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }
}
