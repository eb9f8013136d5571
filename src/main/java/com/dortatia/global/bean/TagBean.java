package com.dortatia.global.bean;

import java.util.List;

/**
 * A group of listing tags (v1_2/house/tags): its name and its tags.
 */
public class TagBean {

    private String name;
    private List<TagsBean> tags;

    public String getName() {
        return name;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * One tag: its id and text; select is the picker's own mark.
     */
    public static class TagsBean {

        private String id;
        private String tag;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
