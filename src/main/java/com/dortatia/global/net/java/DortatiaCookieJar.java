package com.dortatia.global.net.java;

import android.text.TextUtils;

import com.dortatia.global.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies while the app runs, by host; a newer cookie replaces one of the same
 * name. Without a dortatia_alc cookie of its own (as after a restart) it hands on the one the login
 * saved in the settings.
 */
public class DortatiaCookieJar implements CookieJar {

    private static final DortatiaCookieJar instance = new DortatiaCookieJar();

    private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    public static DortatiaCookieJar getInstance() {
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = cookieStore.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookieStore.put(url.host(), stored);
        }
        for (Cookie cookie : cookies) {
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (stored.get(i).name().equals(cookie.name())) {
                    stored.remove(i);
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String alc = (String) SharedPreferencesUtil.getData("dortatia_alc", "");
        List<Cookie> stored = cookieStore.get(url.host());
        if (stored != null) {
            for (Cookie cookie : stored) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    cookies.add(cookie);
                    if (cookie.name().equals("dortatia_alc")) {
                        alc = "";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(alc)) {
            cookies.add(new Cookie.Builder().name("dortatia_alc").value(alc).hostOnlyDomain(url.host()).build());
        }
        return cookies;
    }
}
