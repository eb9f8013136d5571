/*
 * Event carrying the newly chosen `LanguageType` code to subscribers.
 */
package com.dortatia.global.language;

public class OnChangeLanguageEvent {
    public int languageType;
    public OnChangeLanguageEvent(int languageType){
        this.languageType=languageType;
    }
}
