/*
 * Keeps one shared instance that saves the chosen language code and applies its Locale.
 * updateLanguage stores the code, sets the process default Locale, and updates the application
 * context's Resources, in that order.
 */
package com.dortatia.global.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dortatia.global.utils.ApplicationContextHolder;
import com.dortatia.global.utils.SharedPreferencesUtil;

import java.util.Locale;

/**
 * Switches the app language: saves the LanguageType code and applies its Locale to the
 * application resources.
 */
public class MultiLanguageUtil {

    /**
     * Created eagerly; the private constructor keeps this as the only instance.
     */
    private static final MultiLanguageUtil INSTANCE = new MultiLanguageUtil();

    private MultiLanguageUtil() {
    }

    public static MultiLanguageUtil getInstance() {
        return INSTANCE;
    }

    public void updateLanguage(int languageType) {
        // Saved before the Locale is applied, so the choice is stored even if applying it fails
        // later.
        SharedPreferencesUtil.putData("language_type", languageType);
        Locale locale = getLocale(languageType);
        // Changes the default used by locale-sensitive formatting across the process, not just
        // resources.
        Locale.setDefault(locale);
        Context context = ApplicationContextHolder.getContext();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only the application context's Resources get the new configuration here.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private Locale getLocale(int languageType) {
        switch (languageType) {
            case LanguageType.LANGUAGE_EN:
                return Locale.ENGLISH;
            case LanguageType.LANGUAGE_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_JANPANESE:
                return Locale.JAPANESE;
            case LanguageType.LANGUAGE_TH:
                // Thai and Arabic are built from language tags because Locale has no constants for
                // them.
                return new Locale("th");
            case LanguageType.LANGUAGE_AR:
                return new Locale("ar");
            default:
                // Any code without a case falls back to the device's system locale.
                return Resources.getSystem().getConfiguration().locale;
        }
    }
}
