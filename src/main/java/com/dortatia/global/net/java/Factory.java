package com.dortatia.global.net.java;

import android.content.Context;

import com.dortatia.dortatia.network.retrofit.NetworkCacheInterceptor;
import com.dortatia.global.base.App;
import com.dortatia.global.constant.ServiceConstants;
import com.dortatia.global.net.ApiService;
import com.dortatia.global.utils.ApplicationContextHolder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ApiService of the app, on ServiceConstants.BASE_URL, or on the address that the system
 * property dortatia.base_url names.
 */
public class Factory {

    private static ApiService apiService;

    public static synchronized ApiService provideHttpService() {
        if (apiService == null) {
            Context context = ApplicationContextHolder.getContext();
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(DortatiaCookieJar.getInstance())
                    .cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024))
                    // The logged-in user's token goes with every request.
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", App.getInstance().getUserToken() + "").build()))
                    // As an application interceptor: offline it asks the cache, online the server,
                    // so that what was just saved is never read back stale.
                    .addInterceptor(new NetworkCacheInterceptor(context))
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dortatia.base_url", ServiceConstants.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
