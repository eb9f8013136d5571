package com.dortatia.global.bean;

/**
 * One section row of the listing editor: its title and whether it has been filled in.
 */
public class ListInfoEditBean {

    private String title;
    private boolean completed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
