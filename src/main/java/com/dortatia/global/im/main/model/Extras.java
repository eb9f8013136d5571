/*
 * Defines one shared string constant, EXTRA_ACCOUNT, holding the key account.
 */
package com.dortatia.global.im.main.model;

public interface Extras {
    static final String EXTRA_ACCOUNT = "account";
}
