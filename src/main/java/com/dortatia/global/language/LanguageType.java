/*
 * Integer codes for the selectable app languages. Zero means follow the system setting, and the
 * named languages use 1 through 12. English is 1 and Chinese is 2, so code order does not match
 * declaration order. Stored or sent values must keep these numbers.
 */
package com.dortatia.global.language;

public class LanguageType {
    /***
     * 跟随系统语言设置
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    /**
     * 简体中文
     */
    public static final int LANGUAGE_CHINESE = 2;
    /**
     * 英语
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * 日语
     */
    public static final int LANGUAGE_JANPANESE = 3;
    /**
     * 韩语
     */
    public static final int LANGUAGE_KO = 4;
    /**
     * 德语
     */
    public static final int LANGUAGE_DE = 5;
    /**
     * 俄语
     */
    public static final int LANGUAGE_RU = 6;
    /***
     * 法语
     */
    public static final int LANGUAGE_FR = 7;
    /***
     * 西班牙语
     */
    public static final int LANGUAGE_ES = 8;
    /***
     * 葡萄牙语
     */
    public static final int LANGUAGE_PT = 9;
    /***
     * 越南语
     */
    public static final int LANGUAGE_VI = 10;
    /***
     * 泰语
     */
    public static final int LANGUAGE_TH = 11;

    /**
     * Highest code in the set, which leaves the range 0 to 12 with no gaps.
     */
    public static final int LANGUAGE_AR=12;
}
