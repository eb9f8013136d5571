package com.dortatia.global.bean;

import java.io.Serializable;

/**
 * One option of a picker list (house types, units, facilities, ...). Serializable because the
 * pickers hand their lists over in a Bundle. `selected` marks the row a SelectDialog chose,
 * `select` the ticks of the facility grids.
 */
public class SelectBean implements Serializable {

    private String id;
    private String name;
    private String type;
    private String pic;
    private String symbol;
    private String house_id;
    private String day;
    private boolean selected;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getPic() {
        return pic;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
