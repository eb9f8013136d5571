package com.dortatia.dortatia.network.retrofit

import android.content.Context
import com.dortatia.global.utils.NetworkUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class NetworkCacheInterceptor(var context: Context?) : Interceptor {
    /**
     * Captured once at construction, so later reassigning context does not affect the connectivity
     * checks.
     */
    private var mContext = this.context

    override fun intercept(chain: Interceptor.Chain?): Response {
        var request: Request? = chain?.request()

        //没网强制从缓存读取
        if (!NetworkUtil.isNetworkAvailable(mContext)) request = request?.newBuilder()?.cacheControl(CacheControl.FORCE_CACHE)?.build()

        val proceed = chain?.proceed(request)

        //有网时统一设置缓存 30 秒，覆盖原有的缓存头
        return if (NetworkUtil.isNetworkAvailable(mContext)) {
            proceed?.newBuilder()
                    ?.removeHeader("Cache-Control")
                    ?.removeHeader("Pragma")
                    ?.addHeader("Cache-Control", "max-age=30")
                    ?.build()
        } else {
            // 60*60*24*7 = 604800 seconds of allowed staleness.
            val maxStale = 60 * 60 * 24 * 7 //无网络一周的缓存
            proceed?.newBuilder()
                    ?.removeHeader("Cache-Control")
                    ?.removeHeader("Pragma")
                    ?.header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                    ?.build()
        }!!
    }
}
