package com.dortatia.global.view;

/**
 * A section of an indexed list, named by its letter.
 */
public class EasySection {

    public String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}
