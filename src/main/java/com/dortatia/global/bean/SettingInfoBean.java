/*
 * Has no members of its own and only encloses the currency picker's bean, which can be serialized
 * without it because the nested class is static.
 */
package com.dortatia.global.bean;

import java.io.Serializable;

public class SettingInfoBean {

    /** A currency of the currency picker: its symbol and name. */
    public static class CountryCoinBean implements Serializable {

        /**
         * Symbol and name have no setters here; selected is the only field that can change.
         */
        private String symbol;
        private String name;
        private boolean selected;

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
