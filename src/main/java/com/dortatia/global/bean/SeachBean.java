/*
 * Declares no fields of its own; its only member is PlacesBean, a mutable pair of title and type
 * for one suggestion.
 */
package com.dortatia.global.bean;

/**
 * Search suggestions.
 */
public class SeachBean {

    public static class PlacesBean {

        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
