/*
 * Lists five distinct integer codes, 1 through 5, for setting row kinds.
 */
package com.dortatia.global.im.main.model;

public interface SettingType {
    int TYPE_DEFAULE = 1;
    int TYPE_TOGGLE = 2;
    int TYPE_HEAD = 3;
    int TYPE_SEPERATOR = 4;
    int TYPE_LINE = 5;
}
