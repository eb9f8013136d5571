package com.dortatia.global.dialog;

import java.io.Serializable;

/**
 * A country of the country picker. Serializable because SelectCountryDialog keeps its list in the
 * arguments Bundle.
 */
public class CountryIndexBean implements Serializable {

    private String name;
    private boolean selected;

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
