package com.dortatia.global.base;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tencent.open.utils.Global;
import com.dortatia.global.R;
import com.dortatia.global.im.session.SessionHelper;
import com.dortatia.global.language.LanguageType;
import com.dortatia.global.language.MultiLanguageUtil;
import com.dortatia.global.utils.ApplicationContextHolder;
import com.dortatia.global.utils.SharedPreferencesUtil;

public class App extends Application {

    private static App instance;

    private String userToken;
    private Tracker mTracker;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApplicationContextHolder.setContext(this);
        SessionHelper.init();
        Global.setContext(this);
        // The token of the last login, sent with every request (see Factory).
        userToken = (String) SharedPreferencesUtil.getData("userToken", "");
        // The language chosen on the Me tab holds for later starts.
        int languageType = (Integer) SharedPreferencesUtil.getData("language_type", LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        if (languageType != LanguageType.LANGUAGE_FOLLOW_SYSTEM) {
            MultiLanguageUtil.getInstance().updateLanguage(languageType);
        }
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * The analytics tracker the screens send their events to, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
