package com.dortatia.global.view;

/**
 * A section shown as an image (resId) instead of a letter; imageType is how it is drawn and
 * defaultPosition the list position it starts at.
 */
public class EasyImageSection extends EasySection {

    public int resId;
    public int imageType;
    public int defaultPosition;

    public EasyImageSection(int resId, int imageType, int defaultPosition) {
        super("");
        this.resId = resId;
        this.imageType = imageType;
        this.defaultPosition = defaultPosition;
    }
}
