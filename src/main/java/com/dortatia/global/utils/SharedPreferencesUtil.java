/*
 * Stores and reads values in one private preferences file through the application context. The
 * Java type of the value, or of the default for reads, picks the typed call.
 * ApplicationContextHolder must have its context set before the first call.
 */
package com.dortatia.global.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. A value is stored and read by its type: String, Boolean, Integer, Long or
 * Float; getData returns the default's type.
 */
public class SharedPreferencesUtil {

    /**
     * Every key shares this one file, so keys must be distinct across the app.
     */
    private static final String FILE_NAME = "dortatia";

    private static SharedPreferences preferences() {
        return ApplicationContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, e.g. a Double 1.5, is stored as its text "1.5"; a null value stores
            // a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a getData made just after already sees the
        // new value.
        editor.apply();
    }

    public static Object getData(String key, Object defValue) {
        SharedPreferences preferences = preferences();
        if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        }
        // A null or String default reads a string; a key must be read with the same type it was
        // written with, or SharedPreferences throws ClassCastException.
        return preferences.getString(key, (String) defValue);
    }
}
